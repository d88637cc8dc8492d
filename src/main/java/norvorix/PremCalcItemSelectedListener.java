/*
 * Selection listener that copies the pay-mode spinner's selected position into the activity's
 * payMode field. It reads that position from the spinner rather than from the callback arguments,
 * and clearing the selection leaves payMode unchanged.
 */
package norvorix;

import android.view.View;
import android.widget.AdapterView;

import com.fenviro.bimadeep.Advance_prem_calc;

public final class PremCalcItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final Advance_prem_calc activity;

    public PremCalcItemSelectedListener(Advance_prem_calc advance_prem_calc) {
        this.activity = advance_prem_calc;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.payMode = this.activity.payModeSpinner.getSelectedItemPosition();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
