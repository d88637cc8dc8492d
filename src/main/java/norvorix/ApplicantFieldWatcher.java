/*
 * Watches one of the host's input fields. After that field's text changes, it clears the matching
 * validated flag in the host's plan model so the value must be checked again. The watched view is
 * matched by id against the sum, DAB, TR and CIR fields in that order, so one class serves all
 * four.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenviro.bimadeep.AJ_822;

public final class ApplicantFieldWatcher implements TextWatcher {
    final AJ_822 host;
    private View watchedView;

    public ApplicantFieldWatcher(AJ_822 anmolJeevan2Activity, View view) {
        host = anmolJeevan2Activity;
        watchedView = view;
    }

    /**
     * Only afterTextChanged does any work; this callback and the next are empty.
     */
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable editable) {
        // An edit to the sum field also resets the host's cached sum, sets validFlag, and copies
        // the host's sum assured into the model's FAB column.
        if (watchedView.getId() == AJ_822.getSumField(host).getId()) {
            AJ_822.getPlanModelOf(host).setSAValidated(false);
            AJ_822.resetSumCache(host);
            host.validFlag = true;
            AJ_822.getPlanModelOf(host).setFABColumn(AJ_822.getSumAssuredOf(host));
            // The FAB refresh runs only when the host's term is 15 or more.
            if (AJ_822.getTermOf(host) >= 15) {
                AJ_822.refreshFabOf(host);
            }
        } else if (watchedView.getId() == AJ_822.getDabField(host).getId()) {
            // For the DAB, TR and CIR fields, text of exactly "0" leaves the flag as it is. Any
            // other text, including an empty field, clears it.
            if (!AJ_822.getDabField(host).getText().toString().equals("0")) {
                AJ_822.getPlanModelOf(host).setDABValidated(false);
            }
        } else if (watchedView.getId() == AJ_822.getTrField(host).getId()) {
            if (!AJ_822.getTrField(host).getText().toString().equals("0")) {
                AJ_822.getPlanModelOf(host).setTRValidated(false);
            }
        } else if (watchedView.getId() == AJ_822.getCirField(host).getId()
                && !AJ_822.getCirField(host).getText().toString().equals("0")) {
            AJ_822.getPlanModelOf(host).setCIRValidated(false);
        }
    }
}
