/*
 * Text watcher bound to one field of En_14. After each edit it compares the view's id with the
 * sum, DAB, TR and CIR fields, and clears the matching validated flag in the plan model.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenviro.bimadeep.En_14;

public final class SummaryFieldWatcher implements TextWatcher {
    final En_14 owner;
    /**
     * Only this view's id is read, and the first matching branch below is the only one that runs.
     */
    private View view;

    public SummaryFieldWatcher(En_14 activity, View view) {
        this.owner = activity;
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // An edited field loses its earlier validation; a rider amount of "0" keeps it.
        if (this.view.getId() == En_14.getSumField(this.owner).getId()) {
            // Editing the sum always clears SA validation, calls resetSum and sets
            // validationPending, whatever the new text is.
            En_14.getPlanModel(this.owner).setSAValidated(false);
            En_14.resetSum(this.owner);
            this.owner.validationPending = true;
            // The FAB column always takes the current sum, but refreshFab runs only for a term of
            // at least 15: a term of 15 refreshes, 14 does not.
            En_14.getPlanModel(this.owner).setFABColumn(En_14.getSumOf(this.owner));
            if (En_14.getTermOf(this.owner) >= 15) {
                En_14.refreshFab(this.owner);
            }
        } else if (this.view.getId() == En_14.getDabField(this.owner).getId()) {
            // The test is on the exact string "0", so an empty field or "00" still clears DAB
            // validation.
            if (!En_14.getDabField(this.owner).getText().toString().equals("0")) {
                En_14.getPlanModel(this.owner).setDABValidated(false);
            }
        } else if (this.view.getId() == En_14.getTrField(this.owner).getId()) {
            if (!En_14.getTrField(this.owner).getText().toString().equals("0")) {
                En_14.getPlanModel(this.owner).setTRValidated(false);
            }
        } else if (this.view.getId() == En_14.getCirField(this.owner).getId() && !En_14.getCirField(this.owner).getText().toString().equals("0")) {
            En_14.getPlanModel(this.owner).setCIRValidated(false);
        }
    }

    /**
     * Required by TextWatcher and left empty, as is onTextChanged.
     */
    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
