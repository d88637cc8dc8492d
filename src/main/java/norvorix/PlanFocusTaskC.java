/*
 * Runnable that requests input focus for the plan screen's DAB field when run.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Plan_822;

public final class PlanFocusTaskC implements Runnable {
	final Plan_822 plan;

	public PlanFocusTaskC(Plan_822 plan) {
		this.plan = plan;
	}

	@Override
	public void run() {
		Plan_822.getDabField(this.plan).requestFocus();

	}
}
