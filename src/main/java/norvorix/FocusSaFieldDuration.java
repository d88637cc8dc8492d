/*
 * Runnable that asks for input focus on the field that Si_817.getSumAssuredField returns for the
 * held activity.
 */
package norvorix;

import com.fenviro.bimadeep.Si_817;

public final class FocusSaFieldDuration implements Runnable {
	final Si_817 activity;

	public FocusSaFieldDuration(Si_817 activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Si_817.getSumAssuredField(activity).requestFocus();
	}
}
