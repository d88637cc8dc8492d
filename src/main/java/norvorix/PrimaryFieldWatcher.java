/*
 * Text watcher bound to one field of En_830. After each edit it matches the view's id against the
 * sum, DAB, TR and CIR fields, and clears the matching validated flag in the plan model.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenviro.bimadeep.En_830;

public final class PrimaryFieldWatcher implements TextWatcher {
    final En_830 owner;
    /**
     * Only the id of this view is read, and only the first branch whose id matches runs.
     */
    private View view;

    public PrimaryFieldWatcher(En_830 activity, View view) {
        this.owner = activity;
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // An edited field loses its earlier validation; a rider amount of "0" keeps it.
        if (this.view.getId() == En_830.getSumField(this.owner).getId()) {
            // Any edit to the sum clears SA validation, calls resetSumCache and sets valid,
            // whatever the new text is.
            En_830.getPlanModel(this.owner).setSAValidated(false);
            En_830.resetSumCache(this.owner);
            this.owner.valid = true;
        } else if (this.view.getId() == En_830.getDabField(this.owner).getId()) {
            // The exact string "0" keeps DAB validation, while an empty field or "00" still clears
            // it.
            if (!En_830.getDabField(this.owner).getText().toString().equals("0")) {
                En_830.getPlanModel(this.owner).setDABValidated(false);
            }
        } else if (this.view.getId() == En_830.getTrField(this.owner).getId()) {
            if (!En_830.getTrField(this.owner).getText().toString().equals("0")) {
                En_830.getPlanModel(this.owner).setTRValidated(false);
            }
        } else if (this.view.getId() == En_830.getCirField(this.owner).getId() && !En_830.getCirField(this.owner).getText().toString().equals("0")) {
            En_830.getPlanModel(this.owner).setCIRValidated(false);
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
