/*
 * Shows a plan name, prefixed by a space, in commonText. It adds that same string to the saved
 * records only if it is not already there.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.ComboActivity;

public final class PlanNameRunnable implements Runnable{
	
	private final String planName;
	public PlanNameRunnable(String planName) {
		this.planName = planName;
	}

	@Override
	public final void run() {
	    ComboActivity.commonText.setText(" " + this.planName);
	    if (!ComboActivity.getSavedRecords().contains(" " + this.planName))
	      ComboActivity.getSavedRecords().add(" " + this.planName);

	}

}
