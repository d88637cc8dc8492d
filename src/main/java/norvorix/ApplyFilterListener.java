/*
 * Turns the filter screen's inputs into a SQL WHERE fragment and hands it back to the caller. On
 * click it reads at most one numeric range, premium or sum assured. It then builds an OR chain of
 * payment-mode clauses from the five mode checkboxes and joins the range and mode parts into the
 * filter text. That text and each checkbox state are copied into the screen's filter model, which
 * travels back in the result intent before the screen closes. A range that fails to parse leaves
 * everything unchanged and keeps the screen open.
 */
package norvorix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import reports.ReportFilter;

public final class ApplyFilterListener
	implements android.view.View.OnClickListener
{

    /**
     * Screen whose views, checkboxes, filter strings and model this listener reads and writes
     * through ReportFilter's static accessors.
     */
    final ReportFilter filter;

    public ApplyFilterListener(ReportFilter reportFilter)
    {
        filter = reportFilter;
    }

    @Override
    public final void onClick(View view)
    {
        // The four range boxes are looked up on each click, but only the pair for the checked
        // range is parsed.
        EditText premFromText = (EditText)filter.findViewById(com.ixtalix.tab_bimadeep.R.id.etPremFrom);
        EditText premToText = (EditText)filter.findViewById(com.ixtalix.tab_bimadeep.R.id.etPremTo);
        EditText saFromText = (EditText)filter.findViewById(com.ixtalix.tab_bimadeep.R.id.etSAFrom);
        EditText saToText = (EditText)filter.findViewById(com.ixtalix.tab_bimadeep.R.id.etSATo);
        try
        {
        // The premium range wins if both range boxes are checked. With neither checked, the range
        // part of the filter is emptied.
        if(ReportFilter.getFilterPremButton(filter).isChecked())
        {
            // Both bounds are parsed before any setter runs, so an empty or non-numeric entry
            // throws here and nothing in the model or filter changes. Bounds are used as typed, so
            // a minimum above the maximum is not swapped.
            int premMin = (new Integer(premFromText.getText().toString())).intValue();
            int premMax = (new Integer(premToText.getText().toString())).intValue();
            ReportFilter.getFilterModel(filter).setPremMin((new StringBuilder()).append(premMin).toString());
            ReportFilter.getFilterModel(filter).setPremMax((new StringBuilder()).append(premMax).toString());
            ReportFilter.setFilter(filter, (new StringBuilder()).append(" Where POLICIES.PREMIUM >=").append(premMin).append(" and POLICIES.PREMIUM <=").append(premMax).toString());
        } else
        if(ReportFilter.getFilterSaButton(filter).isChecked())
        {
            int saMin = (new Integer(saFromText.getText().toString())).intValue();
            int saMax = (new Integer(saToText.getText().toString())).intValue();
            ReportFilter.getFilterModel(filter).setSaMin((new StringBuilder()).append(saMin).toString());
            ReportFilter.getFilterModel(filter).setSaMax((new StringBuilder()).append(saMax).toString());
            // For sum assured 50000 to 100000 this gives " Where POLICIES.PRE_SUM >=50000 and
            // POLICIES.PRE_SUM <=100000".
            ReportFilter.setFilter(filter, (new StringBuilder()).append(" Where POLICIES.PRE_SUM >=").append(saMin).append(" and POLICIES.PRE_SUM <=").append(saMax).toString());
        } else
        {
            ReportFilter.setFilter(filter, "");
        }
        } catch(NumberFormatException e)
        {
            // Returning here skips the result and finish, so the user stays on the screen to
            // correct the number.
            return;
        }
        // All five modes checked means no mode restriction, so the mode clause is cleared rather
        // than listing every mode.
        if(ReportFilter.getYearlyButton(filter).isChecked() && ReportFilter.getHalfYearlyButton(filter).isChecked() && ReportFilter.getQuarterlyButton(filter).isChecked() && ReportFilter.getMonthlyButton(filter).isChecked() && ReportFilter.getSingleButton(filter).isChecked())
        {
            ReportFilter.setExtraFilter(filter, "");
        } else
        {
            // Each checked mode adds one bracketed clause that matches its short code, long name
            // or three-letter code. When the stored clause is the empty literal, the mode's clause
            // replaces it; otherwise it is appended after OR. Yearly plus monthly gives " (…'Y'…)
            // OR (…'M'…)".
            if(ReportFilter.getYearlyButton(filter).isChecked())
                if(ReportFilter.getExtraFilter(filter) == "")
                {
                    ReportFilter.setExtraFilter(filter, " (POLICIES.PAYMENT = 'Y' OR POLICIES.PAYMENT = 'Yearly' OR POLICIES.PAYMENT = 'YLY')");
                } else
                {
                    String modes = ReportFilter.getExtraFilter(filter);
                    ReportFilter.setExtraFilter(filter, (new StringBuilder()).append(modes).append(" OR (POLICIES.PAYMENT = 'Y' OR POLICIES.PAYMENT = 'Yearly' OR POLICIES.PAYMENT = 'YLY')").toString());
                }
            if(ReportFilter.getHalfYearlyButton(filter).isChecked())
                if(ReportFilter.getExtraFilter(filter) == "")
                {
                    ReportFilter.setExtraFilter(filter, " (POLICIES.PAYMENT = 'H' OR POLICIES.PAYMENT = 'Half-Yearly' OR POLICIES.PAYMENT = 'HLY')");
                } else
                {
                    String modes = ReportFilter.getExtraFilter(filter);
                    ReportFilter.setExtraFilter(filter, (new StringBuilder()).append(modes).append(" OR (POLICIES.PAYMENT = 'H' OR POLICIES.PAYMENT = 'Half-Yearly' OR POLICIES.PAYMENT = 'HLY')").toString());
                }
            if(ReportFilter.getQuarterlyButton(filter).isChecked())
                if(ReportFilter.getExtraFilter(filter) == "")
                {
                    ReportFilter.setExtraFilter(filter, " (POLICIES.PAYMENT = 'Q' OR POLICIES.PAYMENT = 'Quaterly' OR POLICIES.PAYMENT = 'QLY')");
                } else
                {
                    String modes = ReportFilter.getExtraFilter(filter);
                    ReportFilter.setExtraFilter(filter, (new StringBuilder()).append(modes).append(" OR (POLICIES.PAYMENT = 'Q' OR POLICIES.PAYMENT = 'Quaterly' OR POLICIES.PAYMENT = 'QLY')").toString());
                }
            if(ReportFilter.getMonthlyButton(filter).isChecked())
                if(ReportFilter.getExtraFilter(filter) == "")
                {
                    ReportFilter.setExtraFilter(filter, " (POLICIES.PAYMENT = 'M' OR POLICIES.PAYMENT = 'Monthly' OR POLICIES.PAYMENT = 'MLY')");
                } else
                {
                    String modes = ReportFilter.getExtraFilter(filter);
                    ReportFilter.setExtraFilter(filter, (new StringBuilder()).append(modes).append(" OR (POLICIES.PAYMENT = 'M' OR POLICIES.PAYMENT ='Monthly' OR POLICIES.PAYMENT = 'MLY')").toString());
                }
            if(ReportFilter.getSingleButton(filter).isChecked())
                if(ReportFilter.getExtraFilter(filter) == "")
                {
                    ReportFilter.setExtraFilter(filter, " (POLICIES.PAYMENT = 'S' OR POLICIES.PAYMENT = 'Single' OR POLICIES.PAYMENT = 'SGL')");
                } else
                {
                    String modes = ReportFilter.getExtraFilter(filter);
                    ReportFilter.setExtraFilter(filter, (new StringBuilder()).append(modes).append(" OR (POLICIES.PAYMENT = 'S' OR POLICIES.PAYMENT = 'Single' OR POLICIES.PAYMENT = 'SGL')").toString());
                }
        }
        // With no range the mode clauses get their own " where". With a range they are joined by "
        // and", in brackets. For example, premium 100 to 500 with yearly gives " Where POLICIES.PREMIUM >=100
        // and POLICIES.PREMIUM <=500 and ( (POLICIES.PAYMENT = 'Y' ...))".
        if(ReportFilter.getFilter(filter) == "")
        {
            if(ReportFilter.getExtraFilter(filter) != "")
            {
                // With single as the only mode, the whole filter becomes " where (POLICIES.PAYMENT
                // = 'S' …)".
                String where = (new StringBuilder()).append(" where").append(ReportFilter.getExtraFilter(filter)).toString();
                ReportFilter.setFilter(filter, where);
            }
        } else
        if(ReportFilter.getExtraFilter(filter) != "")
        {
            String filterText = ReportFilter.getFilter(filter);
            ReportFilter.setFilter(filter, (new StringBuilder()).append(filterText).append(" and (").append(ReportFilter.getExtraFilter(filter)).append(")").toString());
        }
        // The final filter and the raw mode clause are both stored, along with each checkbox and
        // the chosen sort field, so the model carries the clauses together with the choices that
        // produced them.
        ReportFilter.getFilterModel(filter).setFilter(ReportFilter.getFilter(filter));
        ReportFilter.getFilterModel(filter).setMode(ReportFilter.getExtraFilter(filter));
        ReportFilter.getFilterModel(filter).setSortOrder(ReportFilter.getSortField(filter));
        ReportFilter.getFilterModel(filter).setYLY(ReportFilter.getYearlyButton(filter).isChecked());
        ReportFilter.getFilterModel(filter).setHLY(ReportFilter.getHalfYearlyButton(filter).isChecked());
        ReportFilter.getFilterModel(filter).setQLY(ReportFilter.getQuarterlyButton(filter).isChecked());
        ReportFilter.getFilterModel(filter).setMLY(ReportFilter.getMonthlyButton(filter).isChecked());
        ReportFilter.getFilterModel(filter).setSLY(ReportFilter.getSingleButton(filter).isChecked());
        ReportFilter.getFilterModel(filter).setSortDOC(ReportFilter.getSortDocButton(filter).isChecked());
        ReportFilter.getFilterModel(filter).setSortName(ReportFilter.getSortNameButton(filter).isChecked());
        ReportFilter.getFilterModel(filter).setSortPrem(ReportFilter.getSortPremButton(filter).isChecked());
        ReportFilter.getFilterModel(filter).setSortFUP(ReportFilter.getSortFupButton(filter).isChecked());
        ReportFilter.getFilterModel(filter).setFilterPrem(ReportFilter.getFilterPremButton(filter).isChecked());
        ReportFilter.getFilterModel(filter).setFilterSA(ReportFilter.getFilterSaButton(filter).isChecked());
        // The model sits under "rfm" inside the "bundle" extra, and the caller must read both keys.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The model is stored with putSerializable, so its type must stay Serializable for this
        // hand-off.
        bundle.putSerializable("rfm", ReportFilter.getFilterModel(filter));
        intent.putExtra("bundle", bundle);
        // RESULT_OK and the intent go to the activity that started this screen for a result, and
        // finish then closes it.
        filter.setResult(Activity.RESULT_OK, intent);
        filter.finish();
    }
}
