/*
 * Makes client name the report's sort column when its checkbox turns on, and unchecks the other
 * three sort boxes so at most one sort choice stays selected.
 */
package norvorix;

import android.widget.CompoundButton;

import reports.ReportFilter;

public final class ClientNameFilterListener
	implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final ReportFilter filter;

    public ClientNameFilterListener(ReportFilter reportFilter)
    {
        filter = reportFilter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // An uncheck event is ignored, so the stored sort field keeps its last value.
        if(isChecked)
        {
            ReportFilter.setSortField(filter, "CLIENT.NAME");
            ReportFilter.getSortFupButton(filter).setChecked(false);
            ReportFilter.getSortDocButton(filter).setChecked(false);
            ReportFilter.getSortPremButton(filter).setChecked(false);
        }
    }
}
