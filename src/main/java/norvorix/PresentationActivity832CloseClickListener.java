/*
 * Click handler that finishes the PresentationActivity832 it was created with.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.PresentationActivity832;

public final class PresentationActivity832CloseClickListener implements View.OnClickListener {
	final PresentationActivity832 activity;
	public PresentationActivity832CloseClickListener(PresentationActivity832 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
