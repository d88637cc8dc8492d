/*
 * Opens the screen for the tapped single-premium plan. It reads the row's title from the
 * activity's plan adapter and starts the matching Si_816, Si_817, Si_831 or Si_837 activity.
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenviro.bimadeep.Si_816;
import com.fenviro.bimadeep.Si_817;
import com.fenviro.bimadeep.Si_831;
import com.fenviro.bimadeep.Si_837;
import com.fenviro.bimadeep.SinglePremiumActivity;

public final class SinglePremiumItemClickListener implements AdapterView.OnItemClickListener {
    final SinglePremiumActivity activity;

    public SinglePremiumItemClickListener(SinglePremiumActivity singlePremiumActivity) {
        this.activity = singlePremiumActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The title is read by list position, so the adapter's order decides which plan a tap
        // opens.
        String plan = SinglePremiumActivity.getPlanAdapter(this.activity).getTitle(position);
        // Titles must match exactly, with the space and newline between plan number and name. A
        // title matching none of the four cases starts nothing.
        if (plan.equals("816 \n(New Bima Bachat)")) {
            this.activity.startActivity(new Intent(this.activity.getBaseContext(), Si_816.class));
        } else if (plan.equals("817 \n(Single Premium Plan)")) {
            this.activity.startActivity(new Intent(this.activity.getBaseContext(), Si_817.class));
        } else if (plan.equals("831 \n(Jeevan Sangam)")) {
            this.activity.startActivity(new Intent(this.activity.getBaseContext(), Si_831.class));
        } else if (plan.equals("837 \n(Jeevan Shikhar)")) {
            this.activity.startActivity(new Intent(this.activity.getBaseContext(), Si_837.class));
        }
    }
}
