/*
 * Click handler that closes the SinglePremiumActivity it holds by finishing that activity.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.SinglePremiumActivity;

public final class SinglePremiumFinishClickListener implements View.OnClickListener {
    final SinglePremiumActivity activity;

    public SinglePremiumFinishClickListener(SinglePremiumActivity singlePremiumActivity) {
        this.activity = singlePremiumActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.finish();
    }
}
