/*
 * Runnable that asks for input focus on the field that Si_837.getCirField returns for the held
 * activity.
 */
package norvorix;

import com.fenviro.bimadeep.Si_837;

public final class FocusCirFieldExtended implements Runnable {
	final Si_837 activity;

	public FocusCirFieldExtended(Si_837 activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Si_837.getCirField(activity).requestFocus();
	}
}
