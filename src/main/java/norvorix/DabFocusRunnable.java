/*
 * Runnable that, when run, gives input focus to the field returned by P904_Activity.getDabField
 * for its activity.
 */
package norvorix;

import com.fenviro.bimadeep.P904_Activity;

public final class DabFocusRunnable implements Runnable {
	final P904_Activity activity;
	
	public DabFocusRunnable(P904_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		P904_Activity.getDabField(activity).requestFocus();
	}
}
