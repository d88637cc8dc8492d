/*
 * Runnable that sets ComboActivity2's termText; plan "836", percent "45" and text "Done" show
 * "Plan : 836\t\t 45%\t\t Done".
 */
package norvorix;

import com.ixtalix.tab_bimadeep.ComboActivity2;

public final class PlanLabelUpdater implements Runnable {
	private final String plan;
	private final String percent;
	private final String text;
	
	public PlanLabelUpdater(String plan, String percent, String text) {
		this.plan = plan;
		this.percent = percent;
		this.text = text;
		
	}

	@Override
	public final void run() {
		ComboActivity2.termText.setText("Plan : " + this.plan + "\t\t " + this.percent + "%" + "\t\t " + this.text);
	}

}
