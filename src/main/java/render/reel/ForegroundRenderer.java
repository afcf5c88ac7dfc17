/*
 * Draws the recorder's foreground layer from the page overlay's items. It paints the static
 * foreground art, the power-off art when stopped, one image per transport button chosen by that
 * button's current phase, and, while playing, the speed tumbler matching the selected reel speed.
 * Button phases come from a registry reached through the bound oa0 value, so bindItems must have
 * run before drawing.
 */
package render.reel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.lifecycle.b0_2;

import app.media.model.TransportCommand;
import app.overlay2.PageOverlay;
import app.settings2.DisplaySettings;

import button.ButtonState;
import button.FastForwardButton;
import button.ForwardLoopButton;
import button.PlayButton;
import button.RewindButton;
import button.RewindLoopButton;
import button.StopButton;

import app.ui.paint.PaintFactory;

import app.render.DisposableItem;
import items.GroupPredicate;
import items.ItemUtils;

import registry.ItemRegistry;

import skin.Group;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class ForegroundRenderer extends BaseRenderer {

    public ForegroundRenderer(Context context){
        super(context);
    }

    @Override
    public final void drawOverlay(Canvas canvas, @NonNull TransportCommand command, @NonNull PointF speeds){
        PageOverlay pageData = ((PageOverlay)this.model);
        ArrayList<DisposableItem> pageItems = pageData.pageItems;
        // With no page items nothing is drawn, not even the buttons.
        if(pageItems == null){
            return;
        }

        ItemUtils.draw(canvas,null, ItemUtils.find(pageItems, Group.Foreground));

        if(command == TransportCommand.Stop){
            final Group target = Group.PowerOff;
            // GroupPredicate keeps every item in the power-off group, and each is drawn with the
            // shared paint from PaintFactory.
            final List<DisposableItem> items = pageItems.stream().filter(new GroupPredicate(target, 0)).collect(Collectors.toList());
            final Paint whitePaint = PaintFactory.getPaint();
            if(items != null){
                items.forEach((item) -> {
                    ItemUtils.draw(canvas,whitePaint, item);
                });
            }
        }

        // The two arrays are parallel: index i pairs a button class with its semi-pressed, pressed
        // and triggered groups. The loop buttons reuse the rewind and fast-forward groups, so they
        // light the same art.
        Class<?>[] buttonTypes = { StopButton.class, PlayButton.class, RewindButton.class, FastForwardButton.class, RewindLoopButton.class, ForwardLoopButton.class };

        Group[][] buttonGroups = {
                {Group.ButtonStopSemiPressed, Group.ButtonStopPressed, Group.ButtonStopTriggered},
                {Group.ButtonPlaySemiPressed, Group.ButtonPlayPressed, Group.ButtonPlayTriggered},
                {Group.ButtonRwdSemiPressed, Group.ButtonRwdPressed, Group.ButtonRwdTriggered},
                {Group.ButtonFwdSemiPressed, Group.ButtonFwdPressed, Group.ButtonFwdTriggered},
                {Group.ButtonRwdSemiPressed, Group.ButtonRwdPressed, Group.ButtonRwdTriggered},
                {Group.ButtonFwdSemiPressed, Group.ButtonFwdPressed, Group.ButtonFwdTriggered}
        };

        for(int i = 0; i < buttonTypes.length; i++){
            this.drawButton(canvas, pageItems, buttonTypes[i], buttonGroups[i][0], buttonGroups[i][1], buttonGroups[i][2]);
        }

        if(command == TransportCommand.Play){
            // The speed ordinal picks a tumbler image. Ordinals 1 to 4 map in order from the 15
            // ins group down to the 1.875 ins group, and any other ordinal, such as 0, keeps the
            // 15 ins default. For example, ordinal 3 draws SpeedTumbler_3_75_ins.
            int sideReelSpeed = b0_2.a(this.config, DisplaySettings.getReelSpeed()).ordinal();
            Group tumblerGroup = Group.SpeedTumbler_15_ins;
            switch(sideReelSpeed){
                case 1: { tumblerGroup = Group.SpeedTumbler_15_ins; break; }
                case 2: { tumblerGroup = Group.SpeedTumbler_7_5_ins; break; }
                case 3: { tumblerGroup = Group.SpeedTumbler_3_75_ins; break; }
                case 4: { tumblerGroup = Group.SpeedTumbler_1_875_ins; break; }
            }
            DisposableItem tumbler = ItemUtils.find(pageItems, tumblerGroup);
            if(tumbler != null){
                ItemUtils.draw(canvas, PaintFactory.getPaint(), tumbler);
            }
        }
    }


    /**
     * Looks up the button's state by its class, and a missing state draws nothing. Phase ordinals
     * 1, 2 and 3 pick the first, second and third group given, and any other ordinal returns
     * without drawing.
     */
    public final void drawButton(Canvas canvas, ArrayList<DisposableItem> items, Class<?> klass, Group normalState, Group pressedState, Group triggeredState){
        ItemRegistry store = (ItemRegistry) this.context2.h;
        ButtonState buttonState = (ButtonState) store.get(klass);
        if(buttonState != null){
            DisposableItem item = null;
            switch(buttonState.phase.ordinal()){
                case 1: { item = ItemUtils.find(items, normalState); break; }
                case 2: { item = ItemUtils.find(items, pressedState); break; }
                case 3: { item = ItemUtils.find(items, triggeredState); break; }
                default:
                    return;
            }
            ItemUtils.draw(canvas, PaintFactory.getPaint(), item);
        }
    }

}
