/*
 * Text watcher bound to one field of J_815 that marks the matching validation flag on the plan
 * model as stale when that field changes. It compares the watched view's id with the sum, DAB, TR
 * and CIR fields in turn, and only the first match acts.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.J_815;

public final class FormValidationWatcher implements TextWatcher {
    final J_815 activity;
    /**
     * The field this watcher was attached to; its id picks which branch runs.
     */
    private View view;

    public FormValidationWatcher(J_815 newJeevanActivity, View view1) {
        activity = newJeevanActivity;
        view = view1;
    }

    public final void afterTextChanged(Editable editable) {
        // Any edit to the sum field always clears its validation and cached value and sets
        // ageFlag, even for "0".
        if (view.getId() == J_815.getSumAssuredField(activity).getId()) {
            J_815.getPlanModel(activity).setSAValidated(false);
            J_815.resetSumAssuredCache(activity);
            activity.ageFlag = true;
            return;
        }
        // For the DAB, TR and CIR fields, text of exactly "0" keeps the existing validation; any
        // other text, including empty text, clears it.
        if (view.getId() == J_815.getDabField(activity).getId()) {
            if (!J_815.getDabField(activity).getText().toString().equals("0"))
                J_815.getPlanModel(activity).setDABValidated(false);
            return;
        }
        if (view.getId() == J_815.getTrField(activity).getId()) {
            if (!J_815.getTrField(activity).getText().toString().equals("0"))
                J_815.getPlanModel(activity).setTRValidated(false);
            return;
        }
        if (view.getId() == J_815.getCirField(activity).getId() && !J_815.getCirField(activity).getText().toString().equals("0"))
            J_815.getPlanModel(activity).setCIRValidated(false);
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
