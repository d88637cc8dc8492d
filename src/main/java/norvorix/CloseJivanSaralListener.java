package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Jivan_saral_maturity;

public final class CloseJivanSaralListener implements View.OnClickListener {
    final Jivan_saral_maturity activity;

    public CloseJivanSaralListener(Jivan_saral_maturity paramJivan_saral_maturity) {
        this.activity = paramJivan_saral_maturity;
    }

    /**
     * Finishes the maturity screen and returns to the activity below it.
     */
    public final void onClick(View paramView) {
        this.activity.finish();
    }
}
