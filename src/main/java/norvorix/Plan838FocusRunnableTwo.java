/*
 * Runnable that, when run, requests input focus for the field getCirEditText returns from its
 * En_838 screen.
 */
package norvorix;

import com.fenviro.bimadeep.En_838;

public final class Plan838FocusRunnableTwo implements Runnable {

	final En_838 activity;

	public Plan838FocusRunnableTwo(En_838 fr) {
		activity = fr;
	}

	@Override
	public void run() {
		En_838.getCirEditText(activity).requestFocus();
	}
}
