/*
 * Opens the report filter screen with the current filter model placed in a bundle under the key
 * "rfm".
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import reports.PremiumDueReportMain;
import reports.ReportFilter;

public final class ReportFilterClickListener implements
		android.view.View.OnClickListener {
	
	final PremiumDueReportMain reportMain;
	
	public ReportFilterClickListener(PremiumDueReportMain reportMain) {
		this.reportMain = reportMain;
	}
	
	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent(reportMain, ReportFilter.class);
		Bundle bundle = new Bundle();
		// putSerializable only accepts a Serializable value, so the filter model type must
		// implement it.
		bundle.putSerializable("rfm", PremiumDueReportMain.getFilterModel(reportMain));
		intent.putExtra("bundle", bundle);
		// Request code 2 separates the filter result from other results the report screen
		// receives.
		reportMain.startActivityForResult(intent, 2);
	}
}
