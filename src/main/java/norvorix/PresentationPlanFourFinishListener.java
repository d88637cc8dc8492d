/*
 * Finishes the Presentation20Activity given at construction on each click of the bound view. No
 * result is set before closing.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Presentation20Activity;

public final class PresentationPlanFourFinishListener implements View.OnClickListener {

	final Presentation20Activity activity;

	public PresentationPlanFourFinishListener(Presentation20Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}


}
