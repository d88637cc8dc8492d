package norvorix;

import android.os.AsyncTask;

import reports.PremiumDueReportMain;

/**
 * Loads the policy list for a report off the main thread, then shows it on the main thread.
 */
public final class ReportTask extends AsyncTask {
	final PremiumDueReportMain report;

	public ReportTask(PremiumDueReportMain reportMain) {
		super();
		report = reportMain;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Database folder under the app's own data directory, built from the package name.
		String s = "/data/data/" + report.getPackageName() + "/databases/";
		// Called before the static query methods below, so it must stay first.
		PolicyDataSource.getInstance(report.getApplicationContext(), s, report);
		// Report kinds are tested in this order and only the first match runs a query. If none
		// matches, the stored policies are left as they were.
		if (PremiumDueReportMain.isPolicyReport(report))
			PremiumDueReportMain.setPolicies( report,
					PolicyDataSource.getFilteredPolicyReport(
							PremiumDueReportMain.getQueryFilter(report), "", PremiumDueReportMain
									.getQueryMode(report), "", PremiumDueReportMain
									.getQuerySort(report), PremiumDueReportMain
									.getQueryDate(report), PremiumDueReportMain.getQueryOptions(report)));
		else if (PremiumDueReportMain.isDueWithinYears(report))
			PremiumDueReportMain.setPolicies(report,
					PolicyDataSource.getFilteredPoliciesDueWithinYears(
							PremiumDueReportMain.getQueryFilter(report), PremiumDueReportMain.getQueryMode(report), PremiumDueReportMain
									.getQuerySort(report), (new Integer(PremiumDueReportMain.getDueYears(report))).intValue(), PremiumDueReportMain
									.getQueryOptions(report)));
		else if (PremiumDueReportMain.isDueSoon(report))
			PremiumDueReportMain.setPolicies(report,
					PolicyDataSource.getFilteredPoliciesDueSoon(PremiumDueReportMain.getQueryFilter(report), PremiumDueReportMain
							.getQueryMode(report), PremiumDueReportMain.getQuerySort(report), PremiumDueReportMain.getQueryOptions(report)));
		else if (PremiumDueReportMain.isDateRange(report))	
			PremiumDueReportMain.setPolicies(report,
					PolicyDataSource.getFilteredPoliciesInDateRange(PremiumDueReportMain.getQueryFilter(report), "", PremiumDueReportMain
							.getQueryMode(report), "", PremiumDueReportMain.getQuerySort(report), PremiumDueReportMain.getQueryDate(report), PremiumDueReportMain.getQueryOptions(report)));
		return null;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		super.onPostExecute(obj);
		// Clears the status text and shows the list, then reapplies the filter only when a filter
		// model exists.
		PremiumDueReportMain.getStatusView(report).setText("");
		PremiumDueReportMain.showPolicies(report, PremiumDueReportMain
				.getPolicies(report));
		if (PremiumDueReportMain.getFilterModel(report) != null)
			PremiumDueReportMain.applyFilter(report);
	}
}
