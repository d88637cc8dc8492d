/*
 * Click handler that calls finish() on the En_815 instance it was constructed with, whatever view
 * was clicked.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.En_815;

public final class PremiumCloseListener implements View.OnClickListener {
    final En_815 owner;

    public PremiumCloseListener(En_815 activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {
        this.owner.finish();
    }
}
