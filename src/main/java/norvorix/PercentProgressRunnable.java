/*
 * Writes a percent and a label into planText; for example, "40" and "Term" give " 40%\t\t Term".
 */
package norvorix;

import com.ixtalix.tab_bimadeep.ComboActivity;

public final class PercentProgressRunnable implements Runnable{
	private final String percent;
	private final String text;

	public PercentProgressRunnable(String percent, String text) {
		this.percent = percent;
		this.text = text;
	}
	@Override
	public final void run() {
	    ComboActivity.planText.setText(" "+this.percent+"%\t\t "+this.text);
	}
}
