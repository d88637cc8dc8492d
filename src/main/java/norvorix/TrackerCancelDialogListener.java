/*
 * Dialog button listener that closes the dialog it was clicked in by cancelling it, whichever
 * button was pressed.
 */
package norvorix;

import android.content.DialogInterface;

import data_import.MainActivity_Tracker;

public final class TrackerCancelDialogListener implements
		android.content.DialogInterface.OnClickListener {
	
	final MainActivity_Tracker tracker;
	
	public TrackerCancelDialogListener(MainActivity_Tracker tracker) {
		this.tracker = tracker;
	}
	
	  @Override
	  public void onClick(DialogInterface dialog, int which)
	  {
	    // Using cancel() rather than dismiss() also runs any cancel listener set on the dialog.
	    dialog.cancel();
	  }
}
