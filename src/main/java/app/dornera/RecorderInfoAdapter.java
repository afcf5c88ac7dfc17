/*
 * Supplies grid cells for RecorderInfo items, recycling views through a RecorderInfoViewHolder
 * kept in each view's tag. For each item it sets the "new" label from the featured flag and
 * AppSettings, then the name and a description built from a string resource plus the detail text.
 * It also builds a reel-slot line by inserting the text p.m returns for the reel type into
 * parts_reels_up_to, and finally starts an asynchronous image load. Any exception while filling is
 * logged, and the cell is still returned, possibly only partly filled.
 */
package app.dornera;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.p;

import java.util.ArrayList;

import recorder.RecorderInfo;

import app.imaging.ImageLoadTask;

import logging.ErrorLogger;

import player.api.Disposable;

import app.version.AppVersion;

import settings.AppSettings;

import jalrevik.reel.tape.recorder.R;

public final class RecorderInfoAdapter extends ArrayAdapter<RecorderInfo> {

    public RecorderInfoAdapter(Context context, ArrayList<RecorderInfo> users) {
        // Layout id 0 because getView inflates grid_item_recorder_info itself.
        super(context, 0, users);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RecorderInfoViewHolder holder = null;

        RecorderInfo recorderInfo = null;

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.grid_item_recorder_info, parent, false);
            holder = new RecorderInfoViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecorderInfoViewHolder)convertView.getTag();
        }

        // The item lookup sits inside the try too, so an out-of-range position or a missing
        // resource is logged instead of reaching the list.
        try {
            recorderInfo = getItem(position);
            if (recorderInfo != null) {
                holder.newLabel.setVisibility(
                        recorderInfo.featured && AppSettings.isNewLabelVisible(AppVersion.getVersionCode())
                                ? View.VISIBLE
                                : View.GONE
                );

                holder.nameLabel.setText(recorderInfo.name);
                // A description string "Portable" and detail "4 tracks" give the text "Portable, 4
                // tracks".
                holder.descriptionLabel.setText(getContext().getResources().getString(recorderInfo.descriptionResId) + ", " + recorderInfo.detail);

                String slotSizeTemplate = getContext().getString(R.string.parts_reels_up_to);
                String maxReelSize = p.m(getContext(), recorderInfo.reelType);
                // The template takes the reel-size text as its single argument; a specifier that
                // can't accept a string makes String.format throw, and the catch below logs it.
                String slotSizeText = String.format(slotSizeTemplate, maxReelSize);
                holder.slotSizeLabel.setText(slotSizeText);

                // Clearing first stops a recycled cell from showing the previous recorder's image
                // while the new one loads.
                holder.image.setImageBitmap(null);
                new ImageLoadTask(holder.image).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recorderInfo.imageResId);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return convertView;
    }

    public static final class RecorderInfoViewHolder implements Disposable {
        public ImageView image;
        public TextView nameLabel;
        public TextView descriptionLabel;
        public TextView slotSizeLabel;
        public View newLabel;

        public RecorderInfoViewHolder(View itemView) {
            image = itemView.findViewById(R.id.image);
            nameLabel = itemView.findViewById(R.id.labelName);
            descriptionLabel = itemView.findViewById(R.id.labelDescription);
            slotSizeLabel = itemView.findViewById(R.id.labelReelSlotSize);
            newLabel = itemView.findViewById(R.id.label_new);
        }

        @Override
        public final void dispose() {
            image = null;
            nameLabel = null;
            descriptionLabel = null;
            slotSizeLabel = null;
            newLabel = null;
        }
    }

}
