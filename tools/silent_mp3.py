#!/usr/bin/env python3
"""Writes the placeholder rewind sound: half a second of silent MPEG-1 Layer III frames.

Each frame is a header (32 kbit/s, 32 kHz, mono, no CRC) followed by zeros: empty side
information and no main data, which decodes to silence. 14 frames of 1152 samples = 0.5 s.
Usage: python3 tools/silent_mp3.py src/main/assets/sounds/rewind_sound_fx_low.mp3
"""
import sys

FRAME = bytes([0xFF, 0xFB, 0x18, 0xC0]) + bytes(144 - 4)  # 144 * 32000 / 32000 bytes a frame
with open(sys.argv[1], "wb") as f:
    f.write(FRAME * 14)
