/*
 * Marks the notice as shown, closes the dialog and, when the network is up, starts a background
 * version check for the tracker.
 */
package norvorix;

import android.content.Context;
import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.SplashActivity_Tracker;

import data_import.MainActivity_Tracker;

public final class LicenseUpdateDialogListener implements
		android.content.DialogInterface.OnClickListener {
	
	final MainActivity_Tracker tracker;
	
	public LicenseUpdateDialogListener(MainActivity_Tracker tracker) {
		this.tracker = tracker;
	}

	  @Override
	  public final void onClick(DialogInterface dialog, int which)
	  {
	    SplashActivity_Tracker.noticeShown = true;
	    dialog.cancel();
	    if (MainActivity_Tracker.isNetworkAvailable((Context) tracker))
	    {
	      // Setting the pending flag first makes the version check run quietly, hiding its
	      // progress dialog and its up-to-date and failure messages.
	      MainActivity_Tracker.setUpdatePending(tracker, true);
	      // The task is stored on the tracker and then read back to start it with no parameters.
	      MainActivity_Tracker.setVersionTask(tracker, new VersionCheckTask(tracker, (byte) 0));
	      MainActivity_Tracker.getVersionTask(tracker).execute(new Void[0]);
	    }
	  }
}
