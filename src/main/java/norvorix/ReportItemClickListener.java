/*
 * Reacts to a tap on a report row by looking up the record at the tapped position in the full
 * record list.
 */
package norvorix;

import android.view.View;
import android.widget.AdapterView;

import reports.PremiumDueReportMain;

public final class ReportItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	
	final PremiumDueReportMain reportMain;
	
	public ReportItemClickListener(PremiumDueReportMain reportMain) {
		this.reportMain = reportMain;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// A position outside the full record list throws IndexOutOfBoundsException.
		PremiumDueReportMain.getAllRecords(reportMain).get(position);
	}
}
