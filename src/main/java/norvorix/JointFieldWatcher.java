/*
 * Text watcher bound to one field of En_833. After each edit it matches that view's id against the
 * sum, DAB, TR and CIR fields, and clears the matching validated flag in the plan model.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenviro.bimadeep.En_833;

public final class JointFieldWatcher implements TextWatcher {
    final En_833 owner;
    /**
     * Only the id of this view is read, and the first branch whose id matches is the only one that
     * runs.
     */
    private View view;

    public JointFieldWatcher(En_833 activity, View view) {
        this.owner = activity;
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // An edited field loses its earlier validation; a rider amount of "0" keeps it.
        if (this.view.getId() == En_833.getSumEditText(this.owner).getId()) {
            // Any edit to the sum clears SA validation, calls resetSumAssuredCache and sets
            // statusFlag, whatever the new text is.
            En_833.getPlanModel(this.owner).setSAValidated(false);
            En_833.resetSumAssuredCache(this.owner);
            this.owner.statusFlag = true;
            // The FAB column is always reset from the current sum, but refreshFab runs only for a
            // term of at least 15: a term of 15 refreshes, 14 does not.
            En_833.getPlanModel(this.owner).setFABColumn(En_833.sumAssuredOf(this.owner));
            if (En_833.termOf(this.owner) >= 15) {
                En_833.refreshFab(this.owner);
            }
        } else if (this.view.getId() == En_833.getDabEditText(this.owner).getId()) {
            // The comparison is on the exact string, so an empty field or "00" still clears DAB
            // validation.
            if (!En_833.getDabEditText(this.owner).getText().toString().equals("0")) {
                En_833.getPlanModel(this.owner).setDABValidated(false);
            }
        } else if (this.view.getId() == En_833.getTrEditText(this.owner).getId()) {
            if (!En_833.getTrEditText(this.owner).getText().toString().equals("0")) {
                En_833.getPlanModel(this.owner).setTRValidated(false);
            }
        } else if (this.view.getId() == En_833.getCirEditText(this.owner).getId() && !En_833.getCirEditText(this.owner).getText().toString().equals("0")) {
            En_833.getPlanModel(this.owner).setCIRValidated(false);
        }
    }

    /**
     * Required by TextWatcher and left empty, as is onTextChanged. All work happens in
     * afterTextChanged.
     */
    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
