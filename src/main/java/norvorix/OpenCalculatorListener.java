/*
 * On click, starts the Inscalculator activity from the medical report screen and then finishes
 * that screen.
 */
package norvorix;

import android.content.Intent;
import android.view.View;

import com.fenviro.bimadeep.Inscalculator;
import com.fenviro.bimadeep.Medical_reprot;

/**
 * Opens the insurance calculator from the medical report screen.
 */
public final class OpenCalculatorListener implements View.OnClickListener {
    final Medical_reprot activity;

    public OpenCalculatorListener(Medical_reprot activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivityForResult(new Intent(activity,
                Inscalculator.class), 0);
        // finish runs after the start call, so the calculator opens on top and the medical report
        // screen leaves the back stack.
        activity.finish();
    }
}
