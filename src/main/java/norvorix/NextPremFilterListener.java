/*
 * When its checkbox turns on, sorts the report by the POLICIES.NEXTPREM column and unchecks the
 * name, DOC and premium sort boxes, so at most one sort choice stays selected.
 */
package norvorix;

import android.widget.CompoundButton;

import reports.ReportFilter;

public final class NextPremFilterListener
	implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final ReportFilter filter;

    public NextPremFilterListener(ReportFilter reportFilter)
    {
        filter = reportFilter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Nothing happens on uncheck, so the last chosen sort field stays in effect.
        if(isChecked)
        {
            ReportFilter.setSortField(filter, "POLICIES.NEXTPREM");
            ReportFilter.getSortNameButton(filter).setChecked(false);
            ReportFilter.getSortDocButton(filter).setChecked(false);
            ReportFilter.getSortPremButton(filter).setChecked(false);
        }
    }
}
