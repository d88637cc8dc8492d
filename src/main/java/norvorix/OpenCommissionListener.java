/*
 * Opens the Commission screen with the current plan's figures when clicked. It copies plan, mode,
 * term, ppt, sum and premium from the activity's extras into a new Bundle and adds a fixed plan_no
 * of "904".
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenviro.bimadeep.Commission;
import com.fenviro.bimadeep.HealthPresentationActivity;

public final class OpenCommissionListener implements View.OnClickListener {
    final HealthPresentationActivity activity;

    public OpenCommissionListener(HealthPresentationActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(this.activity.getBaseContext(), Commission.class);
        Bundle bundle = new Bundle();

        bundle.putString("plan", HealthPresentationActivity.getExtras(this.activity).getString("plan"));
        bundle.putString("plan_no", "904");
        bundle.putString("mode", HealthPresentationActivity.getExtras(this.activity).getString("mode"));
        // Bundle.getInt returns 0 when a key is absent and getString returns null, so missing
        // extras reach Commission as 0 or null rather than failing here.
        bundle.putInt("term", HealthPresentationActivity.getExtras(this.activity).getInt("term"));
        bundle.putInt("ppt", HealthPresentationActivity.getExtras(this.activity).getInt("ppt"));
        bundle.putInt("sum", HealthPresentationActivity.getExtras(this.activity).getInt("sum"));
        bundle.putInt("premium", HealthPresentationActivity.getExtras(this.activity).getInt("premium"));
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
