/*
 * Runnable that, when run, requests input focus for the field getDabEditText returns from its
 * En_838 screen.
 */
package norvorix;

import com.fenviro.bimadeep.En_838;

public final class Plan838FocusRunnableThree implements Runnable {

	final En_838 activity;

	public Plan838FocusRunnableThree(En_838 fr) {
		activity = fr;
	}

	@Override
	public void run() {
		En_838.getDabEditText(activity).requestFocus();
	}
}
