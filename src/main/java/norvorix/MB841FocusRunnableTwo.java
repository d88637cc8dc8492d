/*
 * Runnable that, when run, requests input focus for the field dabEditOf returns from its MB841
 * screen.
 */
package norvorix;

import com.fenviro.bimadeep.MB841;

public final class MB841FocusRunnableTwo implements Runnable {

	final MB841 activity;

	public MB841FocusRunnableTwo(MB841 m) {
		activity = m;
	}

	@Override
	public void run() {
		MB841.dabEditOf(activity).requestFocus();
	}
}
