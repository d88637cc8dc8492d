/*
 * Copies the spinner's selected position into feeCalc.modeIndex on each selection.
 * LateFeeClickListener maps 0 to 3 onto yearly, half-yearly, quarterly and monthly.
 */
package norvorix;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.fenviro.bimadeep.Late_Fee_calc;

public final class InstallmentSpinnerListener implements AdapterView.OnItemSelectedListener {


	public InstallmentSpinnerListener(Late_Fee_calc lateFeeCalc, Spinner spinnerInstalment) {
		this.feeCalc = lateFeeCalc;
		this.spinner = spinnerInstalment;
	}
	private final Spinner spinner;
	final Late_Fee_calc feeCalc;
	@Override

	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		feeCalc.modeIndex = this.spinner.getSelectedItemPosition();
		System.out.println("The**** id is " + feeCalc.modeIndex);

	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {

	}
}
