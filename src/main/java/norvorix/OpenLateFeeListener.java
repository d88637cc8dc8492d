/*
 * Click listener that opens the Late_Fee_calc screen from Inscalculator with
 * startActivityForResult and request code 0, so a result comes back to Inscalculator.
 */
package norvorix;

import android.content.Intent;
import android.view.View;

import com.fenviro.bimadeep.Inscalculator;
import com.fenviro.bimadeep.Late_Fee_calc;

public final class OpenLateFeeListener implements View.OnClickListener {
    final Inscalculator activity;

    public OpenLateFeeListener(Inscalculator activity) {
        this.activity=activity;
    }

    public final void onClick(View view) {
        if ((!"U".equalsIgnoreCase("U")) && (!"U".equalsIgnoreCase("I"))) {
            Inscalculator.showMessage(activity, "Please Register to access this functionality");
            return;
        }
        this.activity.startActivityForResult(new Intent(this.activity, Late_Fee_calc.class), 0);
    }
}
