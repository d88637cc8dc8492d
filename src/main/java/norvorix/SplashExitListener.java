package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.SplashActivity_Tracker;

/**
 * Dialog button handler that cancels the dialog and then finishes the splash activity, leaving the
 * splash screen.
 */
public final class SplashExitListener implements DialogInterface.OnClickListener {

	final SplashActivity_Tracker tracker;

	public SplashExitListener(SplashActivity_Tracker tracker) {
		this.tracker = tracker;
	}

	public final void onClick(DialogInterface dialog,
			int id) {
		dialog.cancel();
		tracker.finish();
	}
}
