/*
 * When its checkbox turns on, sets the issue date column as the report's sort field and unchecks
 * the name, FUP and premium sort boxes.
 */
package norvorix;

import android.widget.CompoundButton;

import reports.ReportFilter;

public final class IssueDateFilterListener
	implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final ReportFilter filter;

    public IssueDateFilterListener(ReportFilter reportFilter)
    {
        filter = reportFilter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Unchecking leaves the sort field as it was; only a newly checked box changes it.
        if(isChecked)
        {
            ReportFilter.setSortField(filter, "POLICIES.ISSUE_DT");
            ReportFilter.getSortNameButton(filter).setChecked(false);
            ReportFilter.getSortFupButton(filter).setChecked(false);
            ReportFilter.getSortPremButton(filter).setChecked(false);
        }
    }
}
