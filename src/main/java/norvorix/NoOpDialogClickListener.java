/*
 * Dialog click listener whose onClick does nothing with the dialog or with the button clicked.
 */
package norvorix;

import android.content.DialogInterface;

import com.fenviro.bimadeep.Late_Fee_calc;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	public NoOpDialogClickListener(Late_Fee_calc lateFeeCalc) {
		this.feeCalc = lateFeeCalc;
	}
	final Late_Fee_calc feeCalc;
	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
