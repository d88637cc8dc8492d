/*
 * Spinner listener that copies the selected item's text into the activity's policy type.
 * LapsedReportTask later parses that value as an integer and sends it as "year". When nothing is
 * selected, the last value stays.
 */
package norvorix;

import android.view.View;
import android.widget.AdapterView;

import com.ixtalix.tab_bimadeep.LapsedActivity;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final LapsedActivity activity;

    public SpinnerSelectionListener(LapsedActivity lapsedactivity) {
        activity = lapsedactivity;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        LapsedActivity.setPolicyType(activity, LapsedActivity.getTypeSpinner(activity).getSelectedItem().toString());
    }

    public final void onNothingSelected(AdapterView adapterview) {
    }
}
