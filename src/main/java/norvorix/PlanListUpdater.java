/*
 * Runnable that shows the plan, with a leading space, in commonText and appends the same string to
 * the pending plan list, one entry per run.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.ComboActivity2;

public final class PlanListUpdater implements Runnable {
	private final String plan;	
	
	public PlanListUpdater(String plan) {
		this.plan = plan;		
		
	}

	@Override
	public final void run() {
		ComboActivity2.commonText.setText(" "+this.plan);
		ComboActivity2.getPendingPlans().add(" "+this.plan);
	}

}
