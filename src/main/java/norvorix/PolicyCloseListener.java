/*
 * Click handler that calls finish() on the En_814 instance it was built with, for any clicked
 * view.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.En_814;

public final class PolicyCloseListener implements View.OnClickListener {
    final En_814 owner;

    public PolicyCloseListener(En_814 activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {
        this.owner.finish();
    }
}
