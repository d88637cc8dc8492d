/*
 * Opens the backdating screen's managed dialog with id 1 on each click, through Android's
 * showDialog, which builds it on first use.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Backdating_calc;

public final class BackdatingDialogOneListener implements View.OnClickListener {
  
  
    final Backdating_calc calc;
    
    public BackdatingDialogOneListener(final Backdating_calc calc) {
        this.calc = calc;
    }
    @Override
    public final void onClick(View view) {
        calc.showDialog(1);
    }
    
}
