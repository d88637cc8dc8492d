/*
 * Requests input focus for the TR edit text of the given Plan_816 screen when run.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Plan_816;

public final class FocusRunnable implements Runnable {
	
	final Plan_816 plan;

	public FocusRunnable(Plan_816 plan_816) {
		plan = plan_816;
	}

	@Override
	public final void run() {
		Plan_816.getTrEditText(plan).requestFocus();
	}
	
}
