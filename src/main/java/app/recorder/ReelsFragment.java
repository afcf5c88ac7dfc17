/*
 * Shows a scrollable page of three item grids, two of reels and one of NAB adapters, and pushes a
 * tapped item to the ReelPlayerView and its selection registry. initViews wires the views and
 * registers the fragment on RecorderSettings' recorder and reel listener lists, and w0 removes it
 * again. loadData fills the grid adapters, then sets which grids and 'do not fit' notices are
 * visible. When the recorder or reel changes, the listener callbacks rerun the same visibility
 * checks, and each notice is always set opposite to its grid. The two randomize toggles write
 * their state both to DisplaySettings fields and to its SharedPreferences.
 */
package app.recorder;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.activity.p;
import androidx.fragment.app.y0_2;
import androidx.lifecycle.d0_2;

import com.google.android.gms.internal.ads.ja_2;

import app.dornera.NabInfoAdapter;
import app.dornera.ReelInfoAdapter;
import app.library.list.BaseFragment;
import app.playback.PlaybackController;
import app.settings2.DisplaySettings;
import app.settings2.RecorderSettings;
import app.theme.ThemeColors;
import ui.theme.AppHelpers;
import catalog.ReelCatalog;
import recorders.RecorderRegistry;
import settings.AppSettings;
import controls.ui.ReelPlayerView;
import graphics.BitmapUtils;
import logging.ErrorLogger;
import recorder.LayoutOptions;
import recorder.NabAdapterInfo;
import recorder.RecorderInfo;
import app.ui.fragment.VisibilityAwareFragment;
import jalrevik.reel.tape.recorder.R;


