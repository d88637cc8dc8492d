/*
 * Dialog button listener whose onClick body is empty, so choosing that button triggers no action
 * from this class.
 */
package norvorix;

import android.content.DialogInterface;

import com.fenviro.bimadeep.Advance_prem_calc;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    final Advance_prem_calc activity;

    public CancelClickListener(Advance_prem_calc advance_prem_calc) {
        this.activity = advance_prem_calc;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
