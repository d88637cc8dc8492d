/*
 * Button callback for a backdating-screen dialog; its body is empty, so a press runs no code of
 * its own.
 */
package norvorix;

import android.content.DialogInterface;

import com.fenviro.bimadeep.Backdating_calc;

public final class NoOpBackdatingAltDialogListener implements DialogInterface.OnClickListener {
  
  
    final Backdating_calc calc;
    
    public NoOpBackdatingAltDialogListener(final Backdating_calc calc) {
        this.calc = calc;
    }
    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
    }
    
}
