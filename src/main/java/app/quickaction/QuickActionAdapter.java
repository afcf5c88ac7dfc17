/*
 * Renders QuickActionItems either as stacked rows or as grid cells, and reports clicks on enabled
 * items to listener with the item's position. Recycled views keep an ItemViewHolder in their tag,
 * so views are looked up only once per inflation. Each bind sets the title, icon, dimming and
 * theme colour. It then chooses which separators show from the position, the item count and
 * columnCount.
 */
package app.quickaction;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jalrevik.reel.tape.recorder.R;

import player.api.Disposable;

import graphics.BitmapUtils;

import listeners.ActionListener;

import logging.ErrorLogger;

public final class QuickActionAdapter extends ArrayAdapter<QuickActionItem> {

    /**
     * May be null, in which case clicks are ignored.
     */
    public ActionListener listener;

    public final Context context;
    public final int orientation;
    public final int columnCount;

    /**
     * Holds the child views found in one inflated item; it is stored as that view's tag and reused
     * with it.
     */
    public static final class ItemViewHolder implements Disposable {

        public ViewGroup panel;
        public ImageView icon;
        public TextView title;
        public View separator;
        public View separatorVertical;

        /**
         * The selected colour is used only when an item is both enabled and selected; otherwise
         * the foreground attribute is used. Text and icon get the same tint.
         */
        public final void applyColors(QuickActionItem item, Context context)
        {
            var theme = context.getTheme();
            var color = BitmapUtils.resolveColor(item.enabled && item.selected
                    ? R.attr.attrQuickActionSelected
                    : R.attr.attrQuickActionForeground, theme);

            title.setTextColor(color);
            icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }

        public ItemViewHolder(View view) {
            panel = view.findViewById(R.id.panel);
            icon = view.findViewById(R.id.iv_icon);
            title = view.findViewById(R.id.tv_title);
            separator = view.findViewById(R.id.separator);
            separatorVertical = view.findViewById(R.id.separator_v);
        }

        /**
         * Drops the view references; the holder cannot be bound again after this.
         */
        @Override
        public final void dispose() {

            panel = null;
            icon = null;
            title = null;
            separator = null;
            separatorVertical = null;
        }
    }

    public QuickActionAdapter(Context context, List<QuickActionItem> objects, int orientation, int columnCount) {

        // Resource id 0 is passed because getView inflates its own layouts.
        super(context, 0, objects);

        this.context = context;
        this.orientation = orientation;
        this.columnCount = columnCount;
    }

    public @Override final View getView(int position, View convertView, ViewGroup parent)
    {
        var columns = columnCount;
        var orientation = this.orientation;

        ItemViewHolder viewHolder;

        // get view

        if (convertView == null)
        {
            // Orientation 0 uses the horizontal item layout; any other value uses the vertical
            // one.
            var viewId = orientation == 0
                    ? R.layout.qa_action_item_horizontal
                    : R.layout.qa_action_item_vertical;

            convertView = LayoutInflater.from(getContext()).inflate(viewId, parent, /*attachToRoot*/false);
            viewHolder = new ItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else
        {
            // A recycled view already carries the holder that was set when it was inflated.
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        // fill data

        try {

            QuickActionItem item = getItem(position);

            if (item != null) {

                if (item.enabled) {

                    // A new listener per bind captures this position, so a recycled view reports
                    // the item it currently shows.
                    viewHolder.panel.setOnClickListener(new View.OnClickListener() {
                        public final @Override void onClick(View v) {

                            if (listener != null)
                            {
                                listener.onActionClick(v, position);
                            }
                        }
                    });

                } else {

                    // Clearing the listener stops a recycled view from firing for a disabled item.
                    viewHolder.panel.setOnClickListener(null);
                }

                viewHolder.title.setText(item.title);
                viewHolder.title.setEnabled(item.enabled);
                viewHolder.title.setAlpha(item.enabled ? 1f : 0.33f);

                viewHolder.icon.setImageDrawable(item.icon);
                viewHolder.icon.setAlpha(item.enabled ? 1f : 0.33f);

                viewHolder.applyColors(item, context);

                // Separators follow orientation 1 versus any other value, which differs from the
                // layout choice based on orientation 0.
                if (orientation == 1) {

                    // In a list, every item except the last gets a separator below it.
                    viewHolder.separator.setVisibility(position < getCount() - 1 ? View.VISIBLE : View.GONE);

                } else {
                    // In a grid, every row but the last gets a horizontal separator, and every
                    // column but the last gets a vertical one. For 5 items in 3 columns there are
                    // 2 rows: positions 0 to 2 show the horizontal separator, and position 2 hides
                    // the vertical one.
                    final int numRows = (int)Math.ceil((double)getCount() / columns);
                    viewHolder.separator.setVisibility(position < (numRows - 1) * columns ? View.VISIBLE : View.GONE);
                    viewHolder.separatorVertical.setVisibility((position + 1) % columns == 0 ? View.GONE : View.VISIBLE);
                }
            }

        } catch (Exception ex) {

            // The error is logged and the view is still returned, possibly only partly bound.
            ErrorLogger.log(ex);
        }

        return convertView;
    }
}
