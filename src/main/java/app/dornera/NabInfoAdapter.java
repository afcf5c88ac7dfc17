/*
 * Supplies grid cells for a list of NabAdapterInfo items. getView inflates
 * grid_item_nab_adapter_info only when no recycled view is offered, and keeps the child views in a
 * NabInfoViewHolder stored as that view's tag. Each fill clears the image and shows the "new"
 * label only for featured items while AppSettings allows it for the current version code. It then
 * starts an ImageLoadTask for the preview on the shared thread pool.
 */
package app.dornera;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import recorder.NabAdapterInfo;

import app.imaging.ImageLoadTask;

import player.api.Disposable;

import app.version.AppVersion;

import settings.AppSettings;

import jalrevik.reel.tape.recorder.R;

public final class NabInfoAdapter extends ArrayAdapter<NabAdapterInfo> {

    public NabInfoAdapter(Context context, ArrayList<NabAdapterInfo> nabInfos) {
        // Resource id 0 is passed because getView inflates its own layout instead of using the
        // ArrayAdapter default.
        super(context, 0, nabInfos);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        NabInfoViewHolder holder = null;

        // Get the data item for this position
        NabAdapterInfo nabInfo = getItem(position);

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.grid_item_nab_adapter_info, parent, false);
            holder = new NabInfoViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The tag set at inflation is the holder, so this cast holds as long as every view
            // handed back was made by this adapter.
            holder = (NabInfoViewHolder)convertView.getTag();
        }

        // Populate the data into the template view
        if (nabInfo != null) {
            // A recycled cell still shows the previous item's bitmap, so clearing it first keeps
            // that image off screen until the new load finishes.
            holder.image.setImageBitmap(null);

            holder.newLabel.setVisibility(
                    nabInfo.featured && AppSettings.isNewLabelVisible(AppVersion.getVersionCode())
                            ? View.VISIBLE
                            : View.GONE
            );

            // The load runs through THREAD_POOL_EXECUTOR, so getView returns before the image
            // arrives.
            new ImageLoadTask(holder.image).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, nabInfo.previewId);
        }

        // Return the completed view to render on screen
        return convertView;
    }

    public static final class NabInfoViewHolder implements Disposable {
        public View newLabel;
        public ImageView image;

        public NabInfoViewHolder(View rootView) {
            image = rootView.findViewById(R.id.image);
            newLabel = rootView.findViewById(R.id.label_new);
        }

        @Override
        public final void dispose() {
            image = null;
            newLabel = null;
        }
    }

}
