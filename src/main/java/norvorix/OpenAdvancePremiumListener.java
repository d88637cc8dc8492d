/*
 * Click listener that opens the Advance_prem_calc screen from Inscalculator with
 * startActivityForResult and request code 0, so a result comes back to Inscalculator.
 */
package norvorix;

import android.content.Intent;
import android.view.View;

import com.fenviro.bimadeep.Advance_prem_calc;
import com.fenviro.bimadeep.Inscalculator;

public final class OpenAdvancePremiumListener implements View.OnClickListener {
    final Inscalculator activity;

    public OpenAdvancePremiumListener(Inscalculator activity) {
        this.activity=activity;
    }

    public final void onClick(View view) {
        if ((!"U".equalsIgnoreCase("U")) && (!"U".equalsIgnoreCase("I"))) {
            Inscalculator.showMessage(activity, "Please Register to access this functionality");
            return;
        }
        this.activity.startActivityForResult(new Intent(this.activity, Advance_prem_calc.class), 0);
    }
}
