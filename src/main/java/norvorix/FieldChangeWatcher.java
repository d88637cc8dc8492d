/*
 * Watches one of Mb_832's input fields and, after its text changes, clears the matching validated
 * flag on the activity's plan model so that value has to be checked again. The watched view is
 * compared by id against the sum, dab, tr and cir fields in that order; the first match wins and
 * any other view is ignored.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.Mb_832;

public final class FieldChangeWatcher implements TextWatcher {
    final Mb_832 activity;
    private View view;

    public FieldChangeWatcher(Mb_832 activity, View view) {
        super();
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // A sum edit clears its flag even when the text is "0", and it also resets the sum assured
        // cache and sets planReady.
        if (this.view.getId() == Mb_832.getSumField(this.activity).getId()) {
            Mb_832.getPlanModel(this.activity).setSAValidated(false);
            Mb_832.resetSumAssuredCache(this.activity);
            this.activity.planReady = true;
        } else if (this.view.getId() == Mb_832.getDabField(this.activity).getId()) {
            // Exactly "0" leaves the flag alone, so "0" keeps an earlier validation while "00" or
            // an empty field clears it; the tr and cir branches follow the same rule.
            if (!Mb_832.getDabField(this.activity).getText().toString().equals("0")) {
                Mb_832.getPlanModel(this.activity).setDABValidated(false);
            }
        } else if (this.view.getId() == Mb_832.getTrField(this.activity).getId()) {
            if (!Mb_832.getTrField(this.activity).getText().toString().equals("0")) {
                Mb_832.getPlanModel(this.activity).setTRValidated(false);
            }
        } else if (this.view.getId() == Mb_832.getCirField(this.activity).getId()) {
            if (!Mb_832.getCirField(this.activity).getText().toString().equals("0")) {
                Mb_832.getPlanModel(this.activity).setCIRValidated(false);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int after, int count) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
