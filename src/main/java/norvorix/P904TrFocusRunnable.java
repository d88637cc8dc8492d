/*
 * Runnable that requests input focus for the view returned by P904_Activity.getTrField.
 */
package norvorix;

import com.fenviro.bimadeep.P904_Activity;

public final class P904TrFocusRunnable implements Runnable {
	final P904_Activity activity;

	public P904TrFocusRunnable(P904_Activity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void run() {
		P904_Activity.getTrField(activity).requestFocus();
	}
}
