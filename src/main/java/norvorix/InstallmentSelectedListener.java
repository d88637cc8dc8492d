/*
 * Keeps calc.modeIndex in step with the installment spinner, so a later calculate click can map it
 * to a mode name, with 0 to 3 giving yearly through monthly.
 */
package norvorix;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.fenviro.bimadeep.Backdating_calc;

public final class InstallmentSelectedListener implements AdapterView.OnItemSelectedListener {
  
  
    final Backdating_calc calc;

    private final Spinner installmentSpinner;
    
    public InstallmentSelectedListener(final Backdating_calc calc, final Spinner installmentSpinner) {
        this.calc = calc;
		this.installmentSpinner = installmentSpinner;
    }
    @Override
    public final void onItemSelected(AdapterView parent, View view, int pos, long id) {
        // The index is read from the spinner itself rather than from pos.
        calc.modeIndex = installmentSpinner.getSelectedItemPosition();
		System.out.println("The**** id is "+ calc.modeIndex);
    }
    
    /**
     * Clearing the selection leaves modeIndex at its last value.
     */
    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
    
}
