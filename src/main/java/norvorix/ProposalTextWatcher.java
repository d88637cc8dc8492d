/*
 * Watches one field of the Sp_823 form and, after each edit, clears the matching validated flag on
 * the plan model. A change to the sum field also resets the sum cache, sets checkEnabled, and
 * writes the new sum into the FAB column. It refreshes the FAB when the selected term is 15 or
 * more.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenviro.bimadeep.Sp_823;

public final class ProposalTextWatcher implements TextWatcher {
    final Sp_823 activity;
    /**
     * The field this watcher is attached to; its id decides which branch afterTextChanged takes.
     */
    private View view;

    public ProposalTextWatcher(Sp_823 planFormActivity2, View view) {
        this.activity = planFormActivity2;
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
        // The activity's fields are looked up on every edit and compared by id, so the watched
        // view must share an id with one of them.
        if (this.view.getId() == Sp_823.getSumText(this.activity).getId()) {
            Sp_823.getPlanModel(this.activity).setSAValidated(false);
            Sp_823.resetSumAssuredCache(this.activity);
            this.activity.checkEnabled = true;
            Sp_823.getPlanModel(this.activity).setFABColumn(Sp_823.readSumAssured(this.activity));
            // Shorter terms skip the refresh; e.g. term 10 does not refresh, while 15 or 20 do.
            if (Sp_823.getSelectedTerm(this.activity) >= 15) {
                Sp_823.refreshFab(this.activity);
            }
        } else if (this.view.getId() == Sp_823.getDabEditText(this.activity).getId()) {
            // Only text of exactly "0" keeps the DAB flag; e.g. "0" keeps it, while "05" or "10"
            // clears it.
            if (!Sp_823.getDabEditText(this.activity).getText().toString().equals("0")) {
                Sp_823.getPlanModel(this.activity).setDABValidated(false);
            }
        } else if (this.view.getId() == Sp_823.getTrEditText(this.activity).getId()) {
            if (!Sp_823.getTrEditText(this.activity).getText().toString().equals("0")) {
                Sp_823.getPlanModel(this.activity).setTRValidated(false);
            }
        } else if (this.view.getId() == Sp_823.getCirEditText(this.activity).getId()) {
            if (!Sp_823.getCirEditText(this.activity).getText().toString().equals("0")) {
                Sp_823.getPlanModel(this.activity).setCIRValidated(false);
            }
        }
    }
}
