/*
 * Ends the backdating screen's activity when its view is clicked, by calling finish on the screen
 * it was given.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Backdating_calc;

public final class BackdatingFinishAltListener implements View.OnClickListener {
  
  
    final Backdating_calc calc;
    
    public BackdatingFinishAltListener(Backdating_calc calc) {
        this.calc = calc;
    }
    @Override
    public final void onClick(View view) {
        calc.finish();
    }
    
}
