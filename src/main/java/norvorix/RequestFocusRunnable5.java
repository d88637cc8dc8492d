package norvorix;

import com.fenviro.bimadeep.MB841;

public final class RequestFocusRunnable5 implements Runnable {
	public RequestFocusRunnable5(MB841 mb841) {
		this.activity = mb841;
	}

	final MB841 activity;

	@Override
	public final void run() {
		MB841.sumAssuredEditOf(activity).requestFocus();
	}
}
