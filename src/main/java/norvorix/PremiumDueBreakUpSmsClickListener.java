/*
 * Click listener that texts the report's message to the fifth policy-data entry when that number
 * is long enough, and otherwise shows a short "Invalid Mobile Number." toast.
 */
package norvorix;

import android.view.View;
import android.widget.Toast;

import reports.PremiumDueBreakUp;

public final class PremiumDueBreakUpSmsClickListener implements
		android.view.View.OnClickListener {
	
	final PremiumDueBreakUp report;
	
	public PremiumDueBreakUpSmsClickListener(PremiumDueBreakUp report) {
		this.report = report;
	}
	
	@Override
	public final void onClick(View view)
	{
		// Only values of ten or more characters pass: a nine-character number falls through to the
		// toast, while a ten-character one is sent.
		if (PremiumDueBreakUp.getPolicyData(report)[4].length() > 9)
		{
			PremiumDueBreakUp.sendSms(report, PremiumDueBreakUp.getPolicyData(report)[4], PremiumDueBreakUp.getMessage(report));
			return;
		}
		Toast.makeText(report.getApplicationContext(), "Invalid Mobile Number.", Toast.LENGTH_SHORT).show();
	}
}
