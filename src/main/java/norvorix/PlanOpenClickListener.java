/*
 * Opens the plan screen chosen in MixActivity's plans spinner. It first resets the two discount
 * flags and the loyalty flag, records the plan label, and replaces the plans list with an empty
 * one. Then, unless a new plan is already marked as added, it either blocks demo installs with a
 * message or starts the matching plan activity for a result. The launch passes a bundle saying
 * whether plans exist, plus the age and customer name when they do.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixtalix.tab_bimadeep.M814;
import com.ixtalix.tab_bimadeep.M815;
import com.ixtalix.tab_bimadeep.M816;
import com.ixtalix.tab_bimadeep.M817;
import com.ixtalix.tab_bimadeep.M820;
import com.ixtalix.tab_bimadeep.M821;
import com.ixtalix.tab_bimadeep.MixActivity;

import java.util.ArrayList;

public final class PlanOpenClickListener implements View.OnClickListener {
    final MixActivity activity;

    public PlanOpenClickListener(MixActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // All three flags are cleared before branching, so at most the one set by the chosen
        // branch is true afterwards; choosing 820 leaves only discount one set.
        MixActivity.setDiscountOne(this.activity, false);
        MixActivity.setDiscountTwo(this.activity, false);
        MixActivity.setUseLoyalty(this.activity, false);
        String selectedPlan = MixActivity.getPlansSpinner(this.activity).getSelectedItem().toString();
        // The label is taken from getPlanLabels at the spinner's selected position, so that array
        // needs at least as many entries as the spinner.
        MixActivity.setPlanName(this.activity, MixActivity.getPlanLabels(this.activity)[MixActivity.getPlansSpinner(this.activity).getSelectedItemPosition()]);
        // The plans list is replaced even when no activity ends up opening, such as in demo mode
        // or when a new plan is already added.
        MixActivity.setPlans(this.activity, new ArrayList());
        // When getNewPlanAdded is true, nothing happens after the resets above.
        if (!MixActivity.getNewPlanAdded(this.activity)) {
            // The six branches differ only in the target activity and the flag they set: 820 sets
            // discount one, 821 discount two, 816 loyalty, and 814, 815 and 817 set none.
            if (selectedPlan == "814") {
                // The status check ignores case, so "Demo" or "DEMO" also blocks the launch and
                // shows the registration message.
                if (MixActivity.getAppStatus2(this.activity).equalsIgnoreCase("demo")) {
                    MixActivity.showMessage("Please Register Your Application For Full Features!", this.activity);
                } else {
                    Intent planIntent = new Intent(this.activity.getBaseContext(), M814.class);
                    Bundle args = new Bundle();
                    // AGE and NAME are put only when PLAN_ADDED is true, so the plan screen finds
                    // them only in that case.
                    args.putBoolean("PLAN_ADDED", MixActivity.hasPlans(this.activity));
                    if (MixActivity.hasPlans(this.activity)) {
                        args.putInt("AGE", MixActivity.getAge2(this.activity));
                        args.putString("NAME", MixActivity.getCustomerName(this.activity));
                    }
                    // All arguments travel nested in one Bundle under the key "bundle" rather than
                    // as separate extras.
                    planIntent.putExtra("bundle", args);
                    // Every branch uses request code 0, so the code alone does not say which plan
                    // screen returned.
                    this.activity.startActivityForResult(planIntent, 0);
                }
            } else if (selectedPlan == "815") {
                if (MixActivity.getAppStatus2(this.activity).equalsIgnoreCase("demo")) {
                    MixActivity.showMessage("Please Register Your Application For Full Features!", this.activity);
                } else {
                    Intent planIntent = new Intent(this.activity.getBaseContext(), M815.class);
                    Bundle args = new Bundle();
                    args.putBoolean("PLAN_ADDED", MixActivity.hasPlans(this.activity));
                    if (MixActivity.hasPlans(this.activity)) {
                        args.putInt("AGE", MixActivity.getAge2(this.activity));
                        args.putString("NAME", MixActivity.getCustomerName(this.activity));
                    }
                    planIntent.putExtra("bundle", args);
                    this.activity.startActivityForResult(planIntent, 0);
                }
            } else if (selectedPlan == "817") {
                if (MixActivity.getAppStatus2(this.activity).equalsIgnoreCase("demo")) {
                    MixActivity.showMessage("Please Register Your Application For Full Features!", this.activity);
                } else {
                    Intent planIntent = new Intent(this.activity.getBaseContext(), M817.class);
                    Bundle args = new Bundle();
                    args.putBoolean("PLAN_ADDED", MixActivity.hasPlans(this.activity));
                    if (MixActivity.hasPlans(this.activity)) {
                        args.putInt("AGE", MixActivity.getAge2(this.activity));
                        args.putString("NAME", MixActivity.getCustomerName(this.activity));
                    }
                    planIntent.putExtra("bundle", args);
                    this.activity.startActivityForResult(planIntent, 0);
                }
            } else if (selectedPlan == "820") {
                if (MixActivity.getAppStatus2(this.activity).equalsIgnoreCase("demo")) {
                    MixActivity.showMessage("Please Register Your Application For Full Features!", this.activity);
                } else {
                    // The discount flag is set before the activity starts, so it is already set
                    // when that screen's result comes back.
                    MixActivity.setDiscountOne(this.activity, true);
                    Intent planIntent = new Intent(this.activity.getBaseContext(), M820.class);
                    Bundle args = new Bundle();
                    args.putBoolean("PLAN_ADDED", MixActivity.hasPlans(this.activity));
                    if (MixActivity.hasPlans(this.activity)) {
                        args.putInt("AGE", MixActivity.getAge2(this.activity));
                        args.putString("NAME", MixActivity.getCustomerName(this.activity));
                    }
                    planIntent.putExtra("bundle", args);
                    this.activity.startActivityForResult(planIntent, 0);
                }
            } else if (selectedPlan == "821") {
                if (MixActivity.getAppStatus2(this.activity).equalsIgnoreCase("demo")) {
                    MixActivity.showMessage("Please Register Your Application For Full Features!", this.activity);
                } else {
                    // Same ordering as the 820 branch, using discount two for the 821 screen.
                    MixActivity.setDiscountTwo(this.activity, true);
                    Intent planIntent = new Intent(this.activity.getBaseContext(), M821.class);
                    Bundle args = new Bundle();
                    args.putBoolean("PLAN_ADDED", MixActivity.hasPlans(this.activity));
                    if (MixActivity.hasPlans(this.activity)) {
                        args.putInt("AGE", MixActivity.getAge2(this.activity));
                        args.putString("NAME", MixActivity.getCustomerName(this.activity));
                    }
                    planIntent.putExtra("bundle", args);
                    this.activity.startActivityForResult(planIntent, 0);
                }
            } else if (selectedPlan == "816") {
                if (MixActivity.getAppStatus2(this.activity).equalsIgnoreCase("demo")) {
                    MixActivity.showMessage("Please Register Your Application For Full Features!", this.activity);
                } else {
                    // Loyalty is the only flag turned on for 816; both discounts stay cleared from
                    // the top of onClick.
                    MixActivity.setUseLoyalty(this.activity, true);
                    Intent planIntent = new Intent(this.activity.getBaseContext(), M816.class);
                    Bundle args = new Bundle();
                    args.putBoolean("PLAN_ADDED", MixActivity.hasPlans(this.activity));
                    if (MixActivity.hasPlans(this.activity)) {
                        args.putInt("AGE", MixActivity.getAge2(this.activity));
                        args.putString("NAME", MixActivity.getCustomerName(this.activity));
                    }
                    planIntent.putExtra("bundle", args);
                    this.activity.startActivityForResult(planIntent, 0);
                }
            }
        }
    }
}
