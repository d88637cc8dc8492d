/*
 * Runnable that, when run, moves input focus to the field returned by En_830.getTrField for its
 * activity.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.En_830;

public final class FocusRunnable830D implements Runnable {
	final En_830 activity;

	public FocusRunnable830D(En_830 activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		En_830.getTrField(activity).requestFocus();
	}

}
