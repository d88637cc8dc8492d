/*
 * Handles a dialog button by cancelling the dialog, which runs any cancel listener registered on
 * it and then dismisses it.
 */
package norvorix;

import android.content.DialogInterface;

import data_import.MainActivity_Tracker;

public final class CancelTrackerDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final MainActivity_Tracker tracker;
	
	public CancelTrackerDialogListener(MainActivity_Tracker tracker) {
		this.tracker = tracker;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
