/*
 * Builds the theme picker dialog's view. v0 inflates dialog_theme, checks that every required
 * child is present, wraps the root and grid in a GridHolder, and fills the grid with a
 * ThemeGridAdapter over themes. themes is read only there, so it must be set before the view is
 * built, while listener is read at click time through ThemeItemClickListener. If a child is
 * missing, construction stops with a NullPointerException naming the absent id.
 */
package app.themepicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.internal.ads.h_2;
import com.syterel.views.Views.Containers.WrappableGrid;

import app.themegrid.ThemeGridAdapter;

import app.dialog.ButtonDialog;

import app.grid.GridHolder;

import logging.ErrorLogger;

import java.util.ArrayList;

import jalrevik.reel.tape.recorder.R;

public class ThemeDialogFragment extends ButtonDialog {

    public interface OnThemeSelectedListener {
        void onThemeSelected(ThemeEntry themeEntry);
    }

    /**
     * Read only when the view is built; null leaves the grid with no adapter.
     */
    public ArrayList<ThemeEntry> themes;
    /**
     * Looked up on each item click, so it may be set after the dialog is shown; null makes clicks
     * do nothing.
     */
    public OnThemeSelectedListener listener;

    /**
     * Assigned only after every required child has been found.
     */
    public GridHolder binding;

    @Override
    public final View v0(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The layout root must be a LinearLayout, because it is cast below and becomes
        // rootView.
        View rootView = (inflater.inflate(R.layout.dialog_theme, container, false));

        // Every required child view is checked; the id of a missing one is reported
        int missingId = R.id.grid_themes;
        WrappableGrid grid = (WrappableGrid) h_2.l(rootView, R.id.grid_themes);
        if (grid != null) {
            // Each id is recorded before its check, so when a check fails missingId already names
            // that view; a layout without negative_button ends with missingId set to
            // R.id.negative_button.
            missingId = R.id.image;
            if ((ImageView) h_2.l(rootView, R.id.image) != null) {
                missingId = R.id.negative_button;
                if ((Button) h_2.l(rootView, R.id.negative_button) != null) {
                    missingId = R.id.positive_button;
                    if ((Button) h_2.l(rootView, R.id.positive_button) != null) {
                        missingId = R.id.scroll_view;
                        if ((ScrollView) h_2.l(rootView, R.id.scroll_view) != null) {
                            missingId = R.id.txt_title;
                            if ((TextView) h_2.l(rootView, R.id.txt_title) != null) {
                                LinearLayout layout = (LinearLayout) rootView;
                                binding = new GridHolder(layout, grid);
                                this.rootView = layout;

                                // Called only once binding and rootView are both assigned.
                                bindViews();

                                // An exception from the adapter setup is logged, and the dialog
                                // view is still returned.
                                try {
                                    if (themes != null) {
                                        binding.grid.setAdapter(new ThemeGridAdapter(this.rootView.getContext(), themes));
                                        binding.grid.setOnItemClickListener(new ThemeItemClickListener(this));
                                    } else {
                                        binding.grid.setAdapter(null);
                                    }
                                } catch (Exception e) {
                                    ErrorLogger.log(e);
                                }

                                return this.rootView;
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package-qualified name, so the message identifies the exact
        // view id.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
