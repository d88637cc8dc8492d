/*
 * Button callback for an advance-premium dialog; its body is empty, so a press runs no code of its
 * own.
 */
package norvorix;

import android.content.DialogInterface;

import com.fenviro.bimadeep.Advance_prem_calc;

public final class NoOpPremiumDialogListener implements DialogInterface.OnClickListener {
  
  
    final Advance_prem_calc calc;
    
    public NoOpPremiumDialogListener(final Advance_prem_calc calc) {
        this.calc = calc;
    }
    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
    }
    
}
