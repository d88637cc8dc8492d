/*
 * Runnable that asks for input focus on the field that Si_837.getSumAssuredField returns for the
 * held activity.
 */
package norvorix;

import com.fenviro.bimadeep.Si_837;

public final class FocusSaFieldExtended implements Runnable {
	final Si_837 activity;

	public FocusSaFieldExtended(Si_837 activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Si_837.getSumAssuredField(activity).requestFocus();
	}
}
