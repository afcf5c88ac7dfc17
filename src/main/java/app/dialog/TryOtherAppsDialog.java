/*
 * Shows a pager of other apps, built from a fixed list filtered with MatchPredicate kind 0 against
 * the "source" argument, with a dot indicator and a description text. Subclasses change the layout
 * through getLayoutId and add button setup in setupButtons, which bindViews calls last.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syterel.views.Views.Containers.ManagedViewPager;
import com.syterel.views.Views.DotIndicator.DotIndicator;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import app.adapter.SourceAdapter;
import app.handler.OtherAppClickListener;
import logging.ErrorLogger;
import app.promo.OtherApp;
import jalrevik.reel.tape.recorder.R;

public class TryOtherAppsDialog extends ButtonDialog {
    public ManagedViewPager pager;
    /**
     * A fixed list of three entries; Arrays.asList gives a list that cannot grow or shrink, and
     * filtering makes a new list.
     */
    public final List<OtherApp> apps = Arrays.asList(new OtherApp ("com.syterel.jalrevik", R.drawable.art_jalrevik),
            new OtherApp ("com.syterel.vinylage", R.drawable.art_vinylage),
            new OtherApp ("com.syterel.compactcassetteplayer", R.drawable.art_casseoplayer));

    @Override
    public final void bindViews() {
        super.bindViews();
        try {
            String src = m.getString("source", "");

            // Only apps whose package name does not contain src are kept; for example, a src equal
            // to one entry's package drops that entry.
            List filtered = (List) apps.stream().filter(new MatchPredicate(0, src)).collect(Collectors.toList());

            pager = rootView.findViewById(R.id.pager);

            SourceAdapter adapter = new SourceAdapter(requireContext(), filtered);

            adapter.listener = new OtherAppClickListener(this);
            pager.setAdapter(adapter);
            pager.setOffscreenPageLimit(2);

            // The pager opens on the first page of the filtered list.
            pager.setCurrentItem(defaultIndex);

            final DotIndicator indicator = rootView.findViewById(R.id.indicator);
            indicator.setViewPager(pager);

            ((TextView)rootView.findViewById(R.id.txt_message)).setText(getDescription());
            setupButtons();
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    /**
     * A no-op hook that subclasses override; bindViews calls it once the views are bound.
     */
    public void setupButtons() {
    }

    /**
     * Joins two strings into sentences, adding a period to each one that lacks it. For example,
     * "Try these" and "You may like it" give "Try these. You may like it."
     */
    public final String getDescription(){
        String message = getResources().getString(R.string.pref_try_other_apps_description);
        if (!message.endsWith(".")){
            message += ".";
        }
        message += " " + getResources().getString(R.string.you_may_like_it);
        if (!message.endsWith(".")){
            message += ".";
        }
        return message;
    }

    /**
     * onCreateView inflates whatever this returns, so a subclass can swap the layout and keep the
     * same view ids.
     */
    public int getLayoutId(){
        return R.layout.dialog_try_other_apps;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), null);
        bindViews();
        return rootView;
    }

    /**
     * Always 0, so the pager opens on the first page.
     */
    public static final int defaultIndex = 0;
}
