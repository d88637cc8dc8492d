package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenviro.bimadeep.Commission;
import com.fenviro.bimadeep.HealthPresentationActivity;

public final class OpenCommissionListener implements View.OnClickListener {
    final HealthPresentationActivity activity;

    public OpenCommissionListener(HealthPresentationActivity paramHealthPresentationActivity) {
        this.activity = paramHealthPresentationActivity;
    }

    /**
     * Opens the commission screen with plan details copied from this activity's launch extras.
     */
    public final void onClick(View paramView) {
        Intent localIntent = new Intent(this.activity.getBaseContext(), Commission.class);
        Bundle localBundle = new Bundle();

        localBundle.putString("plan", HealthPresentationActivity.getExtras(this.activity).getString("plan"));
        localBundle.putString("plan_no", "904");
        localBundle.putString("mode", HealthPresentationActivity.getExtras(this.activity).getString("mode"));
        // A missing key gives 0 from getInt and null from getString, and those are passed on as
        // they are.
        localBundle.putInt("term", HealthPresentationActivity.getExtras(this.activity).getInt("term"));
        localBundle.putInt("ppt", HealthPresentationActivity.getExtras(this.activity).getInt("ppt"));
        localBundle.putInt("sum", HealthPresentationActivity.getExtras(this.activity).getInt("sum"));
        localBundle.putInt("premium", HealthPresentationActivity.getExtras(this.activity).getInt("premium"));
        localIntent.putExtras(localBundle);
        this.activity.startActivity(localIntent);
    }
}
