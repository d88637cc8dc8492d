/*
 * Ends the whole process on a button press after asking for a garbage collection; System.exit(0)
 * stops it at once, with no further activity lifecycle callbacks.
 */
package norvorix;

import android.content.DialogInterface;

import data_import.MainActivity_Tracker;

public final class ExitAppDialogListener implements
android.content.DialogInterface.OnClickListener {

	final MainActivity_Tracker tracker;
	
	public ExitAppDialogListener(MainActivity_Tracker tracker) {
		this.tracker = tracker;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		System.gc();
		System.exit(0);
	}
}
