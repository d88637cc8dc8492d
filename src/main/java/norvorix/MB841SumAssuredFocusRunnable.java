/*
 * Runnable that requests input focus for the view returned by MB841.sumAssuredEditOf.
 */
package norvorix;

import com.fenviro.bimadeep.MB841;

public final class MB841SumAssuredFocusRunnable implements Runnable {
	public MB841SumAssuredFocusRunnable(MB841 mb841) {
		this.activity = mb841;
	}

	final MB841 activity;

	@Override
	public final void run() {
		MB841.sumAssuredEditOf(activity).requestFocus();
	}
}