public class ReelsFragment extends BaseFragment implements VisibilityAwareFragment, 
		AdapterView.OnItemClickListener, View.OnClickListener, RecorderSettings.RecorderListener, RecorderSettings.ReelListener
{

    /**
     * Reel grid paired with argument 2 in populateReelGrids, in its label and in
     * updateGridVisibility; gridReels10 is paired with 3 in the same places.
     */
    public GridView gridReels7;
    public GridView gridReels10;
    public GridView gridNabAdapters;
    public ScrollView scrollView;

    public ToggleButton randomizeReelsToggle;
    public ToggleButton randomizeNabToggle;

    public View rootView;

    public View randomizeReelsLayout;
    public View randomizeNabLayout;

    public View reels7DoNotFitView;
    public View reels10DoNotFitView;
    public View nabDoNotFitView;
    
    /**
     * Item view now drawn highlighted by highlightSelectedItem; null until the first reel tap.
     */
    public View selectedItemView;
    
    
    /**
     * Inflates page_reels without attaching it, then wires the views; an exception in initViews is
     * logged and the partly wired root is still returned.
     */
    @Override
    public final View v0(LayoutInflater layoutInflater, ViewGroup viewGroup,Bundle bundle)
    {                       
    	rootView = layoutInflater.inflate(R.layout.page_reels, viewGroup, false);
    	
        try
        {
        	initViews();
        }
    	catch (Exception e)
	    { 
    		ErrorLogger.log(e); 
    	}
    	
        return rootView;   	
    }
	
    @Override
    public final void G0(Bundle bundle)
    {
    	loadData(false);
    	
    	// Scroll is restored only when there is saved state; the key matches the one D0 writes.
    	if (bundle != null)
    	{
    		try
    		{
    			if (scrollView != null)
			    {
			        int scrollY = bundle.getInt("ScrollViewY");      
			        // Posted rather than applied at once, so the scroll is set after this call
			        // returns and the content has had a chance to lay out.
			        scrollView.post(new ScrollRestoreRunnable2(this, scrollY));
			    }
    		}
    	    catch (Exception e)
	    	{ 
    	    	// No ErrorLogger here
	    	}
    	}
    }

    @Override
    public final void D0(Bundle outState)
    {
    	try
    	{
			// scrollView stays null if initViews failed before finding it; G0 reads the value back
			// under the same key.
			if (scrollView != null)
				outState.putInt("ScrollViewY", scrollView.getScrollY());
		}
		catch (Exception e)
		{ 
			// No ErrorLogger here
		}
    }

    /**
     * Only the NAB grid depends on the reel, so only its visibility is rechecked here.
     */
    @Override
    public final void onReelChanged(final LayoutOptions layoutOptions)
    {
    	try
    	{
    		updateNabVisibility(layoutOptions);
    	}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
    }
            
    @Override
    public final void onRecorderChanged(RecorderInfo recorderInfo)
    {
    	try
    	{
    		updateGridVisibility(recorderInfo);
    	}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
    }

    /**
     * Serves both a first fill and a refresh: adapters are built only when missing or when
     * isViewNew is true, while visibility and toggle states are reset on every call.
     */
    @Override
    public final void loadData(boolean isViewNew)
    {
    	try
    	{
    		populateReelGrids(isViewNew);
    		
			NabInfoAdapter adapter = (NabInfoAdapter) gridNabAdapters.getAdapter();
	
			if (adapter == null || isViewNew)
			{
				// requires an attached context
				requireContext();
				
				adapter = new NabInfoAdapter(rootView.getContext(), 
						AppHelpers.createPlasticItems()
						);
				
				gridNabAdapters.setAdapter(adapter);
			}
			
			// Grid visibility follows the recorder looked up from the stored recorder id.
			updateGridVisibility(d0_2.f(RecorderSettings.getRecorderId()));
			
			// The reel id is read from preferences only while reelIdLoaded is false, defaulting to
			// 0, and the cached RecorderSettings.reelId is used afterwards.
			if (!RecorderSettings.reelIdLoaded)
			{
				RecorderSettings.reelId = RecorderSettings.prefs.getInt("ReelId", 0);
				
				RecorderSettings.reelIdLoaded = true;
			}
			
			updateNabVisibility(ReelCatalog.getReel(RecorderSettings.reelId));
			
			// setChecked does not fire the click listeners, so restoring the toggles here does not
			// write the settings back.
			randomizeReelsToggle.setChecked(DisplaySettings.isRandomizeReels());
			randomizeNabToggle.setChecked(DisplaySettings.isRandomizeNabAdapters());
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
    }

	public final void initViews()
	{
		try
		{
			// These registrations on static lists are balanced by the removals in w0; without them
			// the lists would keep referencing this fragment.
			RecorderSettings.recorderListeners.add(this);
			RecorderSettings.reelListeners.add(this);
			
			scrollView = ((ScrollView) rootView.findViewById(R.id.scroll_view));
			
			// All three grids share this one column count.
			int columnCount = com.google.android.gms.internal.ads.h_2.o(Z(), 5); 
									
			gridReels10 = rootView.findViewById(R.id.grid_reels_10);

			gridReels10.setOnItemClickListener(this);
			gridReels10.setNumColumns(columnCount);
			
			gridReels7 =  rootView.findViewById(R.id.grid_reels_7);
	        
			gridReels7.setOnItemClickListener(this);
			gridReels7.setNumColumns(columnCount);
			
			gridNabAdapters = rootView.findViewById(R.id.grid_nab_adapters);
			
			gridNabAdapters.setOnItemClickListener(this);
			gridNabAdapters.setNumColumns(columnCount);
			
			randomizeReelsLayout = rootView.findViewById(R.id.lay_randomize_reels);
			randomizeReelsLayout.setOnClickListener(this);
			
			randomizeReelsToggle = rootView.findViewById(R.id.tgl_randomize_reels);
			randomizeReelsToggle.setOnClickListener(this);
			
			randomizeNabLayout = rootView.findViewById(R.id.lay_randomize_nab_adapters);
			randomizeNabLayout.setOnClickListener(this);
			
			randomizeNabToggle = rootView.findViewById(R.id.tgl_randomize_nab_adapters);
			randomizeNabToggle.setOnClickListener(this);
			
			// Each notice is clickable; onClick chooses the action by its view id.
			reels10DoNotFitView = rootView.findViewById(R.id.reels_10_do_not_fit);
			reels10DoNotFitView.setOnClickListener(this);
			
			reels7DoNotFitView = rootView.findViewById(R.id.reels_7_do_not_fit);
			reels7DoNotFitView.setOnClickListener(this);
			
			nabDoNotFitView = rootView.findViewById(R.id.nab_adapters_do_not_fit);
			nabDoNotFitView.setOnClickListener(this);
			
			TextView labelReels10 = rootView.findViewById(R.id.label_reels_10);
        	// The same label string is filled with p.m(..., 3) for the 10 grid and p.m(..., 2) for
        	// the 7 grid, matching the arguments used for their adapters.
        	labelReels10.setText(String.format(requireContext().getString(R.string.parts_reels_label),
        			p.m(requireContext(), 3)));
        	
        	TextView labelReels7 = rootView.findViewById(R.id.label_reels_7);
        	labelReels7.setText(String.format(requireContext().getString(R.string.parts_reels_label),
        			p.m(requireContext(), 2)));
        	
        	TextView nabNodDoNotFitMessage = rootView.findViewById(R.id.nab_adapters_do_not_fit_message);
        	nabNodDoNotFitMessage.setText(String.format(requireContext().getString(R.string.parts_nab_adapters_do_not_fit),
        			p.m(requireContext(), 3)));
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}

	/**
	 * Builds a reel grid's adapter only if it has none or recreate is true, so a plain refresh
	 * keeps existing adapters and their items. The 10 grid gets its items from ja_2.C(ja_2.p(),
	 * 3), the 7 grid from ja_2.C(ja_2.p(), 2).
	 */
	public final void populateReelGrids(boolean recreate)
	{
        ReelInfoAdapter adapter = (ReelInfoAdapter) gridReels10.getAdapter();

        if (adapter == null || recreate)
        {
			// requires an attached context
			requireContext();
			
			adapter = new ReelInfoAdapter(rootView.getContext(), 
					ja_2.C(
							ja_2.p(),
							3 
							)
					);
			
			gridReels10.setAdapter(adapter);
        }
        			
		adapter = (ReelInfoAdapter) gridReels7.getAdapter();

		if (adapter == null || recreate)
		{
			// requires an attached context
			requireContext();
			
			adapter = new ReelInfoAdapter(rootView.getContext(), 
					ja_2.C(
							ja_2.p(),
							2
							)
					);
			
			gridReels7.setAdapter(adapter);
		}
	}
	
    /**
     * Keeps at most one item highlighted: the previous view gets a transparent background and the
     * theme text colors back, then the new view gets the theme's selected background and white
     * text. Tapping the same view again skips the reset and just reapplies the highlight.
     */
    public final void highlightSelectedItem(View view)
    {
		if (selectedItemView != null && selectedItemView != view)
		{
			selectedItemView.setBackgroundColor(0);

			TextView labelName = selectedItemView.findViewById(R.id.labelName);
			labelName.setTextColor(ThemeColors.colorTextPrimary);
			
			TextView labelDescription = selectedItemView.findViewById(R.id.labelDescription);
			labelDescription.setTextColor(ThemeColors.colorTextSecondary);
		}

		selectedItemView = view;

		// Resolved from the current theme's attribute, so requireContext() must return an attached context
		// here.
		view.setBackground(BitmapUtils.getAttrDrawable(R.attr.attrSelectedItemBackground, requireContext().getTheme()));

		TextView labelName = view.findViewById(R.id.labelName);
		labelName.setTextColor(Color.WHITE);
		
		TextView labelDescription = view.findViewById(R.id.labelDescription);
		labelDescription.setTextColor(Color.WHITE);
    }

	public final void updateGridVisibility(RecorderInfo recorderInfo)
	{
		// A reel grid is shown when y0_2.a of its number (3 or 2) is not above y0_2.a of the
		// recorder's reelType; the 0.000001f tolerance lets equal float results count as fitting
		// despite rounding.
		gridReels10.setVisibility(y0_2.a(3) <= y0_2.a(recorderInfo.reelType) + 0.000001f
				? View.VISIBLE : View.GONE);
		
		gridReels7.setVisibility(y0_2.a(2) <= y0_2.a(recorderInfo.reelType) + 0.000001f
				? View.VISIBLE : View.GONE);
		
		reels10DoNotFitView.setVisibility(gridReels10.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		reels7DoNotFitView.setVisibility(gridReels7.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
	
    public final void updateNabVisibility(final LayoutOptions layoutOptions)
	{
    	// The NAB grid is shown only for reelType exactly 3; any other value hides it and shows
    	// its notice instead.
    	gridNabAdapters.setVisibility(layoutOptions.reelType == 3 ?
    			View.VISIBLE : View.GONE);
    	
    	nabDoNotFitView.setVisibility(gridNabAdapters.getVisibility() == View.VISIBLE
    			? View.GONE : View.VISIBLE);
	}
        
    @Override
    public final void onClick(View view)
    {
        try
        {
            switch (view.getId())
            {
	            // No break here: tapping the row flips the toggle, then falls through to the
	            // toggle case, so the new state is saved exactly as for a direct tap.
	            case R.id.lay_randomize_reels:
	            {
	                randomizeReelsToggle.setChecked(!randomizeReelsToggle.isChecked());
	            }
	
	            case R.id.tgl_randomize_reels:
	            {
	            	boolean randomize = DisplaySettings.randomizeReels = randomizeReelsToggle.isChecked();
	            	// The cached value and its loaded flag are set together, the same lazy-load
	            	// pattern loadData uses for reelId; apply() writes the preference
	            	// asynchronously.
	            	DisplaySettings.randomizeReelsLoaded = true;
	            	
	            	SharedPreferences.Editor editor = DisplaySettings.prefs.edit();
	            	editor.putBoolean("RandomizeReels", randomize);
	            	editor.apply();
	                
	                break;
	            }
	
	            case R.id.lay_randomize_nab_adapters:
	            {
	            	randomizeNabToggle.setChecked(!randomizeNabToggle.isChecked());
	            }
	
	            case R.id.tgl_randomize_nab_adapters:
	            {
	            	boolean randomize = DisplaySettings.randomizeNabAdapters = randomizeNabToggle.isChecked();
	            	DisplaySettings.randomizeNabAdaptersLoaded = true;
	            	
	            	SharedPreferences.Editor editor = DisplaySettings.prefs.edit();
	            	editor.putBoolean("RandomizeNabAdapters", randomize);
	            	editor.apply();
	                
	                break;
	            }
	
	            case R.id.reels_7_do_not_fit:
	            // Both reel notices share one action: if a PlaybackController is found, its
	            // display mode becomes 2 on tablet layouts and 1 otherwise.
	            case R.id.reels_10_do_not_fit:
	            {
	            	PlaybackController playbackController = d0_2.g(PlaybackController.class);
	                
	                if (playbackController != null)
	                {
	                    playbackController.setDisplayMode(AppSettings.isTabletLayout() ?
	                    		2 : 1);
	                }
	                
	                break;
	            }
	
	            case R.id.nab_adapters_do_not_fit:
	            {
	            	// The hint uses the same p.m(..., 3) argument as the notice text set in
	            	// initViews.
	            	String message = String.format(requireContext().
	            			getString(R.string.parts_nab_adapters_select_reel), 
	            			p.m(requireContext(), 
	            					3
	            					)); 
	            	
	                ja_2.y(requireContext(), message, 2);
	                break;
	            }
            }
        }
        catch (Exception e)
        {
        	ErrorLogger.log(e);
        }
    }

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View v, int position, long id)
	{
		// Routes a tap by the grid's adapter type; taps from any other adapter return without a
		// refresh.
		if (adapterView == null) return;
        
		try
		{
			if (adapterView.getAdapter() instanceof ReelInfoAdapter) 
			{				
				// Reel grid items are LayoutOptions; a null item returns before the highlight and
				// the refresh.
				LayoutOptions layoutOptions = (LayoutOptions) adapterView.getItemAtPosition(position);
				
				if (layoutOptions == null) return;
			
				highlightSelectedItem(v);
				
				ReelPlayerView reelPlayerView = d0_2.g(ReelPlayerView.class);
				
				if (reelPlayerView != null) 
				{
					// The player gets a clone rather than the adapter's own object, and the
					// selection registry is updated only when a player view is found.
					reelPlayerView.setReelInfo(layoutOptions.clone());
					
					RecorderRegistry.recorderSelection.selectById(layoutOptions.id);
				}
			}
			else if (adapterView.getAdapter() instanceof NabInfoAdapter)
			{    
                // NAB taps are not highlighted; a null item skips the player update but still
                // reaches refreshReelsData below.
                NabAdapterInfo recorderInfo = (NabAdapterInfo) adapterView.getItemAtPosition(position);
                
                if (recorderInfo != null)
                {
                	ReelPlayerView reelPlayerView = d0_2.g(ReelPlayerView.class);
				
					if (reelPlayerView != null) 
					{
	        			// A new NabAdapterInfo is filled with six fields from the tapped item, so
	        			// the player is given this instance and not the adapter's.
	        			NabAdapterInfo nabAdapterInfo = new NabAdapterInfo();
	        			
	        			nabAdapterInfo.id = recorderInfo.id;
	        			nabAdapterInfo.name = recorderInfo.name;
	        			nabAdapterInfo.description = recorderInfo.description;
	        			nabAdapterInfo.imageId = recorderInfo.imageId;
	        			nabAdapterInfo.previewId = recorderInfo.previewId;
	        			nabAdapterInfo.movingId = recorderInfo.movingId;
	        			
						reelPlayerView.setStatus(nabAdapterInfo);					
						com.google.android.gms.internal.ads.h_2.r.selectById(recorderInfo.id);
					}
                }
			}
			else
			{
				return;
			}
			
			// Runs after either handled branch, asking the showcase pager adapter to refresh page
			// 1 with the new choice.
			refreshReelsData();
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
    }
	
    /**
     * Undoes initViews' listener registration and clears tags and images of the two reel grids;
     * the NAB grid is not cleared here. J is set after the try, so it is set even if cleanup
     * throws.
     */
    @Override
    public final void w0()
    {
    	try
    	{
			RecorderSettings.recorderListeners.remove(this);
			RecorderSettings.reelListeners.remove(this);

			AppHelpers.disposeTags(gridReels10);
			AppHelpers.disposeTags(gridReels7);
			
			BitmapUtils.releaseImages(gridReels10);
			BitmapUtils.releaseImages(gridReels7);
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
    	}
    	    	
    	J = true;    	
    }
    
	/**
	 * Static, so it can be called without a fragment instance; it does nothing when no showcase
	 * activity is present.
	 */
	public static void refreshReelsData()
	{
		if (AppHelpers.getShowcaseActivity() != null)
		{
			AppHelpers.getShowcaseActivity().pagerAdapter.refresh(1);
		}
	}
}
