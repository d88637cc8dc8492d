/*
 * Runnable that, when run, gives input focus to the field returned by P904_Activity.getSumField
 * for its activity.
 */
package norvorix;

import com.fenviro.bimadeep.P904_Activity;

public final class SumFocusRunnable implements Runnable {
	final P904_Activity activity;
	
	public SumFocusRunnable(P904_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		P904_Activity.getSumField(activity).requestFocus();
	}
}
