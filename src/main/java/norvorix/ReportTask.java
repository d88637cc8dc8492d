/*
 * Loads a filtered policy report on a background thread and then shows it. doInBackground opens
 * the policy data source and stores the result of one of four queries, picked by the report's type
 * flags. onPostExecute clears the count label, copies all records into the filtered list and
 * reapplies the search text when a filter model is set.
 */
package norvorix;

import android.os.AsyncTask;

import reports.PremiumDueReportMain;

public final class ReportTask extends AsyncTask {
	final PremiumDueReportMain report;

	public ReportTask(PremiumDueReportMain reportMain) {
		super();
		report = reportMain;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The data source is given the app's private databases directory, built from the package
		// name.
		String s = "/data/data/" + report.getPackageName() + "/databases/";
		PolicyDataSource.getInstance(report.getApplicationContext(), s, report);
		// The flags are tested in order and the first true one picks the query; with none true,
		// the records stay as they were. A non-numeric year for the lapsed query throws
		// NumberFormatException.
		if (PremiumDueReportMain.isPremiumDue(report))
			PremiumDueReportMain.setRecords( report,
					PolicyDataSource.getFilteredPolicyReport(
							PremiumDueReportMain.getPolicyNo(report), "", PremiumDueReportMain
									.getAgency(report), "", PremiumDueReportMain
									.getStartDate(report), PremiumDueReportMain
									.getEndDate(report), PremiumDueReportMain.getFilterModel(report)));
		else if (PremiumDueReportMain.isLapsed(report))
			PremiumDueReportMain.setRecords(report,
					PolicyDataSource.getFilteredPoliciesDueWithinYears(
							PremiumDueReportMain.getPolicyNo(report), PremiumDueReportMain.getAgency(report), PremiumDueReportMain
									.getStartDate(report), (new Integer(PremiumDueReportMain.getYear(report))).intValue(), PremiumDueReportMain
									.getFilterModel(report)));
		else if (PremiumDueReportMain.isOutstandingDetails(report))
			PremiumDueReportMain.setRecords(report,
					PolicyDataSource.getFilteredPoliciesDueSoon(PremiumDueReportMain.getPolicyNo(report), PremiumDueReportMain
							.getAgency(report), PremiumDueReportMain.getStartDate(report), PremiumDueReportMain.getFilterModel(report)));
		else if (PremiumDueReportMain.isPolicyRegister(report))	
			PremiumDueReportMain.setRecords(report,
					PolicyDataSource.getFilteredPoliciesInDateRange(PremiumDueReportMain.getPolicyNo(report), "", PremiumDueReportMain
							.getAgency(report), "", PremiumDueReportMain.getStartDate(report), PremiumDueReportMain.getEndDate(report), PremiumDueReportMain.getFilterModel(report)));
		return null;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		super.onPostExecute(obj);
		PremiumDueReportMain.getCountView(report).setText("");
		// clone gives a separate list, so narrowing the filtered list leaves the full record list
		// intact.
		PremiumDueReportMain.setFilteredRecords(report, (java.util.ArrayList) PremiumDueReportMain
				.getAllRecords(report).clone());
		if (PremiumDueReportMain.getFilterModel(report) != null)
			new SearchTextWatcher(report).afterTextChanged(PremiumDueReportMain.getSearchText(report).getText());
	}
}
