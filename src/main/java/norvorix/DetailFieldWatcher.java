/*
 * Clears the plan model's validated flag for the field this watcher is attached to once its text
 * changes. That field is one of the activity's sum assured, DAB, TR or CIR fields. The watched
 * view is matched by id against each field in turn, so one class serves all four.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenviro.bimadeep.Activity26;

public final class DetailFieldWatcher implements TextWatcher {
    final Activity26 activity;
    private View watchedView;

    public DetailFieldWatcher(Activity26 activity262, View view) {
        activity = activity262;
        watchedView = view;
    }

    /**
     * Only afterTextChanged acts; this method and onTextChanged are empty.
     */
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable editable) {
        // A sum assured edit also resets the activity's cached sum assured and sets pendingFlag.
        if (watchedView.getId() == Activity26.getSumAssuredField(activity).getId()) {
            Activity26.getPlanModel(activity).setSAValidated(false);
            Activity26.resetSumAssuredCache(activity);
            activity.pendingFlag = true;
        } else if (watchedView.getId() == Activity26.getDabField(activity).getId()) {
            // For DAB, TR and CIR, text of exactly "0" keeps the flag. Anything else, an empty
            // field included, clears it.
            if (!Activity26.getDabField(activity).getText().toString().equals("0")) {
                Activity26.getPlanModel(activity).setDABValidated(false);
            }
        } else if (watchedView.getId() == Activity26.getTrField(activity).getId()) {
            if (!Activity26.getTrField(activity).getText().toString().equals("0")) {
                Activity26.getPlanModel(activity).setTRValidated(false);
            }
        } else if (watchedView.getId() == Activity26.getCirField(activity).getId()
                && !Activity26.getCirField(activity).getText().toString().equals("0")) {
            Activity26.getPlanModel(activity).setCIRValidated(false);
        }
    }
}
