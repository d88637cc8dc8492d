/*
 * Click handler that starts a new PolicyUpdateTask for the activity on each click; an AsyncTask
 * can run only once, so every click needs its own instance.
 */
package norvorix;

import android.view.View;

import com.ixtalix.tab_bimadeep.UpActivity;

public final class StartTaskClickListener implements View.OnClickListener {
	final UpActivity activity;
	public StartTaskClickListener(UpActivity activity) {
		super();
		this.activity = activity;
	}
	public final void onClick(View view) {
		PolicyUpdateTask updater = new PolicyUpdateTask(this.activity, (byte) 0);
   	 	updater.execute(new Void[0]);
	}
}
