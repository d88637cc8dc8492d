/*
 * Runnable that requests input focus for the plan screen's CIR field when run.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Plan_822;

public final class PlanFocusTaskB implements Runnable {
	final Plan_822 plan;

	public PlanFocusTaskB(Plan_822 plan) {
		this.plan = plan;
	}

	@Override
	public void run() {
		Plan_822.getCirField(this.plan).requestFocus();

	}
}
