/*
 * Stops an active calculation. If MainActivity holds a calculator, the listener stops it, marks
 * the retained task finished, clears both static references and turns preview back on. The
 * calculation dialog is dismissed in every case.
 */
package norvorix;

import android.view.View;

import com.ixtalix.tab_bimadeep.MainActivity;

/**
 * Listener that stops the running calculation and closes its dialog.
 */
public final class StopCalculationClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        if (MainActivity.getCalculator() != null) {
            MainActivity.getCalculator().stopCalculation();
            // The retained task is used without a null check, so it must be set whenever a
            // calculator exists.
            MainActivity.getRetainedTask().markFinished();

            MainActivity.clearCalculator();
            MainActivity.setRetainedTask(null);
            MainActivity.setPreviewActive(true);
        }

        MainActivity.getCalcDialog().dismiss();
    }

}
