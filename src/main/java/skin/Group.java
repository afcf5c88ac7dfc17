package skin;

import items.ItemKey;

/**
 * The part of a recorder scene an item draws: the machine's body, its buttons in each phase, the
 * speed selector positions and the parts of a reel. Renderers find the items of a part by it.
 */
public enum Group implements ItemKey {
    Shadow,
    Background,
    Foreground,
    PowerOff,
    ButtonStopSemiPressed,
    ButtonStopPressed,
    ButtonStopTriggered,
    ButtonPlaySemiPressed,
    ButtonPlayPressed,
    ButtonPlayTriggered,
    ButtonRwdSemiPressed,
    ButtonRwdPressed,
    ButtonRwdTriggered,
    ButtonFwdSemiPressed,
    ButtonFwdPressed,
    ButtonFwdTriggered,
    SpeedTumbler_15_ins,
    SpeedTumbler_7_5_ins,
    SpeedTumbler_3_75_ins,
    SpeedTumbler_1_875_ins,
    ReelOuterShadow,
    ReelBackground,
    ReelBackgroundMask,
    ReelTape,
    ReelInnerShadow,
    ReelForeground,
    ReelForegroundMask,
    ReelLabel,
    ReelNabAdapterBackgroound,
    ReelNabAdapterForegroound,
    ReelSpindle
}
