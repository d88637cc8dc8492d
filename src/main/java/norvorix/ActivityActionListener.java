/*
 * Click handler that passes every click on its view to UpActivity.resetState for the activity it
 * was built with.
 */
package norvorix;

import android.view.View;

import com.ixtalix.tab_bimadeep.UpActivity;

public final class ActivityActionListener implements View.OnClickListener {
	final UpActivity activity;
	public ActivityActionListener(UpActivity activity) {
		super();
		this.activity = activity;
	}
	public final void onClick(View view) {
		UpActivity.resetState(this.activity);
	}
}
