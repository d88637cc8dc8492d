/*
 * Dialog button handler that finishes the given activity and then cancels the dialog whose button
 * was pressed.
 */
package norvorix;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishDialogListener implements
		DialogInterface.OnClickListener {

	private final Activity activity;

	public FinishDialogListener(final Activity activity) {
		this.activity = activity;
	}

	public final void onClick(
			final DialogInterface dialog, int which) {
		activity.finish();
		dialog.cancel();
	}
}
