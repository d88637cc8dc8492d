/*
 * Clears the plan model's validated flag for the host field this watcher is attached to once its
 * text changes. That field is one of the sum assured, DAB, TR or CIR fields. The watched view is
 * found by comparing ids with each field in turn.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenviro.bimadeep.En_827;

public final class EnquiryFieldWatcher implements TextWatcher {
    final En_827 host;
    private View watchedView;

    public EnquiryFieldWatcher(En_827 jeevanRakshakActivity, View view) {
        host = jeevanRakshakActivity;
        watchedView = view;
    }

    /**
     * Only afterTextChanged does any work; this method and the next are empty.
     */
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable editable) {
        // A sum assured edit also resets the host's last sum and sets ageOk to true.
        if (watchedView.getId() == En_827.getSumAssuredEditText(host).getId()) {
            En_827.getPlanModel(host).setSAValidated(false);
            En_827.resetLastSum(host);
            host.ageOk = true;
        } else if (watchedView.getId() == En_827.getDabEditText(host).getId()) {
            // For DAB, TR and CIR, text of exactly "0" leaves the flag set. Any other text,
            // including empty text, clears it.
            if (!En_827.getDabEditText(host).getText().toString().equals("0")) {
                En_827.getPlanModel(host).setDABValidated(false);
            }
        } else if (watchedView.getId() == En_827.getTrEditText(host).getId()) {
            if (!En_827.getTrEditText(host).getText().toString().equals("0")) {
                En_827.getPlanModel(host).setTRValidated(false);
            }
        } else if (watchedView.getId() == En_827.getCirEditText(host).getId()
                && !En_827.getCirEditText(host).getText().toString().equals("0")) {
            En_827.getPlanModel(host).setCIRValidated(false);
        }
    }
}
