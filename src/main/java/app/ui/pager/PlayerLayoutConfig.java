/*
 * Provides the player container id: the initializer block overwrites the -1 default with
 * R.id.flPlayer.
 */
package app.ui.pager;

import jalrevik.reel.tape.recorder.R;

import app.ui.ids.ViewIds;

public final class PlayerLayoutConfig implements ViewIds.ViewIdProvider {

	public int containerId = -1;

	{
		containerId = R.id.flPlayer;
	}
}
