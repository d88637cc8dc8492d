/*
 * Filters the report records after each edit of the search text, keeping rows whose entry 3
 * contains the text regardless of case, then asks the report to refresh its list.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

import reports.PremiumDueReportMain;

public final class SearchTextWatcher implements TextWatcher {
	
	final PremiumDueReportMain reportMain;
	
	public SearchTextWatcher(PremiumDueReportMain reportMain) {
		this.reportMain = reportMain;
	}
	
	@Override
	public final void afterTextChanged(Editable editable)
	{
		String str = editable.toString();
		// A fresh empty list is installed before matching, so each search starts from all records
		// rather than from the previous result.
		PremiumDueReportMain.setFilteredRecords(reportMain, new ArrayList<String[]>());
		if (str.length() > 0)
		{
			// The loop ends only through the size check below: with non-empty text it refreshes
			// and returns there, so the code after this block runs only for empty text.
			for (int i = 0;; i++)
			{
				if (i >= PremiumDueReportMain.getAllRecords(reportMain).size())
				{
					if (str.length() <= 0) {
						break;
					}
					PremiumDueReportMain.refreshList(reportMain);
					return;
				}
				// Match against the name column, ignoring case
				if (((String[])PremiumDueReportMain.getAllRecords(reportMain).get(i))[3].toUpperCase().contains(str.toUpperCase())) {
					PremiumDueReportMain.getFilteredRecords(reportMain).add((String[])PremiumDueReportMain.getAllRecords(reportMain).get(i));
				}
			}
		}
		// Empty text restores every record through a clone, giving a separate list that can change
		// without altering the full list.
		PremiumDueReportMain.setFilteredRecords(reportMain, (ArrayList<String[]>)PremiumDueReportMain.getAllRecords(reportMain).clone());
		PremiumDueReportMain.refreshList(reportMain);
	}
	
	@Override
	public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
	
	@Override
	public final void onTextChanged(CharSequence sequence, int start, int before, int count) {}
}
