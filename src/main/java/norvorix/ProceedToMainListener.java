/*
 * Dialog button handler that cancels the dialog and moves from the splash screen to
 * MainActivity_Tracker.
 */
package norvorix;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixtalix.tab_bimadeep.SplashActivity_Tracker;

import data_import.MainActivity_Tracker;

public final class ProceedToMainListener implements
		DialogInterface.OnClickListener {

	final SplashActivity_Tracker tracker;

	public ProceedToMainListener(SplashActivity_Tracker tracker) {
		this.tracker = tracker;
	}

	public final void onClick(DialogInterface dialog,
			int id) {
		dialog.cancel();
		Intent intent = new Intent(tracker,
				MainActivity_Tracker.class);
		tracker.startActivity(intent);
		// Finishing the splash after starting the main screen takes it off the back stack, so Back
		// from the main screen does not return to it.
		tracker.finish();
	}
}
