/*
 * Runnable that requests input focus for the plan screen's TR field when run.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Plan_822;

public final class PlanFocusTaskD implements Runnable {
	final Plan_822 plan;

	public PlanFocusTaskD(Plan_822 plan) {
		this.plan = plan;
	}

	@Override
	public void run() {
		Plan_822.getTrField(this.plan).requestFocus();

	}
}
