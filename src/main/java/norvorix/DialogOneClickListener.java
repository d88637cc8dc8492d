/*
 * Rebuilds and shows managed dialog 1 on each click: removeDialog drops the cached instance, so
 * showDialog creates it afresh.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Advance_prem_calc;

public final class DialogOneClickListener implements View.OnClickListener {
  
  
    final Advance_prem_calc calc;
    
    public DialogOneClickListener(final Advance_prem_calc calc) {
        this.calc = calc;
    }
    @Override
    public final void onClick(View view) {
        calc.removeDialog(1);
        calc.showDialog(1);
    }
    
}
