/*
 * Click listener that calls Activity.showDialog(0) on Late_Fee_calc, which shows the dialog that
 * its onCreateDialog builds for ID 0.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Late_Fee_calc;

public final class ShowDialog0ClickListener implements View.OnClickListener {

	public ShowDialog0ClickListener(Late_Fee_calc lateFeeCalc) {
		this.feeCalc = lateFeeCalc;
	}

	final Late_Fee_calc feeCalc;
	@Override
	public final void onClick(View view) {
		feeCalc.showDialog(0);
	}
}
