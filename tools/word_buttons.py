#!/usr/bin/env python3
"""Writes the placeholder art of the buttons that show no text: one solid shape with a short word.

Each image is the size of the button's content at mdpi (drawable/), drawn four times larger and
scaled down. The word is Debian's DejaVu Sans Condensed Bold (fonts-dejavu-core); where the code
tints the image with SRC_ATOP (the playlist row's menu, the align dialog's buttons) the word is cut
out of the shape, so that it stays readable in any tint.
Needs Pillow (Debian's python3-pil). Usage: python3 tools/word_buttons.py src/main/res/drawable
"""
import os, sys
from PIL import Image, ImageDraw, ImageFont

FONT = "/usr/share/fonts/truetype/dejavu/DejaVuSansCondensed-Bold.ttf"
WHITE, BLACK, CUT = (255, 255, 255, 255), (0, 0, 0, 255), None
SCALE = 4

# name: (word, shape, fill, word colour, size in px)
BUTTONS = {
    "theme_key_play": ("Play", "circle", "#2E7D32", WHITE, 56),
    "theme_key_stop": ("Stop", "square", "#C62828", WHITE, 56),
    "theme_key_stop_fired": ("Stop", "square", "#FB8C00", BLACK, 56),
    "theme_icon_level_on": ("Sound", "square", "#2E7D32", WHITE, 36),
    "theme_icon_level_off": ("Muted", "square", "#C62828", WHITE, 36),
    "ic_help": ("Help", "circle", "#00796B", WHITE, 36),
    "ic_back": ("Back", "square", "#616161", WHITE, 44),
    "ic_more": ("Menu", "square", "#FFFFFF", CUT, 44),
    "ic_add": ("Add", "circle", "#1E88E5", WHITE, 44),
    "ic_close": ("Close", "square", "#546E7A", WHITE, 44),
    "ic_select_all": ("All", "square", "#1565C0", WHITE, 44),
    "ic_select_none": ("None", "square", "#B0BEC5", BLACK, 44),
    "ic_save": ("Save", "square", "#F9A825", BLACK, 44),
    "ic_remove": ("Remove", "square", "#C62828", WHITE, 44),
    "ic_play": ("Play", "circle", "#2E7D32", WHITE, 44),
    "ic_trash_can": ("Delete", "square", "#B71C1C", WHITE, 36),
    "theme_icon_shape": ("Theme", "square", "#FFFFFF", BLACK, 36),
    "ic_ok": ("OK", "circle", "#43A047", WHITE, 52),
    "ic_to_left": ("Left", "square", "#FFFFFF", CUT, 44),
    "ic_to_right": ("Right", "square", "#FFFFFF", CUT, 44),
    "ic_move_up": ("Up", "square", "#3949AB", WHITE, 40),
    "ic_move_down": ("Down", "square", "#00838F", WHITE, 40),
}


def draw(word, shape, fill, colour, size):
    big = size * SCALE
    image = Image.new("RGBA", (big, big), (0, 0, 0, 0))
    pen = ImageDraw.Draw(image)
    box = (0, 0, big - 1, big - 1)
    if shape == "circle":
        pen.ellipse(box, fill=fill)
    else:
        pen.rounded_rectangle(box, radius=big // 6, fill=fill)
    room = big * (0.78 if shape == "circle" else 0.9)
    points = big // 3
    font = ImageFont.truetype(FONT, points)
    while font.getlength(word) > room:
        points -= 1
        font = ImageFont.truetype(FONT, points)
    pen.text((big / 2, big / 2), word, font=font, anchor="mm", fill=colour if colour else (0, 0, 0, 0))
    return image.resize((size, size), Image.LANCZOS)


if __name__ == "__main__":
    for name, spec in BUTTONS.items():
        draw(*spec).save(os.path.join(sys.argv[1], name + ".png"), optimize=True)
