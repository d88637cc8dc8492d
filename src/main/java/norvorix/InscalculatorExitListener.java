/*
 * Finishes the Inscalculator activity passed to its constructor when the attached view is clicked,
 * which closes that screen.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Inscalculator;

public final class InscalculatorExitListener implements View.OnClickListener {

    final Inscalculator activity;
    public InscalculatorExitListener(Inscalculator theActivity) {
        activity = theActivity;
    }

    public final void onClick(View theView) {
        activity.finish();
    }

}
