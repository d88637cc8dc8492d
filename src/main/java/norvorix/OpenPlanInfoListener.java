/*
 * Click listener that opens the Plan_Information screen from Inscalculator with
 * startActivityForResult and request code 0, so a result comes back there.
 */
package norvorix;

import android.content.Intent;
import android.view.View;

import com.fenviro.bimadeep.Inscalculator;
import com.fenviro.bimadeep.Plan_Information;

public final class OpenPlanInfoListener implements View.OnClickListener {
    final Inscalculator activity;

    public OpenPlanInfoListener(Inscalculator activity) {
        this.activity=activity;
    }

    public final void onClick(View view) {
        this.activity.startActivityForResult(new Intent(this.activity, Plan_Information.class), 0);
    }
}
