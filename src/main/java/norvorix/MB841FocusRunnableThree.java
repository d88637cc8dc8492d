/*
 * Runnable that, when run, requests input focus for the field trEditOf returns from its MB841
 * screen.
 */
package norvorix;

import com.fenviro.bimadeep.MB841;

public final class MB841FocusRunnableThree implements Runnable {

	final MB841 activity;

	public MB841FocusRunnableThree(MB841 m) {
		activity = m;
	}

	@Override
	public void run() {
		MB841.trEditOf(activity).requestFocus();
	}
}
