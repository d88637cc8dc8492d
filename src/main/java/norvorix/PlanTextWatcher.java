/*
 * Watches one view on the Plan828 screen. When an edit finishes in the pre-budget field, it clears
 * the plan model's sum-assured validation, resets the cached sum and sets the plan's validated
 * field.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenviro.bimadeep.Plan828;

/**
 * Marks the sum assured as not validated whenever the user edits the pre-budget field.
 */
public final class PlanTextWatcher implements TextWatcher {

    private View watchedView;

    final Plan828 plan;

    public PlanTextWatcher(Plan828 plan, View watchedView) {
        this.plan = plan;
        this.watchedView = watchedView;
    }


    @Override
    public final void afterTextChanged(Editable s) {
        // Views are matched by id, so an instance attached to any other field does nothing.
        if(watchedView.getId() == Plan828.getPreBudgetEdit(plan).getId()) {
            Plan828.getPlanModel(plan).setSAValidated(false);
            Plan828.resetSumCache(plan);
            plan.validated = true;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
    }
}
