/*
 * Closes the Jivan_saral_maturity screen it was built with when the attached view is clicked, by
 * finishing that activity.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Jivan_saral_maturity;

public final class CloseJivanSaralListener implements View.OnClickListener {
    final Jivan_saral_maturity activity;

    public CloseJivanSaralListener(Jivan_saral_maturity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }
}
