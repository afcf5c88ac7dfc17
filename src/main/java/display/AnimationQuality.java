package display;

/**
 * Animation quality of the recorder scene, lowest first; stored by its ordinal (DisplaySettings
 * "AnimationQuality") and listed in R.array.pref_animation_quality_entries in this order.
 */
public enum AnimationQuality {
    ExtraLow,
    Low,
    Mid,
    High
}
