/*
 * Draws the recorder's base layer from the page overlay's items, the shadow first and then the
 * background over it. It also reports a hit on the recorder for any point inside the content
 * bounds.
 */
package render.reel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import app.layout.LayoutBox;
import app.media.model.TransportCommand;
import app.model.HighlightTarget;
import app.overlay2.PageOverlay;

import app.render.DisposableItem;
import items.ItemUtils;

import skin.Group;

import java.util.ArrayList;

public final class ShadowRenderer extends BaseRenderer {

    public ShadowRenderer(Context context){
        super(context);
    }

    @Override
    public final void drawOverlay(Canvas canvas, @NonNull TransportCommand command, @NonNull PointF speeds){
        PageOverlay data = ((PageOverlay)this.model);
        ArrayList<DisposableItem> items = data.pageItems;
        if(items == null){
            return;
        }

        ItemUtils.draw(canvas,null, ItemUtils.find(items, Group.Shadow));
        ItemUtils.draw(canvas,null, ItemUtils.find(items, Group.Background));
    }

    @Override
    public final HighlightTarget createBadge(int x, int y){
        HighlightTarget target = HighlightTarget.None;
        LayoutBox padding = this.layoutInfo.contentBounds;
        // Edges count as inside: with left 10 and width 100, any x from 10 to 110 inclusive hits.
        boolean withinBounds = (x >= padding.left && x <= (padding.left + padding.width)) &&
                (y >= padding.top && y <= (padding.top + padding.height));
        if(withinBounds){
            target = HighlightTarget.Recorder;
        }
        return target;
    }

}
