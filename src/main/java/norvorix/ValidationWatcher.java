/*
 * Text watcher attached to one field of En_833 that clears the plan model's validation flag for
 * that field when its text changes. It checks the watched view's id against the sum, DAB, TR and
 * CIR fields in order.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.En_833;

public final class ValidationWatcher implements TextWatcher {
    final En_833 activity;
    private View view;

    public ValidationWatcher(En_833 plan833activity, View watchedView) {
        activity = plan833activity;
        view = watchedView;
    }

    public final void afterTextChanged(Editable editable) {
        // Any edit to the sum field clears its validation, resets the cached sum and sets isLast,
        // with no exception for "0".
        if (view.getId() == En_833.getSumField(activity).getId()) {
            En_833.getPlanModel(activity).setSAValidated(false);
            En_833.resetSumAssuredCache(activity);
            activity.isLast = true;
            return;
        }
        // For DAB, TR and CIR, text equal to "0" keeps the current validation; any other text,
        // empty included, clears it.
        if (view.getId() == En_833.getDabField(activity).getId()) {
            if (!En_833.getDabField(activity).getText().toString().equals("0"))
                En_833.getPlanModel(activity).setDABValidated(false);
            return;
        }
        if (view.getId() == En_833.getTrField(activity).getId()) {
            if (!En_833.getTrField(activity).getText().toString().equals("0"))
                En_833.getPlanModel(activity).setTRValidated(false);
            return;
        }
        if (view.getId() == En_833.getCirField(activity).getId() && !En_833.getCirField(activity).getText().toString().equals("0"))
            En_833.getPlanModel(activity).setCIRValidated(false);
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
