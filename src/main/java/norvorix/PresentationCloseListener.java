/*
 * Click handler that finishes the health presentation activity passed to it, closing that screen
 * on any click.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.HealthPresentationActivity;

public final class PresentationCloseListener implements View.OnClickListener {

	final HealthPresentationActivity activity;

	public PresentationCloseListener(HealthPresentationActivity hpresenter) {
		activity = hpresenter;

	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
