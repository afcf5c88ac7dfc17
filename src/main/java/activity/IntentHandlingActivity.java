/*
 * Passes ACTION_VIEW intents to PlaylistImporter.importFile with the intent's data URI, both for
 * the launch intent and for intents delivered later through onNewIntent.
 */
package activity;

import android.content.Intent;
import android.os.Bundle;

import app.playlist2.PlaylistImporter;
import logging.ErrorLogger;

public abstract class IntentHandlingActivity extends PermissionActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Skipping when a saved state exists keeps a recreated activity from importing the launch
        // intent's file a second time.
        if (savedInstanceState == null)
            handleViewIntent(getIntent());
    }

    public final void handleViewIntent(Intent intent)
    {
        try
        {
            // A null intent or a null action does nothing, and the action is compared ignoring
            // case.
            if(intent!=null && intent.getAction()!=null && intent.getAction().equalsIgnoreCase(Intent.ACTION_VIEW))
            {
                PlaylistImporter.importFile(this, intent.getData());
            }
        }
        catch(Exception ex)
        {
            ErrorLogger.logError(ex);
        }
    }

    @Override
    public final void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        handleViewIntent(intent);
    }
}
