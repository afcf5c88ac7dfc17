/*
 * Supplies grid cells for LayoutOptions entries, inflating grid_item_reel_info only when no
 * recycled view is offered and otherwise reusing the ReelInfoViewHolder stored in the view's tag.
 * Each non-null entry gets its name and description from string resource ids. It shows the "new"
 * label when the entry is featured and AppSettings allows it for the current version code. Its
 * image is loaded asynchronously after the old bitmap is cleared. No exceptions are caught here,
 * so a bad resource id propagates to the list that asked for the view.
 */
package app.dornera;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import recorder.LayoutOptions;

import app.imaging.ImageLoadTask;

import player.api.Disposable;

import app.version.AppVersion;

import settings.AppSettings;

import jalrevik.reel.tape.recorder.R;

public final class ReelInfoAdapter extends ArrayAdapter<LayoutOptions> {

    public ReelInfoAdapter(Context context, ArrayList<LayoutOptions> users) {
        // Layout id 0 since getView inflates its own layout.
        super(context, 0, users);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ReelInfoViewHolder holder;

        LayoutOptions reels = null;

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.grid_item_reel_info, parent, false);
            holder = new ReelInfoViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReelInfoViewHolder)convertView.getTag();
        }

        // A null entry skips all updates, so a recycled cell keeps whatever it last displayed.
        reels = getItem(position);
        if (reels != null) {
            Resources res = getContext().getResources();

            holder.newLabel.setVisibility(
                    reels.featured && AppSettings.isNewLabelVisible(AppVersion.getVersionCode())
                            ? View.VISIBLE
                            : View.GONE
            );

            // nameResId and descriptionResId must be valid string ids; getString throws
            // Resources.NotFoundException otherwise.
            holder.nameLabel.setText(res.getString(reels.nameResId));
            holder.descriptionLabel.setText(res.getString(reels.descriptionResId));

            // Clearing before the asynchronous load keeps a recycled cell from showing the
            // previous entry's image meanwhile.
            holder.image.setImageBitmap(null);
            new ImageLoadTask(holder.image).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, reels.imageResId);
        }

        return convertView;
    }

    public static final class ReelInfoViewHolder implements Disposable {
        public ImageView image;
        public TextView nameLabel;
        public TextView descriptionLabel;
        public View newLabel;

        public ReelInfoViewHolder(View itemView) {
            image = itemView.findViewById(R.id.image);
            nameLabel = itemView.findViewById(R.id.labelName);
            descriptionLabel = itemView.findViewById(R.id.labelDescription);
            newLabel = itemView.findViewById(R.id.label_new);
        }

        @Override
        public final void dispose() {
            // Nulls the view references so the holder stops keeping the cell's views reachable.
            image = null;
            nameLabel = null;
            descriptionLabel = null;
            newLabel = null;
        }
    }

}
