/*
 * Opens the Commission screen from Pres818Activity, copying the same seven keys that
 * EndoCommissionListener sends, so Commission receives one format from either screen.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenviro.bimadeep.Commission;
import com.fenviro.bimadeep.Pres818Activity;

public final class Pres818CommissionListener implements View.OnClickListener {
    final Pres818Activity activity;

    public Pres818CommissionListener(Pres818Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent i = new Intent(activity.getBaseContext(), Commission.class);
        Bundle bundle = new Bundle();
        bundle.putString("plan", activity.bundle.getString("plan"));
        bundle.putString("plan_no", activity.bundle.getString("plan_no"));
        bundle.putString("mode", activity.bundle.getString("mode"));
        bundle.putInt("term", activity.bundle.getInt("term"));
        bundle.putInt("ppt", activity.bundle.getInt("ppt"));
        bundle.putInt("sum", activity.bundle.getInt("sum"));
        // Here premium is read from the bundle as an int, not parsed from a string; getInt returns
        // 0 if the key is missing or holds another type.
        bundle.putInt("premium", activity.bundle.getInt("premium"));
        i.putExtras(bundle);
        activity.startActivity(i);
    }
}
