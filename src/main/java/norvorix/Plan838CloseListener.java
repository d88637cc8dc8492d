/*
 * Click handler that finishes the En_838 plan screen it was created with.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.En_838;

public final class Plan838CloseListener implements View.OnClickListener {

	final En_838 activity;

	public Plan838CloseListener(En_838 close) {
		activity = close;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
