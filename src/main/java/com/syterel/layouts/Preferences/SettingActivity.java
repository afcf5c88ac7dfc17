/*
 * Hosts a single preference screen chosen by the "Title" and "Type" Intent extras. onCreate picks
 * the layout variant, themes the inflated root and asks a ScreenFactory for the fragment that
 * matches the ScreenId. It then maps that id's ordinal to a header icon. showSettings fills in the
 * title and icon, places the fragment in settings_placer and makes the back button finish the
 * activity. Saved state is discarded, so each recreation builds the screen again from the Intent.
 */
package com.syterel.layouts.Preferences;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.a_2;
import androidx.fragment.app.d0_2;

import app.base.ImmersiveActivity;
import com.google.android.gms.internal.ads.h_2;
import com.syterel.views.Views.CustomImageButton;
import compat.ContextResources;
import settings.ScreenFactory;
import common.PreferenceFragmentBase;
import logging.ErrorLogger;
import screens.ScreenId;
import graphics.BitmapUtils;

import java.lang.ref.WeakReference;

import jalrevik.reel.tape.recorder.R;

public class SettingActivity extends ImmersiveActivity {

    /**
     * Only a weak reference is kept; once committed, the fragment manager holds the fragment
     * itself.
     */
    public WeakReference<PreferenceFragmentBase> settingsFragment;

    public final void showSettings(String title, int source, PreferenceFragmentBase fragment) {
        try {
            ((TextView) findViewById(R.id.txt_title)).setText(title);
            ((ImageView) findViewById(R.id.iv_icon))
                    .setImageDrawable(ContextResources.Drawables.get(this, source));
            // With a null fragment the header is still filled in but no screen content is added.
            if (fragment != null) {
                d0_2 fragMan = G();
                a_2 fragTran = new a_2(fragMan);
                fragTran.e(R.id.settings_placer, fragment, null, 1);
                fragTran.d(true);
            }
            ((CustomImageButton) findViewById(R.id.btn_back)).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                } });
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout variant depends on the standard-layout setting.
        setContentView(settings.AppSettings.isStandardLayout() ? R.layout.activity_settings : R.layout.activity_settings_l);
        try {
            // The root of the inflated layout is the first child of the content frame, and the
            // theme is applied to that root.
            BitmapUtils.applyTheme(this, (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
            final String title = getIntent().getStringExtra("Title");
            // A missing "Type" extra yields null, so ordinal() below throws and the error is only
            // logged.
            final ScreenId screenID = (ScreenId) getIntent().getSerializableExtra("Type");
            final ScreenFactory screenProvider = h_2.m(ScreenFactory.class);
            if (screenProvider != null) {
                this.settingsFragment = new WeakReference<PreferenceFragmentBase>(screenProvider.createScreen(screenID));
                // The icon depends on the ScreenId declaration order: ordinals 0 to 6 get their
                // own icons and any others keep the generic settings icon, so reordering the enum
                // changes the icons.
                int drawableId = R.drawable.ic_settings;
                switch (screenID.ordinal()) {
                    case 0: drawableId = R.drawable.ic_playback; break;
                    case 1: drawableId = R.drawable.ic_rendering; break;
                    case 2: drawableId = R.drawable.ic_notifications; break;
                    case 3: drawableId = R.drawable.ic_functions; break;
                    case 4: drawableId = R.drawable.ic_app_info; break;
                    case 5: drawableId = R.drawable.ic_legal_info; break;
                    case 6: drawableId = R.drawable.ic_troubleshooting; break;
                }
                showSettings(title, drawableId, settingsFragment.get());
            }
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outSate) {
        super.onSaveInstanceState(outSate);
        // Clearing after super drops the saved fragment state, so the fragment is not restored on
        // recreation and onCreate adds a fresh one.
        outSate.clear();
    }
}
