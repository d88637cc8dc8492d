/*
 * Cancels the dialog whose button was pressed, which also runs that dialog's cancel listener if
 * one is set.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.DOBActivity;

public final class DobCancelListener implements DialogInterface.OnClickListener{

	final DOBActivity activity;
	public DobCancelListener(DOBActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
