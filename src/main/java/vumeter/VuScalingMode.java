package vumeter;

/**
 * What the VU meter's levels follow: the player's own volume (used with Bluetooth output, whose
 * level is set on the headset) or the level of the audio stream as played.
 */
public enum VuScalingMode {
    PlayerVolumeLevel,
    AudioStreamLevel,
}
