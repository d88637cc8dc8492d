/*
 * Click listener that calls finish on the held Late_Fee_calc activity whenever its view is
 * clicked.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Late_Fee_calc;

public final class LateFeeFinishClickListener implements View.OnClickListener {

	public LateFeeFinishClickListener(Late_Fee_calc lateFeeCalc) {
		this.feeCalc = lateFeeCalc;
	}

	final Late_Fee_calc feeCalc;
	@Override
	public final void onClick(View view) {
		feeCalc.finish();
	}
}
