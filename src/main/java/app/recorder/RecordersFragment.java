/*
 * Shows a grid of recorders and a row of five speed toggle chips. onCreateView inflates the page
 * and calls setUpViews, which registers the fragment in the RecorderSettings and DisplaySettings
 * listener lists, then labels each chip and sets its checked and enabled state; onDestroyView
 * removes both registrations. A chip click stores the speed, updates the checks and moves the
 * showcase pager to page 1. A grid click highlights the cell and passes a clone of its
 * RecorderInfo to the ReelPlayerView. Scroll position is saved in the state bundle and restored
 * through a posted ScrollRestoreRunnable.
 */
package app.recorder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.lifecycle.d0_2;

import app.dornera.RecorderInfoAdapter;
import ui.theme.AppHelpers;
import common.ChipEntry;
import controls.ui.ReelPlayerView;
import enums.RecorderSpeed;
import graphics.BitmapUtils;

import app.library.list.BaseFragment;
import recorder.RecorderInfo;
import jalrevik.reel.tape.recorder.R;
import app.settings2.DisplaySettings;
import app.settings2.RecorderSettings;
import app.theme.ThemeColors;
import app.ui.fragment.VisibilityAwareFragment;
import jalrevik.util.AppUtils;

import com.google.android.gms.internal.ads.h_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import logging.ErrorLogger;

