/*
 * Finishes the Presentation16_Activity given at construction on each click of the bound view. No
 * result is set before closing.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Presentation16_Activity;

public final class PresentationPlanThreeFinishListener implements View.OnClickListener {

    final Presentation16_Activity activity;

    public PresentationPlanThreeFinishListener(Presentation16_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }


}
