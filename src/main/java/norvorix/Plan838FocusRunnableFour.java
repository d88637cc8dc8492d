/*
 * Runnable that, when run, requests input focus for the field getTrEditText returns from its
 * En_838 screen.
 */
package norvorix;

import com.fenviro.bimadeep.En_838;

public final class Plan838FocusRunnableFour implements Runnable {

	final En_838 activity;

	public Plan838FocusRunnableFour(En_838 fr) {
		activity = fr;
	}

	@Override
	public void run() {
		En_838.getTrEditText(activity).requestFocus();
	}
}
