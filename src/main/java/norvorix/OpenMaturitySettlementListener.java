/*
 * Click listener that opens the Marturity_settlement screen from Inscalculator with
 * startActivityForResult and request code 0, so a result comes back to Inscalculator.
 */
package norvorix;

import android.content.Intent;
import android.view.View;

import com.fenviro.bimadeep.Inscalculator;
import com.fenviro.bimadeep.Marturity_settlement;

public final class OpenMaturitySettlementListener implements View.OnClickListener {
    final Inscalculator activity;

    public OpenMaturitySettlementListener(Inscalculator activity) {
        this.activity=activity;
    }

    public final void onClick(View view) {
        if ((!"U".equalsIgnoreCase("U")) && (!"U".equalsIgnoreCase("I"))) {
            Inscalculator.showMessage(activity, "Please Register to access this functionality");
            return;
        }
        this.activity.startActivityForResult(new Intent(this.activity, Marturity_settlement.class), 0);
    }
}
