/*
 * Dialog button handler for the splash screen. It cancels the dialog, opens a store listing
 * through a market: URI, and then finishes the splash activity.
 */
package norvorix;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ixtalix.tab_bimadeep.SplashActivity_Tracker;

public final class MarketRedirectListener implements DialogInterface.OnClickListener {

	final SplashActivity_Tracker tracker;

	public MarketRedirectListener(SplashActivity_Tracker tracker) {
		this.tracker = tracker;
	}

	public final void onClick(DialogInterface dialog,
			int id) {
		dialog.cancel();
		Intent intent = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.ixtalix.infocare"));
		// NEW_TASK lets the store app start in its own task instead of inside the splash screen's
		// task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		tracker.startActivity(intent);
		tracker.finish();
	}
}
