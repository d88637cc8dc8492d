/*
 * Closes a dialog by cancelling it, so any cancel listener on that dialog runs.
 */
package norvorix;

import android.content.DialogInterface;

public final class Combo2CancelListener implements DialogInterface.OnClickListener{
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	    dialog.cancel();

	}

}
