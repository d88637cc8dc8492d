/*
 * Starts the Commission screen from a Presentation16_Activity. Plan, plan number, mode, term,
 * payment term and sum are copied from its extras into a new Bundle.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenviro.bimadeep.Commission;
import com.fenviro.bimadeep.Presentation16_Activity;

public final class PlanThreeCommissionListener implements View.OnClickListener {

    final Presentation16_Activity activity;

    public PlanThreeCommissionListener(Presentation16_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        Intent commission_intent = new Intent(activity.getBaseContext(), Commission.class);
        Bundle extras = new Bundle();
        extras.putString("plan", activity.extras.getString("plan"));
        extras.putString("plan_no", activity.extras.getString("plan_no"));
        extras.putString("mode", activity.extras.getString("mode"));
        extras.putInt("term", activity.extras.getInt("term"));
        extras.putInt("ppt", activity.extras.getInt("ppt"));
        extras.putInt("sum", activity.extras.getInt("sum"));
        // Premium is read as an int from the yearlypremium key. Bundle.getInt returns 0 when that
        // key is absent or holds another type, and the Commission screen then receives a zero
        // premium.
        extras.putInt("premium",activity.extras.getInt("yearlypremium"));

        commission_intent.putExtras(extras);
        activity.startActivity(commission_intent);

    }


}
