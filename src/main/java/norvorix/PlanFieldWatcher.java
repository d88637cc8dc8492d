/*
 * Text watcher for one Plan_814 input that marks the plan model's matching amount as needing
 * validation again after an edit. The view given at construction picks the branch by comparing
 * ids. The sum assured field also resets the cached sum assured, sets the plan's pendingFlag and
 * returns. The DAB, TR and CIR fields clear their validated flag only when the new text is not
 * exactly "0".
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.Plan_814;

public final class PlanFieldWatcher implements TextWatcher {
    final com.ixtalix.tab_bimadeep.Plan_814 plan;
    private View view;

    public PlanFieldWatcher(Plan_814 plan_814, View view) {


        this.plan = plan_814;
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (this.view.getId() == Plan_814.getSumAssuredField(this.plan).getId()) {
            Plan_814.getPlanModel(this.plan).setSAValidated(false);
            Plan_814.resetCachedSumAssured(this.plan);
            this.plan.pendingFlag = true;
            return;
        }
        if (this.view.getId() == Plan_814.getDabField(this.plan).getId()) {
            // Only the exact text "0" is left alone; "00" or an empty field still clears the DAB
            // flag.
            if (!Plan_814.getDabField(this.plan).getText().toString().equals("0")) {
                Plan_814.getPlanModel(this.plan).setDABValidated(false);
            }
        } else if (this.view.getId() == Plan_814.getTrField(this.plan).getId()) {
            if (!Plan_814.getTrField(this.plan).getText().toString().equals("0")) {
                Plan_814.getPlanModel(this.plan).setTRValidated(false);
            }
        } else if (this.view.getId() == Plan_814.getCirField(this.plan).getId() && !Plan_814.getCirField(this.plan).getText().toString().equals("0")) {
            Plan_814.getPlanModel(this.plan).setCIRValidated(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
