/*
 * Click listener that opens the Revival screen from Inscalculator with startActivityForResult and
 * request code 0, so a result comes back to Inscalculator.
 */
package norvorix;

import android.content.Intent;
import android.view.View;

import com.fenviro.bimadeep.Inscalculator;
import com.fenviro.bimadeep.Revival;

public final class OpenRevivalListener implements View.OnClickListener {
    final Inscalculator activity;

    public OpenRevivalListener(Inscalculator activity) {
        this.activity=activity;
    }

    public final void onClick(View view) {
        if ((!"U".equalsIgnoreCase("U")) && (!"U".equalsIgnoreCase("I"))) {
            Inscalculator.showMessage(activity, "Please Register to access this functionality");
            return;
        }
        this.activity.startActivityForResult(new Intent(this.activity, Revival.class), 0);
    }
}
