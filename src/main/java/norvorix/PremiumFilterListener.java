/*
 * Makes POLICIES.PREMIUM the sort column when its checkbox turns on, and unchecks the name, FUP
 * and DOC sort boxes so the sort boxes stay mutually exclusive.
 */
package norvorix;

import android.widget.CompoundButton;

import reports.ReportFilter;

public final class PremiumFilterListener
	implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final ReportFilter filter;

    public PremiumFilterListener(ReportFilter reportFilter)
    {
        filter = reportFilter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // An unchecked event is ignored and leaves the sort field unchanged.
        if(isChecked)
        {
            ReportFilter.setSortField(filter, "POLICIES.PREMIUM");
            ReportFilter.getSortNameButton(filter).setChecked(false);
            ReportFilter.getSortFupButton(filter).setChecked(false);
            ReportFilter.getSortDocButton(filter).setChecked(false);
        }
    }
}
