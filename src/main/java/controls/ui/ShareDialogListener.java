/*
 * Share dialog callback holding the player fragment and the AnimStyles that showShareDialog also
 * sets as the dialog's impression source.
 */
package controls.ui;

import anim.AnimStyles;
import app.dialog.ShareDialog;

public final class ShareDialogListener implements ShareDialog.ShareCallback
{
	public final PlayerFragment2 fragment;
	public final AnimStyles animStyles;

	public ShareDialogListener(PlayerFragment fragment, AnimStyles animStyles)
	{
		this.fragment = fragment;
		this.animStyles = animStyles;
	}
}
