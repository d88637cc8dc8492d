/*
 * Click listener that sends a view click to the given report screen's back handling, so the button
 * behaves like the system Back key.
 */
package norvorix;

import android.view.View;

import reports.PremiumDueBreakUp;

public final class BackButtonClickListener implements
		android.view.View.OnClickListener {
	
	final PremiumDueBreakUp report;
	
	public BackButtonClickListener(PremiumDueBreakUp report) {
		this.report = report;
	}
	
	@Override
	public final void onClick(View view)
	{
		  report.onBackPressed();
	}
}
