/*
 * Lets the user pick left or right alignment for the player controls and for the playlist, holding
 * the picks in fields until the positive button saves them. bindViews loads the current values,
 * reading the controls alignment from preferences into AppSettings only once. It also resolves the
 * tint colors and routes every button to onClick. updateButtonColors tints and enables the buttons
 * from the fields, and each side button changes a field and retints.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.google.android.gms.internal.ads.h_2;

import ui.dialogs.DialogButtons;
import codec.AlignmentCodec;
import graphics.BitmapUtils;
import logging.ErrorLogger;
import jalrevik.reel.tape.recorder.R;
import settings.AppSettings;

public class AlignControlsFragment extends ButtonDialog {
    public ImageButton controlsLeftButton;
    public ImageButton controlsRightButton;
    public ImageButton playlistLeftButton;
    public ImageButton playlistRightButton;
    /**
     * When true, choosing a playlist side also moves the controls to that side.
     */
    public boolean linkAlignment = false;

    /**
     * Alignment values here are 1 for left and 2 for right, as the click handlers set them.
     */
    public int controlsAlignment;
    public int playlistAlignment;
    public int selectedColor;
    public int unselectedColor;

    public int orientation;
    public View landscapeOnlyView;

    public static boolean initialized = false;
    /** Set when the dialog is confirmed from the player; the player then shows the playlist tip once. */
    public static boolean showPlaylistTip;

    @Override
    public final void bindViews() {
        super.bindViews();
        try {
            orientation = h_2.s(Z());
            // The controls alignment is read from preferences once and cached in AppSettings with
            // its loaded flag; later dialogs reuse the cached value.
            if(!AppSettings.controlsAlignmentLoaded) {
                int alignmentValue = AppSettings.prefs.getInt("LandscapeControlsAlignment", 1);
                // A stored index outside valuesFor(2) falls back to 1; for example a stored -1
                // becomes 1 before the lookup.
                if(alignmentValue < 0 || alignmentValue >= AlignmentCodec.valuesFor(2).length) {
                    alignmentValue = 1;
                }
                AppSettings.controlsAlignment = AlignmentCodec.valuesFor(2)[alignmentValue];
                AppSettings.controlsAlignmentLoaded = true;
            }
            controlsAlignment = AppSettings.controlsAlignment;
            playlistAlignment = AppSettings.getPlaylistAlignment();
            Resources.Theme theme = k0.getContext().getTheme();
            selectedColor = BitmapUtils.resolveColor(R.attr.attrDialogValueForegroundSelected, theme);
            unselectedColor = BitmapUtils.resolveColor(android.R.attr.textColorSecondary, theme);

            controlsLeftButton = (ImageButton)rootView.findViewById(R.id.btn_controls_to_left);
            // All four buttons and the help image share this fragment as their click listener, and
            // onClick tells them apart by id.
            controlsLeftButton.setOnClickListener(this);
            controlsRightButton = (ImageButton)rootView.findViewById(R.id.btn_controls_to_right);
            controlsRightButton.setOnClickListener(this);
            playlistLeftButton = (ImageButton)rootView.findViewById(R.id.btn_playlist_to_left);
            playlistLeftButton.setOnClickListener(this);
            playlistRightButton = (ImageButton)rootView.findViewById(R.id.btn_playlist_to_right);
            playlistRightButton.setOnClickListener(this);
            View imgHelp = rootView.findViewById(R.id.image_help);
            imgHelp.setOnClickListener(this);

            landscapeOnlyView = rootView.findViewById(R.id.landscape_only);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public final void updateButtonColors() {
        try {
            // Playlist buttons are tinted in every orientation: left is selected for 1 and right
            // for 2, and any other value leaves both unselected.
            playlistLeftButton.setColorFilter(playlistAlignment == 1 ? selectedColor : unselectedColor, PorterDuff.Mode.SRC_ATOP);
            playlistRightButton.setColorFilter(playlistAlignment == 2 ? selectedColor : unselectedColor, PorterDuff.Mode.SRC_ATOP);
            int visibility = View.GONE;
            boolean enabled = false;
            // Controls buttons are enabled only in landscape on a screen whose smaller side is
            // under 600 dp; in every other case they are disabled and the landscape-only note
            // stays visible.
            if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                controlsLeftButton.setColorFilter(controlsAlignment == 1 ? selectedColor : unselectedColor, PorterDuff.Mode.SRC_ATOP);
                controlsRightButton.setColorFilter(controlsAlignment == 2 ? selectedColor : unselectedColor, PorterDuff.Mode.SRC_ATOP);
                Context context = requireContext();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                // For example, 1080 by 2340 pixels at density 2.75 gives about 393 dp, so the
                // buttons are enabled; 1600 by 2560 at density 2 gives 800 dp, so they are not.
                float smallestWidthInDp = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / displayMetrics.density;

                enabled = smallestWidthInDp < 600;
            } else {
                controlsLeftButton.setColorFilter(unselectedColor, PorterDuff.Mode.SRC_ATOP);
                controlsRightButton.setColorFilter(unselectedColor, PorterDuff.Mode.SRC_ATOP);
            }
            controlsLeftButton.setEnabled(enabled);
            controlsRightButton.setEnabled(enabled);
            visibility = enabled ? View.GONE : View.VISIBLE;
            landscapeOnlyView.setVisibility(visibility);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void onClick(View v) {
        try {
            // Both alignments are saved together, each into AppSettings with its loaded flag and
            // into preferences as its AlignmentCodec.encode value; bindViews later reads the
            // controls value back as an index into valuesFor(2).
            if (v.getId() == R.id.positive_button) {
                AppSettings.controlsAlignment = this.controlsAlignment;
                AppSettings.controlsAlignmentLoaded = true;
                SharedPreferences.Editor editor = AppSettings.prefs.edit();
                editor.putInt(
                        "LandscapeControlsAlignment",
                        AlignmentCodec.encode(controlsAlignment)
                );
                // apply writes asynchronously, but the AppSettings fields already hold the new
                // values for the rest of the app.
                editor.apply();
                AppSettings.playlistAlignment = this.playlistAlignment;
                AppSettings.playlistAlignmentLoaded = true;
                editor = AppSettings.prefs.edit();
                editor.putInt(
                        "LandscapePlaylistAlignment",
                        AlignmentCodec.encode(playlistAlignment)
                );
                editor.apply();
            } else if(v.getId() == R.id.btn_controls_to_left) {
                this.controlsAlignment = 1;
                updateButtonColors();
            } else if(v.getId() == R.id.btn_controls_to_right) {
                this.controlsAlignment = 2;
                updateButtonColors();
            } else if(v.getId() == R.id.btn_playlist_to_left) {
                this.playlistAlignment = 1;
                if(this.linkAlignment) {
                    this.controlsAlignment = 1;
                }
                updateButtonColors();
            } else if(v.getId() == R.id.btn_playlist_to_right) {
                this.playlistAlignment = 2;
                if(this.linkAlignment) {
                    this.controlsAlignment = 2;
                }
                updateButtonColors();
            } else if(v.getId() == R.id.image_help) {
                try {
                    // The help box is shown under the tag alignHelpDialog, and its own catch keeps
                    // a failure there from reaching the outer handler.
                    MessageBoxDialog messageBoxDialog = MessageBoxDialog.newInstanceFromResources(
                            requireContext(),
                            R.string.action_align,
                            R.string.msgbox_align_help,
                            DialogButtons.GotIt,
                            R.attr.attrIconHelp
                    );
                    messageBoxDialog.b1(a0(), "alignHelpDialog");
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        // Runs after every branch, including after a logged exception, so the base class also sees
        // each click.
        super.onClick(v);
    }

    @Override
    public final View v0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.dialog_align_controls, null);
        bindViews();
        updateButtonColors();
        return rootView;
    }
}
