/*
 * Keeps MainActivity's running premium total in step with the plan check boxes. Each toggle
 * records the plan's preview selection, adds or subtracts that plan's total premium, and writes
 * the new total into the premium field.
 */
package norvorix;

import android.widget.CompoundButton;

import com.ixtalix.tab_bimadeep.MainActivity;

final class PlanCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PlanCheckBox owner;
    private final int position;

    PlanCheckListener(PlanCheckBox owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ((BIMData) MainActivity.getPlanList(this.owner.activity).get(this.position)).setPreviewSelected(isChecked);
        // For example, a total of 5000 and a plan premium of 1200 give 6200 on checking and 5000
        // again on unchecking; the total stays correct only while each change reaches this
        // listener exactly once.
        if (isChecked) {
            MainActivity activity = this.owner.activity;
            int totalPremium = MainActivity.getTotalPremium2(activity);
            MainActivity.setTotalPremium(activity,
                    ((BIMData) MainActivity.getPlanList(this.owner.activity).get(this.position)).getTotalPremium() + totalPremium);
        } else {
            MainActivity activity = this.owner.activity;
            MainActivity.setTotalPremium(activity,
                    MainActivity.getTotalPremium2(activity) - ((BIMData) MainActivity.getPlanList(this.owner.activity).get(this.position)).getTotalPremium());
        }
        MainActivity.getTotalPremiumEdit(this.owner.activity).setText(String.valueOf(MainActivity.getTotalPremium2(this.owner.activity)));
    }
}
