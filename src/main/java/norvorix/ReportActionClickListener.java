/*
 * Sends the report's prepared message by email on a click, leaving both the message text and the
 * sending to the report.
 */
package norvorix;

import android.view.View;

import reports.PremiumDueBreakUp;

public final class ReportActionClickListener implements
		android.view.View.OnClickListener {
	
	final PremiumDueBreakUp report;
	
	public ReportActionClickListener(PremiumDueBreakUp report) {
		this.report = report;
	}
	
	@Override
	public final void onClick(View view)
	{
		PremiumDueBreakUp.sendEmail(report, PremiumDueBreakUp.getMessage(report));
	}
}
