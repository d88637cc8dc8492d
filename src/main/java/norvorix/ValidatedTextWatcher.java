/*
 * Watches one field of the Activity_817 form and, after each edit, clears the matching validated
 * flag on the plan model. A sum edit always clears its flag, resets the sum cache and sets
 * planChanged. DAB, TR and CIR edits clear their flags only when the new text is not exactly "0".
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.Activity_817;

public final class ValidatedTextWatcher implements TextWatcher {
    final Activity_817 activity;
    /**
     * The field this watcher is attached to; its id picks the branch in afterTextChanged.
     */
    private View view;

    public ValidatedTextWatcher(Activity_817 activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        // Fields are matched by id, looked up from the activity on every edit; a view whose id
        // matches none of the four fields causes no change.
        if (this.view.getId() == Activity_817.getSumField(this.activity).getId()) {
            Activity_817.getPlanModel(this.activity).setSAValidated(false);
            Activity_817.resetSumCache(this.activity);
            this.activity.planChanged = true;
        } else if (this.view.getId() == Activity_817.getDabField(this.activity).getId()) {
            // e.g. "0" leaves the DAB flag as it was, while "100" or "00" clears it.
            if (!Activity_817.getDabField(this.activity).getText().toString().equals("0")) {
                Activity_817.getPlanModel(this.activity).setDABValidated(false);
            }
        } else if (this.view.getId() == Activity_817.getTrField(this.activity).getId()) {
            if (!Activity_817.getTrField(this.activity).getText().toString().equals("0")) {
                Activity_817.getPlanModel(this.activity).setTRValidated(false);
            }
        } else if (this.view.getId() == Activity_817.getCirField(this.activity).getId()) {
            if (!Activity_817.getCirField(this.activity).getText().toString().equals("0")) {
                Activity_817.getPlanModel(this.activity).setCIRValidated(false);
            }
        }
    }
}
