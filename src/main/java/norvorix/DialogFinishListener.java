/*
 * Dialog button handler that dismisses the dialog and then finishes the ExPresentMenuActivity it
 * was built with.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.ExPresentMenuActivity;

public final class DialogFinishListener implements
		DialogInterface.OnClickListener {
	final ExPresentMenuActivity activity;

	public DialogFinishListener(ExPresentMenuActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
