/*
 * Clears both range checkboxes and disables all four range inputs, so neither the premium nor the
 * sum-assured range applies on the next apply.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import reports.ReportFilter;

public final class FilterResetListener
	implements android.view.View.OnClickListener
{

    private final EditText premFrom;
    private final EditText premTo;
    private final EditText saFrom;
    private final EditText saTo;
    final ReportFilter filter;

    public FilterResetListener(ReportFilter reportFilter, EditText premFromText, EditText premToText, EditText saFromText, EditText saToText)
    {
        filter = reportFilter;
        premFrom = premFromText;
        premTo = premToText;
        saFrom = saFromText;
        saTo = saToText;
    }

    @Override
    public final void onClick(View view)
    {
        // Text typed in the range boxes is kept, since only the checkboxes and the boxes' enabled
        // state change. Payment modes and sort choices are untouched.
        ReportFilter.getFilterPremButton(filter).setChecked(false);
        ReportFilter.getFilterSaButton(filter).setChecked(false);
        premFrom.setEnabled(false);
        premTo.setEnabled(false);
        saFrom.setEnabled(false);
        saTo.setEnabled(false);
    }
}
