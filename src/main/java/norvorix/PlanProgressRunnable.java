/*
 * Writes plan, percent and detail into termText as "Plan : ", the plan, two tabs, the percent with
 * "%", two tabs and the detail.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.ComboActivity;

public final class PlanProgressRunnable implements Runnable{

	private final String plan;
	private final String percent;
	private final String detail;
	public PlanProgressRunnable(String plan, String percent, String detail) {
		this.plan = plan;
		this.percent = percent;
		this.detail = detail;
	}

	@Override
	public final void run() {
	    ComboActivity.termText.setText("Plan : "+this.plan+"\t\t "+this.percent+"%\t\t "+this.detail);
	}
}
