package tapes;

import app.data.OverlaySource;

import items.Item;

import jalrevik.reel.tape.recorder.R;

import recorder.LayoutOptions;
import recorder.NabAdapterInfo;

import skin.Group;

/**
 * Builds the reel items of a scene: the reel itself (back and front flanges, each shaped by a mask
 * that turns with it, the inner shadow and the label), its tape pack and the spindle, and for a
 * 10.5" reel the NAB adapter it is mounted with. The items are sized in scene units; the reel
 * renderer places them on each reel.
 */
public final class TapeLayouts {

    private TapeLayouts() {
    }

    public static OverlaySource create(LayoutOptions reel, NabAdapterInfo nab) {
        OverlaySource source = new OverlaySource();
        // A 10.5" reel is 2667 scene units wide, a 7" reel 1778.
        int reelSize = reel.reelType == 3 ? 2667 : 1778;
        source.items.add(new Item(Group.ReelOuterShadow, 0, 0, reelSize, reelSize, R.drawable.reel_shadow));
        source.items.add(new Item(Group.ReelBackground, 0, 0, reelSize, reelSize, reel.imageResId));
        source.items.add(new Item(Group.ReelBackgroundMask, 0, 0, reelSize, reelSize, R.drawable.reel_background_mask));
        source.items.add(new Item(Group.ReelTape, 0, 0, reel.outerSize, reel.outerSize, R.drawable.reel_tape));
        source.items.add(new Item(Group.ReelInnerShadow, 0, 0, reelSize, reelSize, R.drawable.reel_inner_shadow));
        source.items.add(new Item(Group.ReelForeground, 0, 0, reelSize, reelSize, reel.imageResId));
        source.items.add(new Item(Group.ReelForegroundMask, 0, 0, reelSize, reelSize, R.drawable.reel_foreground_mask));
        source.items.add(new Item(Group.ReelLabel, 0, 0, reelSize, reelSize, R.drawable.reel_label));
        source.items.add(new Item(Group.ReelSpindle, 0, 0, 225, 225, R.drawable.reel_spindle));
        if (reel.reelType == 3 && nab != null) {
            if (nab.imageId != 0) {
                source.items.add(new Item(Group.ReelNabAdapterBackgroound, 0, 0, 1000, 1000, nab.imageId));
            }
            if (nab.movingId != 0) {
                source.items.add(new Item(Group.ReelNabAdapterForegroound, 0, 0, 1000, 1000, nab.movingId));
            }
        }
        return source;
    }
}
