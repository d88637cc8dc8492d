/*
 * Starts the presentation build when the generate button is clicked. It needs two things: the
 * activity's plan list must not be empty, and BIMData must report more than zero plans. If either
 * check fails, it shows the matching alert and stops. If both pass, it copies the tax value and
 * tax limit into BIMData, zeroes MainActivity's static pending and saved counters, and runs a new
 * PlanLoadTask bound to the activity.
 */
package norvorix;

import android.util.Log;
import android.view.View;

import com.ixtalix.tab_bimadeep.MainActivity;

/**
 * Listener that starts the presentation task for the added plans.
 */
public final class GenerateClickListener implements View.OnClickListener {
    final MainActivity activity;

    public GenerateClickListener(MainActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        try {

            if (MainActivity.getPlanList(activity).isEmpty() == false) {
                if (BIMData.getTotalPlans() > 0) {
                    // Tax settings are written into BIMData before the task is created, so they
                    // are in place when execute is called.
                    BIMData.setTax(MainActivity.getTaxValue(activity));
                    BIMData.setTaxLimit(MainActivity.getTaxLimit(activity));

                    // Both static counters go back to zero on every generate, so a new run does
                    // not start from the previous run's counts.
                    MainActivity.pendingCount = 0;
                    MainActivity.savedCount = 0;

                    // The new task goes into MainActivity's static slot first, and the next two
                    // calls fetch that same instance from the slot; this replaces any task stored
                    // earlier.
                    MainActivity.setRetainedTask(new PlanLoadTask());
                    MainActivity.getRetainedTask().setActivity(activity);
                    MainActivity.getRetainedTask().execute();
                }
                else {
                    MainActivity.showAlert("Please Select Plans for Presentation.", activity);
                }
            }
            else {
                MainActivity.showAlert("Please Add Plans for Presentation.", activity);
            }
        }
        catch (Exception ex) {
            // Any exception thrown by the steps above is only logged, and the click then has no
            // further effect.
            Log.e("Exception", ex.getMessage());
        }

    }

}
