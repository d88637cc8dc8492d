/*
 * Opens the Commission screen from Presentation_Endo, copying the plan, plan_no, mode, term, ppt,
 * sum and premium values that the activity holds in its extras bundle.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenviro.bimadeep.Commission;
import com.fenviro.bimadeep.Presentation_Endo;

public final class EndoCommissionListener implements View.OnClickListener {
    final Presentation_Endo endoActivity;

    public EndoCommissionListener(Presentation_Endo endo) {
        this.endoActivity = endo;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(endoActivity.getBaseContext(), Commission.class);
        Bundle bundle = new Bundle();
        bundle.putString("plan", endoActivity.extras.getString("plan"));
        bundle.putString("plan_no", endoActivity.extras.getString("plan_no"));
        bundle.putString("mode", endoActivity.extras.getString("mode"));
        // Bundle.getInt yields 0 for a missing key, so an absent term, ppt or sum reaches
        // Commission as 0.
        bundle.putInt("term", endoActivity.extras.getInt("term"));
        bundle.putInt("ppt", endoActivity.extras.getInt("ppt"));
        bundle.putInt("sum", endoActivity.extras.getInt("sum"));
        // Premium is held as a string in the incoming extras but forwarded as an int; a null or
        // non-numeric value makes Integer.parseInt throw NumberFormatException before the activity
        // starts.
        bundle.putInt("premium", Integer.parseInt(endoActivity.extras
                .getString("premium")));
        intent.putExtras(bundle);
        endoActivity.startActivity(intent);
    }
}
