/*
 * Button handler that closes PresentationActivity34 by finishing it.
 */
package norvorix;

import android.view.View;

import com.ixtalix.tab_bimadeep.PresentationActivity34;

public final class PresentationActivity34FinishListener implements View.OnClickListener {
	
	final PresentationActivity34 activity;

	public PresentationActivity34FinishListener(PresentationActivity34 activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
