/*
 * Text watcher for a Plan828 input that acts only when the watched view is the budget input. In
 * that case it marks the plan model's sum assured as unvalidated, resets the stored budget and
 * sets the plan's ready flag to true. Edits to other views do nothing.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.Plan828;

public final class PlanNameWatcher implements TextWatcher {
    final com.ixtalix.tab_bimadeep.Plan828 plan;
    private View view;

    public PlanNameWatcher(Plan828 plan828, View view) {

        this.plan = plan828;
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (this.view.getId() == Plan828.getBudgetInput(this.plan).getId()) {
            Plan828.getPlanModel(this.plan).setSAValidated(false);
            Plan828.resetBudget(this.plan);
            this.plan.ready = true;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
