package norvorix;

import android.content.Intent;
import android.view.View;

import com.fenviro.bimadeep.Advance_prem_calc;
import com.fenviro.bimadeep.Inscalculator;

public final class OpenAdvancePremiumListener implements View.OnClickListener {
    final Inscalculator activity;

    public OpenAdvancePremiumListener(Inscalculator paramInscalculator) {
        this.activity=paramInscalculator;
    }

    /**
     * Starts the advance premium calculator for a result with request code 0, so any result comes
     * back to Inscalculator.
     */
    public final void onClick(View paramView) {
        if ((!"U".equalsIgnoreCase("U")) && (!"U".equalsIgnoreCase("I"))) {
            Inscalculator.showMessage(activity, "Please Register to access this functionality");
            return;
        }
        Intent localIntent = new Intent(this.activity, Advance_prem_calc.class);
        this.activity.startActivityForResult(localIntent, 0);
    }
}
