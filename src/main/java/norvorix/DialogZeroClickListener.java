/*
 * Rebuilds and shows managed dialog 0 on each click: removeDialog drops the cached instance, so
 * showDialog creates it afresh.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Advance_prem_calc;

public final class DialogZeroClickListener implements View.OnClickListener {
  
  
    final Advance_prem_calc calc;
    
    public DialogZeroClickListener(final Advance_prem_calc calc) {
        this.calc = calc;
    }
    @Override
    public final void onClick(View view) {
        calc.removeDialog(0);
        calc.showDialog(0);
    }
    
}
