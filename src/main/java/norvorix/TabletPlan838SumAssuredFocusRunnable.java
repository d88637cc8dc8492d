/*
 * Runnable that moves focus to the En_838 host's getSumAssuredField field when run.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.En_838;

public final class TabletPlan838SumAssuredFocusRunnable implements Runnable {
	final En_838 host;

	public TabletPlan838SumAssuredFocusRunnable(En_838 host) {
		this.host = host;
	}

	@Override
	public final void run() {

		En_838.getSumAssuredField(this.host).requestFocus();

	}
}
