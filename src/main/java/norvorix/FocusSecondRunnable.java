/*
 * Runnable that moves focus to the En_836 host's getDabField field when run.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.En_836;

public final class FocusSecondRunnable implements Runnable {
	final En_836 host;

	public FocusSecondRunnable(En_836 host) {
		this.host = host;
	}

	@Override
	public final void run() {
		En_836.getDabField(this.host).requestFocus();

	}
}
