/*
 * Dialog button handler whose whole action is to cancel the dialog that was clicked, whichever
 * button it is attached to.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.UpActivity;

public final class UpCancelClickListener implements DialogInterface.OnClickListener {
	final UpActivity activity;
	public UpCancelClickListener(UpActivity activity) {
		super();
		this.activity = activity;
	}
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
