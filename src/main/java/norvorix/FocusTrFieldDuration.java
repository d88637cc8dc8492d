/*
 * Runnable that asks for input focus on the field that Si_817.getTrField returns for the held
 * activity.
 */
package norvorix;

import com.fenviro.bimadeep.Si_817;

public final class FocusTrFieldDuration implements Runnable {
	final Si_817 activity;

	public FocusTrFieldDuration(Si_817 activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Si_817.getTrField(activity).requestFocus();
	}
}
