/*
 * Switches the filter screen to a sum-assured range. Checking its box enables the two sum-assured
 * inputs, disables the premium inputs and unchecks the premium box, so at most one range is active
 * when the filter is applied.
 */
package norvorix;

import android.widget.CompoundButton;
import android.widget.EditText;

import reports.ReportFilter;

public final class SumAssuredToggleListener
	implements android.widget.CompoundButton.OnCheckedChangeListener
{

    private final EditText premFrom;
    private final EditText premTo;
    private final EditText saFrom;
    private final EditText saTo;
    final ReportFilter filter;

    public SumAssuredToggleListener(ReportFilter reportFilter, EditText premFromText, EditText premToText, EditText saFromText, EditText saToText)
    {
        filter = reportFilter;
        premFrom = premFromText;
        premTo = premToText;
        saFrom = saFromText;
        saTo = saToText;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Unchecking does nothing here, and the sum-assured inputs stay enabled until another
        // listener changes them.
        if(isChecked)
        {
            premFrom.setEnabled(false);
            premTo.setEnabled(false);
            saFrom.setEnabled(true);
            saTo.setEnabled(true);
            ReportFilter.getFilterPremButton(filter).setChecked(false);
        }
    }
}
