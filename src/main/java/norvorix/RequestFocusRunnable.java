/*
 * Runnable that requests input focus for the MB34 view returned by getSumField.
 */
package norvorix;

import com.fenviro.bimadeep.MB34;

public final class RequestFocusRunnable implements Runnable {

	public RequestFocusRunnable(MB34 mainActivity) {
		this.activity = mainActivity;
	}

	final MB34 activity;
	@Override
	public final void run() {
		MB34.getSumField(activity).requestFocus();
	}
}
