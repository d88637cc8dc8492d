/*
 * Dialog button handler that sets the static SplashActivity_Tracker.noticeShown flag to true and
 * then cancels the dialog, which leaves the activity open.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.ExPresentMenuActivity;
import com.ixtalix.tab_bimadeep.SplashActivity_Tracker;

public final class ExPresentMenuNoticeCancelListener implements
		DialogInterface.OnClickListener {
	final ExPresentMenuActivity activity;

	public ExPresentMenuNoticeCancelListener(ExPresentMenuActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SplashActivity_Tracker.noticeShown = true;
		dialog.cancel();
	}
}
