/*
 * Runnable that, when run, moves input focus to the field returned by FKActivity.getTrEditText for
 * its activity.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.FKActivity;

public final class FKFocusRunnable4 implements Runnable {
	final FKActivity activity;

	public FKFocusRunnable4(FKActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		FKActivity.getTrEditText(activity).requestFocus();
	}

}
