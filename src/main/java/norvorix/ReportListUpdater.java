/*
 * Rebuilds the report list from the filtered records, updates the record count text and closes the
 * progress dialog, all as one Runnable that works on views.
 */
package norvorix;

import java.util.Arrays;
import java.util.List;

import reports.PremiumDueReportMain;

public final class ReportListUpdater implements Runnable {
	
	final PremiumDueReportMain reportMain;
	
	public ReportListUpdater(PremiumDueReportMain reportMain) {
		this.reportMain = reportMain;
	}
	
	  @Override
	  public void run()
	  {
	    // The adapter receives, next to the records, a fixed-size list holding one null slot per
	    // filtered record.
	    List list = Arrays.asList(new String[PremiumDueReportMain.getFilteredRecords(reportMain).size()]);
	    PremiumDueAdapter adapter = new PremiumDueAdapter(reportMain, PremiumDueReportMain.getFilteredRecords(reportMain), list, reportMain, PremiumDueReportMain.getReportTitle(reportMain));
	    PremiumDueReportMain.getListView(reportMain).setAdapter(null);
	    PremiumDueReportMain.getListView(reportMain).setAdapter(adapter);
	    // With twelve filtered records the text reads Showing 12 Recods.
	    PremiumDueReportMain.getCountView(reportMain).setText("Showing " + PremiumDueReportMain.getFilteredRecords(reportMain).size() + " Recods");
	    try
	    {
	      PremiumDueReportMain.getProgressDialog().dismiss();
	      return;
	    }
	    // The progress dialog may be missing or already gone
	    catch (Exception e) {}
	  }
}
