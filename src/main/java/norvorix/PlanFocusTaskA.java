/*
 * Runnable that requests input focus for the plan screen's sum-assured field when run.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Plan_822;

public final class PlanFocusTaskA implements Runnable {
	final Plan_822 plan;

	public PlanFocusTaskA(Plan_822 plan) {
		this.plan = plan;
	}

	@Override
	public void run() {
		Plan_822.getSumAssuredField(this.plan).requestFocus();

	}
}
