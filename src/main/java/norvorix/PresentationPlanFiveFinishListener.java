/*
 * Finishes the Presentation21_Activity it was built with when the bound view is clicked. Nothing
 * is saved or returned first.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Presentation21_Activity;

public final class PresentationPlanFiveFinishListener implements View.OnClickListener {

    final Presentation21_Activity activity;

    public PresentationPlanFiveFinishListener(Presentation21_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }


}
