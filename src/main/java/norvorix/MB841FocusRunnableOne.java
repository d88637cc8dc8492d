/*
 * Runnable that, when run, requests input focus for the field cirEditOf returns from its MB841
 * screen.
 */
package norvorix;

import com.fenviro.bimadeep.MB841;

public final class MB841FocusRunnableOne implements Runnable {

	final MB841 activity;

	public MB841FocusRunnableOne(MB841 m) {
		activity = m;
	}

	@Override
	public void run() {
		MB841.cirEditOf(activity).requestFocus();
		
	}

}
