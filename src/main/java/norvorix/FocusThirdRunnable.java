/*
 * Runnable that moves focus to the En_836 host's getTrField field when run.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.En_836;

public final class FocusThirdRunnable implements Runnable {
	final En_836 host;

	public FocusThirdRunnable(En_836 host) {
		this.host = host;
	}

	@Override
	public final void run() {
		En_836.getTrField(this.host).requestFocus();

	}
}