public class RecordersFragment extends BaseFragment implements
        AdapterView.OnItemClickListener,
        RecorderSettings.RecorderListener,
        DisplaySettings.ReelSpeedListener,
        VisibilityAwareFragment,
        View.OnClickListener {

    public View rootView;

    public GridView gridView;
    public ScrollView scrollView;
    /**
     * The grid cell highlighted last; highlightSelected restores its normal look before marking
     * another cell.
     */
    public View selectedView;
    /**
     * Fixed-size list built by Arrays.asList in setUpViews, and null before that; its order
     * matches the chip row.
     */
    public List<ChipEntry<RecorderSpeed, ToggleButton>> chipViews;

    public static final int DEFAULT_POSITION = 0;


    public RecordersFragment() {
        // Required empty public constructor
    }

    @Override
    public final View     onCreateView       (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before the try, so the view is returned even when setup throws.
        rootView = inflater.inflate(R.layout.page_recorders, container, false);

        try {
            // Throws when the fragment is not attached to an activity
            requireActivity();

            setUpViews();
        }
        catch (Exception e) {
            ErrorLogger.logException(e);
        }

        return rootView;
    }

    @Override
    public final void     onDestroyView      () {
        try {
            // Both are static listener lists; without these removals this fragment would stay
            // registered and keep receiving callbacks after its views are gone.
            RecorderSettings.recorderListeners.remove(this);
            DisplaySettings.reelSpeedListeners.remove(this);

            AppHelpers.disposeTags(gridView);
            BitmapUtils.recycleViews(gridView);
        }
        catch (Exception e) {
            ErrorLogger.logException(e);
        }

        super.onDestroyView();
    }

    @Override
    public final void     onSaveInstanceState(Bundle outState) {
        try {
            // Nothing is saved when setUpViews never assigned scrollView.
            if (scrollView != null) {
                outState.putInt("ScrollViewY", scrollView.getScrollY());
            }
        }
        catch (Exception ignored) {}
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // With false, the adapter is built only when the grid has none, so a state restore does
        // not rebuild an existing list.
        refreshAdapter(false);

        try {
            if (savedInstanceState != null && scrollView != null) {
                // getInt gives 0 when the key is absent, which scrolls to the top.
                int y = savedInstanceState.getInt("ScrollViewY");
                // Posted to the view's queue so scrollTo runs after pending layout work, not
                // during restoration.
                scrollView.post(new ScrollRestoreRunnable(this, y));
            }
        }
        catch (Exception ignored) {
        }
    }

    @Override
    public final void     onRecorderChanged(RecorderInfo info) {
        try {
            chipViews.forEach(new ChipEnableUpdater(this, info));
        }
        catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }


    /*
     * CustomAdapter methods
     */

    @Override
    public final void     refreshAdapter     (boolean forceRefresh) {
        try {
            // The cast requires any adapter already set on the grid to be a RecorderInfoAdapter.
            RecorderInfoAdapter adapter = (RecorderInfoAdapter) gridView.getAdapter();
            if (adapter == null || forceRefresh) {

                ArrayList<RecorderInfo> subset = new ArrayList<>();
                for (RecorderInfo ri : (ArrayList<RecorderInfo>) androidx.lifecycle.AppUtils.recorderInfos) {
                    // Only category 1 entries are listed; for example, source categories [1, 2, 1]
                    // give two items, each the clone() of its source.
                    if (ri.category == 1) {
                        subset.add(ri.clone());
                    }
                }

                RecorderInfoAdapter a = new RecorderInfoAdapter(rootView.getContext(), subset);
                gridView.setAdapter(a);
            }
        }
        catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /*
     * Private logic
     */

    public final void     setUpViews         () {
        try {
            RecorderSettings.recorderListeners.add(this);
            DisplaySettings.reelSpeedListeners.add(this);

            Display display = requireActivity().getWindowManager().getDefaultDisplay();
            int widthSmall = 2;
            // Three columns when h_2.t(display) returns 2, otherwise two.
            int numColumns = h_2.t(display) == widthSmall ? 3 : 2;

            scrollView = rootView.findViewById(R.id.scroll_view);

            gridView = rootView.findViewById(R.id.grid_classic);
            gridView.setOnItemClickListener(this);
            gridView.setNumColumns(numColumns);

            // Each chip pairs a RecorderSpeed with its toggle; onClick maps the same view ids back
            // to speeds, so both places must change together.
            chipViews = Arrays.asList(
                    new ChipEntry<>(RecorderSpeed.Auto, rootView.findViewById(R.id.chip_auto)),
                    new ChipEntry<>(RecorderSpeed.Speed_15_ins, rootView.findViewById(R.id.chip_15ins)),

                   new ChipEntry<>(RecorderSpeed.Speed_7_5_ins, rootView.findViewById(R.id.chip_7ins)),

                    new ChipEntry<>(RecorderSpeed.Speed_3_75_ins, rootView.findViewById(R.id.chip_3ins)),
                    new ChipEntry<>(RecorderSpeed.Speed_1_875_ins, rootView.findViewById(R.id.chip_1ins))
            );
            // Labels are set first; ChipEnableUpdater then sets checked and enabled state from the
            // RecorderInfo that d0_2.f returns for the stored recorder id.
            chipViews.forEach(new SpeedLabelUpdater(this));

            int id = RecorderSettings.getRecorderId();
            RecorderInfo info = d0_2.f(id);
            chipViews.forEach(new ChipEnableUpdater(this, info));
        }
        catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    final void     updateEntry        (ChipEntry<RecorderSpeed, ToggleButton> entry) {
        ToggleButton view = entry.view;
        Context context = requireContext();
        RecorderSpeed speed = entry.speed;

        String label;
        if (speed == RecorderSpeed.Auto) {
            label = context.getString(R.string.auto);
        }
        else {
            StringBuilder labelBuilder = new StringBuilder();

            String speedString = "0";
            // Locales equal to regionDefaultA get inch values written with fraction characters.
            // All others get centimeters, each the inch speed times 2.54, for example 7.5 × 2.54 =
            // 19.05 and 3.75 × 2.54 = 9.525, shown as 9.53.
            if (AppUtils.forCurrentLocale().equals(AppUtils.regionDefaultA)) {
                switch (entry.speed) {
                    case Auto: break;
                    case Speed_15_ins: speedString = "15"; break;
                    case Speed_7_5_ins: speedString = "7½"; break;
                    case Speed_3_75_ins: speedString = "3¾"; break;
                    case Speed_1_875_ins: speedString = "1⅞"; break;
                }
            }
            else {
                switch (entry.speed) {
                    case Auto: break;
                    case Speed_15_ins: speedString = "38.1"; break;
                    case Speed_7_5_ins: speedString = "19.05"; break;
                    case Speed_3_75_ins: speedString = "9.53"; break;
                    case Speed_1_875_ins: speedString = "4.76"; break;
                }
            }

            // For example, Speed_15_ins in a metric locale becomes "38.1 " followed by the
            // units_metric_cms string.
            labelBuilder.append(speedString).append(" ");
            labelBuilder.append(
                    context.getString(
                            AppUtils.forCurrentLocale().equals(AppUtils.regionDefaultA) ?
                                    R.string.units_imperial_ins :
                                    R.string.units_metric_cms
                    )
            );
            label = labelBuilder.toString();
        }
        view.setText(label);
        // Every chip routes its clicks to this fragment's onClick.
        view.setOnClickListener(this);
    }

    final void     setupEntry         (ChipEntry<RecorderSpeed, ToggleButton> entry, RecorderInfo info) {
        ToggleButton chip = entry.view;

        // Checked state follows the stored reel speed, not the recorder, so this call also
        // refreshes the selection after a speed change.
        RecorderSpeed reelSpeed = DisplaySettings.getReelSpeed();
        chip.setChecked(entry.speed == reelSpeed);

        boolean enabled = true;
        RecorderSpeed speed = entry.speed;
        // With no recorder, every chip stays enabled. reelType 3 disables only Speed_1_875_ins,
        // and any other recorder disables only Speed_15_ins, so Auto is always enabled.
        if (info != null && info.reelType == 3) {
            enabled = speed != RecorderSpeed.Speed_1_875_ins;
        }
        else if (info != null) {
            enabled = speed != RecorderSpeed.Speed_15_ins;
        }
        chip.setEnabled(enabled);

        // Disabled chips are drawn at half opacity; reading isEnabled back keeps the alpha in step
        // with setEnabled above.
        chip.setAlpha(chip.isEnabled() ? 1f : 0.5f);
    }


    /*
     * User interface logic
     */

    @Override
    public final void onReelSpeedChanged() {
        try {
            // Re-reads the stored recorder each time, so checks and enabled states follow
            // whichever recorder is current.
            int id = RecorderSettings.getRecorderId();
            RecorderInfo info = d0_2.f(id);
            chipViews.forEach(new ChipEnableUpdater(this, info));
        }
        catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    public final void     selectSpeed        (RecorderSpeed speed) {
        try {
            // The speed is stored first; ChipActionConsumer then changes only the chips' checked
            // state.
            DisplaySettings.setReelSpeed(speed);
            chipViews.forEach(new ChipActionConsumer(speed));
            if (AppHelpers.getShowcaseActivity() != null) {
                AppHelpers.getShowcaseActivity().pager.setCurrentItem(1);
            }
        }
        catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    public final void onClick   (View view) {
        ErrorLogger.logMessage("AAA onClick");
        try {
            RecorderSpeed speed = null;
            // Ids not listed leave speed null, so such a click is ignored.
            switch (view.getId()) {
                case R.id.chip_auto: speed = RecorderSpeed.Auto; break;
                case R.id.chip_15ins: speed = RecorderSpeed.Speed_15_ins; break;

                case R.id.chip_7ins: speed = RecorderSpeed.Speed_7_5_ins; break;
                case R.id.chip_3ins: speed = RecorderSpeed.Speed_3_75_ins; break;
                case R.id.chip_1ins: speed = RecorderSpeed.Speed_1_875_ins; break;
            }

            if (speed != null) {
                selectSpeed(speed);
            }
        }
        catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

        try {
            // Get the selected recorder from the grid
            RecorderInfo info = (RecorderInfo) parent.getItemAtPosition(position);
            if (info != null) {
                highlightSelected(view);

                // When d0_2.g gives null, only the highlight and the page change happen.
                ReelPlayerView player = d0_2.g(ReelPlayerView.class);
                if (player != null) {
                    player.setRecorderInfo(info.clone());
                }

                if (AppHelpers.getShowcaseActivity() != null) {
                    AppHelpers.getShowcaseActivity().pager.setCurrentItem(1);
                }
            }
        }
        catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    public final void highlightSelected(View view) {
        // Clicking the cell already highlighted skips the reset and just reapplies the highlight.
        // Every cell must contain labelName, labelDescription and labelReelSlotSize text views, or
        // these casts and setTextColor calls fail.
        if (selectedView != null && selectedView != view) {
            selectedView.setBackgroundColor(0x00000000);
            ((TextView) selectedView.findViewById(R.id.labelName)).setTextColor(ThemeColors.colorTextPrimary);
            ((TextView) selectedView.findViewById(R.id.labelDescription)).setTextColor(ThemeColors.colorTextSecondary);
            ((TextView) selectedView.findViewById(R.id.labelReelSlotSize)).setTextColor(ThemeColors.colorTextSecondary);
        }
        selectedView = view;
        // The background comes from the theme attribute attrSelectedItemBackground, so it follows
        // the current theme.
        Drawable background = BitmapUtils.resolveDrawable(R.attr.attrSelectedItemBackground, requireContext().getTheme());
        selectedView.setBackground(background);
        ((TextView) selectedView.findViewById(R.id.labelName)).setTextColor(Color.WHITE);
        ((TextView) selectedView.findViewById(R.id.labelDescription)).setTextColor(Color.WHITE);
        ((TextView) selectedView.findViewById(R.id.labelReelSlotSize)).setTextColor(Color.WHITE);
    }
}
