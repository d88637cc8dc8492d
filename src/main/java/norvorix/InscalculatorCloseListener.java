/*
 * Finishes the Inscalculator activity it was built with when the attached view is clicked, which
 * closes that screen.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Inscalculator;

public final class InscalculatorCloseListener implements View.OnClickListener {
    final Inscalculator activity;

    public InscalculatorCloseListener(Inscalculator activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.finish();
    }
}
