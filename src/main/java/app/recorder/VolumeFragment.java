/*
 * Drives the volume page: a volume view plus toggles for volume boost, mute, equalizer and bass
 * boost, each writing its state to AppSettings and applying it to audio objects. initViews finds
 * the views, reads the music stream's maximum and registers the fragment for session-id and
 * sleep-timer volume callbacks, which w0 unregisters. loadData then restores each toggle from
 * stored settings without reapplying the effects, through the loading and refresh flags of
 * applyVolumeBoost and applyMute. Clicks go through onClick, which stores and applies each change.
 */
package app.recorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.syterel.jalrevik.App;
import com.syterel.jalrevik.Views.EQView;
import com.syterel.jalrevik.Views.VolumeView;

import pages.Selectable;
import app.ui.fragment.VisibilityAwareFragment;
import app.library.list.BaseFragment;
import app.playback.broadcast.BroadcastListeners;
import app.player.ServiceCommander;
import app.sleeptimer.SleepTimerManager;
import audio.BassBoostController;
import audio.EqualizerController;
import settings.AppSettings;
import logging.ErrorLogger;
import storage.PrefsUtils;
import jalrevik.reel.tape.recorder.R;
import timers.PlaybackTimer;

public class VolumeFragment extends BaseFragment implements
        VisibilityAwareFragment, 
        View.OnClickListener, Selectable, 
        BroadcastListeners.SessionIdListener, PlaybackTimer.VolumeListener
{

    public static final int DEFAULT_BOOST_LEVEL;

    public ToggleButton boostToggle;
    public ToggleButton muteToggle;
    public ToggleButton eqToggle;
    public ToggleButton bassBoostToggle;
    
    public EQView eqView;
    public VolumeView volumeView;

    /**
     * Highest STREAM_MUSIC index from AudioManager, set in initViews and used as the ceiling in
     * applyVolumeBoost; it stays 0 if initViews fails before reaching it.
     */
    public int maxStreamVolume;
    
    /**
     * Receives the mute changes made by applyMute.
     */
    public ServiceCommander boostController;
    
    public View rootView;
    
    static 
    {
		DEFAULT_BOOST_LEVEL = 0;      
	}

	/**
	 * Inflates page_volume unattached and wires its views; a failure in initViews is logged and
	 * the root is still returned.
	 */
	@Override
    public final View v0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.page_volume, container, false);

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
    }
    
    /**
     * Reverses the registrations from initViews and recycles the volume view in its own try, so a
     * recycle failure is logged without skipping the rest; J is set even if cleanup throws.
     */
    @Override
    public final void w0()
    {
    	try
    	{
    		BroadcastListeners.sessionIdListeners.remove(this);
			
    		SleepTimerManager sleepTimer = com.google.android.gms.internal.ads.h_2.m(SleepTimerManager.class);
			
			if (sleepTimer != null) 
			{
				sleepTimer.volumeListeners.remove(this);      
			}
			
			if (volumeView != null) 
			{ 
				try
				{
					volumeView.recycle();
				}
				catch (Exception e)
				{
					ErrorLogger.log(e);
				}
			}
    	}
    	catch (Exception e)
    	{
    		ErrorLogger.log(e);
    	}
    	
    	J = true;
    }

    /**
     * Called as a PlaybackTimer volume listener; redraws the view with the stored volume.
     */
    @Override
    public final void onVolumeChanged()
    {		
		try
		{
			volumeView.setVolume(AppSettings.getVolume());
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
    }
    
    /**
     * A new audio session can change which effects are supported, so visibility is rechecked and
     * the EQ view reloaded.
     */
    @Override
    public final void onSessionId(int sessionId)
    {
    	try
    	{
    		updateEqVisibility();
    		    		
    		if (eqView != null) eqView.reload();
    	}
    	catch (Exception e)
		{
			ErrorLogger.log(e);
		}
    }
        
    /**
     * Restores the UI from settings only: the boost and mute calls pass true, so they update their
     * toggles without touching stream volume, the service or preferences.
     */
    @Override
    public final void loadData(boolean isViewNew)
    {
    	try
    	{
    		volumeView.setVolume(AppSettings.getVolume());
    		
    		// VolumeBoost is read from preferences only while its loaded flag is false, defaulting
    		// to false.
    		if (!AppSettings.volumeBoostLoaded)
    		{
    			AppSettings.volumeBoost = AppSettings.prefs.getBoolean("VolumeBoost", false);

    			AppSettings.volumeBoostLoaded = true;
    		}
    		
    		applyVolumeBoost(AppSettings.volumeBoost, true);
    		
    		applyMute(AppSettings.isMuted(), true);

    		boolean useEQ = AppSettings.isEqEnabled();

    		// EQ and bass boost are restored in separate try blocks, so a failure in one still
    		// lets the other and updateEqVisibility run.
    		try
    		{
    			eqToggle.setChecked(useEQ);
    			eqView.setEnabled(useEQ);
    		}
    		catch (Exception e)
    		{
    			ErrorLogger.log(e);
    		}

    		boolean useBassBoost = AppSettings.isBassBoostEnabled();

    		try
    		{
    			bassBoostToggle.setChecked(useBassBoost);
    			eqView.setBassBoostEnabled(useBassBoost);
    		}
    		catch (Exception e)
    		{
    			ErrorLogger.log(e);
    		}

    		updateEqVisibility();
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
    		// Fetched once here; applyMute uses it when the user changes mute.
    		boostController = com.google.android.gms.internal.ads.h_2.m(ServiceCommander.class);
    		
    		final AudioManager audioManager = (AudioManager) Z().
    				getSystemService(Context.AUDIO_SERVICE);
    		
    		audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    		
    		maxStreamVolume = audioManager.getStreamMaxVolume(
    				AudioManager.STREAM_MUSIC
    				);

    		volumeView = rootView.findViewById(R.id.volume);
    		volumeView.setVolumeChangedListener(this);
    		
    		boostToggle = rootView.findViewById(R.id.tgl_max);
    		boostToggle.setOnClickListener(this);

    		muteToggle = rootView.findViewById(R.id.tgl_mute);
    		muteToggle.setOnClickListener(this);

    		eqToggle = rootView.findViewById(R.id.tgl_eq);
    		eqToggle.setOnClickListener(this);

    		bassBoostToggle = rootView.findViewById(R.id.tgl_bb);
    		bassBoostToggle.setOnClickListener(this);

    		eqView = rootView.findViewById(R.id.eq_view);        	
    		eqView.setFragmentManager(Z().G());

    		// Keeps the bass boost toggle in step when the EQ view turns bass boost on or off
    		// itself.
    		eqView.setOnBassBoostEnabledListener(new EQView.OnBassBoostEnabledListener() {
				@Override 
    			public final void onBassBoostEnabled(boolean enabled)
    			{				
    				bassBoostToggle.setChecked(enabled);
    			}
    		});

    		// Removed again in w0; the sleep timer registration is skipped if no SleepTimerManager
    		// is found, and w0 makes the same null check.
    		BroadcastListeners.sessionIdListeners.add(this);
    		
			SleepTimerManager sleepTimer = com.google.android.gms.internal.ads.h_2.m(SleepTimerManager.class);
			
			if (sleepTimer != null) 
			{
				sleepTimer.volumeListeners.add(this);
			}
    	}
		catch (Exception e)
		{		
			ErrorLogger.log(e);
		}
    }

	public final void updateEqVisibility()
	{
	    BassBoostController backgroundSync = App.instance.backgroundSync;

	    View bassBoostLayout = rootView.findViewById(R.id.lay_bb);

	    // INVISIBLE rather than GONE keeps an unsupported row's space, so the layout does not
	    // shift.
	    bassBoostLayout.setVisibility(backgroundSync.supported ? View.VISIBLE : View.INVISIBLE);
	    
		EqualizerController playerCore = App.instance.playerCore;
		
		View eqLayout = rootView.findViewById(R.id.lay_eq);
		
		eqLayout.setVisibility(playerCore.supported ? View.VISIBLE : View.INVISIBLE);
	}

    /**
     * With loading true only the toggle is updated. Otherwise the music stream is scaled by 1.25:
     * enabling from 8 gives 10, and from 13 gives (int)16.25 = 16, capped to 15 if that is the
     * maximum; disabling from 10 gives 8, never below 0.
     */
    public final void applyVolumeBoost(boolean enabled, boolean loading)
    {
    	if (!loading)
    	{
	    	final AudioManager audioManager = (AudioManager) Z().
	    			getSystemService(Context.AUDIO_SERVICE);
	    		    	
	    	final int level = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	    	
	    	final int newLevel;
	    	
	    	if (enabled)
	    	{
	    		newLevel = Math.min(
	    				
	    				(int) (level * 1.25), maxStreamVolume
	    				
	    				);
	    	}
	    	else
	    	{
	    		newLevel = Math.max((int) (level / 1.25), 0);
	    	}
	    	    	
	    	// Flags 0 change the volume without showing the system volume UI or playing a sound.
	    	audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newLevel, 0);
	    	   	    	
	    	AppSettings.volumeBoost = enabled;
	    	AppSettings.volumeBoostLoaded = true;
	    	
	        PrefsUtils.putBoolean(AppSettings.prefs, "VolumeBoost", enabled);  
    	}
    	    	
    	boostToggle.setChecked(enabled);
    }
    
    /**
     * With refresh true only the toggle and view are updated; otherwise the service and
     * AppSettings are told first. The toggle is checked when sound is on, so it holds the inverse
     * of isMuted.
     */
    public final void applyMute(boolean isMuted, boolean refresh)
    {    	
    	try 
    	{
    		if (!refresh) 
			{ 
    			boostController.setMuted(isMuted); 
    			AppSettings.setMuted(isMuted); 
			}

			muteToggle.setChecked(!isMuted);
			
			volumeView.invalidate();
		}   	
    	catch (Exception e)
		{
			ErrorLogger.log(e);
		}    	    	    	
    }

    @Override
    public final void onClick(View view)
    {
        try
        {
            switch (view.getId())
            {
	            case R.id.tgl_max: // BoostToggle
	            {
	            	applyVolumeBoost(boostToggle.isChecked(), false); 	            
	                                
	                break;
	            }
	            
	            case R.id.tgl_mute:	            
	            {
	            	// Checked means unmuted, so the negation is the new muted state.
	            	applyMute(!muteToggle.isChecked(), false);	            
	                
	                break;
	            }
	                  	        	
	        	case R.id.tgl_eq: // EqToggle
	            {           	
	        		// Stores the new EQ state and marks it loaded, then starts the controller or
	        		// stops and releases it; a controller error is logged, but the toggle and view
	        		// still follow the new state.
	        		final boolean useEQ = eqToggle.isChecked();        			
	
	        		try
	            	{	        			
	        			AppSettings.useEQ = useEQ;
	        			AppSettings.useEQLoaded = true;
	        			
	        			SharedPreferences.Editor editor = AppSettings.prefs.edit();
	        			editor.putBoolean("UseEQ", useEQ);
	        			editor.apply();
	        			
	        			try 
	        			{         				
	        				EqualizerController playerCore = App.instance.playerCore; if (useEQ)
		            		{
		        				playerCore.start();
		            		}
		            		else
		            		{
		            			playerCore.stop();
		            			
		               			playerCore.release();       					
		            		}
			        	}
	    		        catch (Exception e) 
			        	{
			        		ErrorLogger.log(e);
			        	}   	        			
	    		
	        			eqToggle.setChecked(useEQ);
	        			eqView.setEnabled(useEQ);
	           		}
	        		catch (Exception e)
	        		{
	        			ErrorLogger.log(e);
	        		}
	        	
	                break;
	            }

	            case R.id.tgl_bb: // BassBoostToggle
	            {
	            	// Turning bass boost on while the EQ view reports it unavailable shows a long
	            	// toast, but the setting is still stored and applied below.
	            	if (bassBoostToggle.isChecked() && !eqView.isBassBoostAvailable())
	            	{
            			String text = App.getAppContext().getResources().getString(
            						R.string.bassboost_can_be_unavailable);
            			
            			Toast.makeText(App.getAppContext(), text, Toast.LENGTH_LONG).show();	            				
            		} 
	            	
					final boolean useBassBoost = bassBoostToggle.isChecked();
					
					try 
					{
						AppSettings.setBassBoostEnabled(useBassBoost);					
						
						try
						{
							// Applied in its own try, so an audio-side failure still lets the
							// toggle and EQ view update.
							App.instance.backgroundSync.setEnabled(
									useBassBoost);        						
						}
						catch (Exception e)
						{
							ErrorLogger.log(e);
						}
						
						bassBoostToggle.setChecked(useBassBoost);
						eqView.setBassBoostEnabled(useBassBoost);
					}
					catch (Exception e)
					{
						ErrorLogger.log(e);
					}
										
	                break;
	            }
            }
        }
        catch (Exception e)
        {
        	ErrorLogger.log(e);
        }
	}	
}
