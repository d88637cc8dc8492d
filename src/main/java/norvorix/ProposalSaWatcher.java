/*
 * Text watcher on one of four amount fields of an Si_831 form. After each edit it matches the
 * watched view's id against the sum, DAB, TR and CIR fields and clears the matching validated flag
 * on the form's plan model. An edit to the sum field also calls resetSumAssured and sets
 * validFlag. beforeTextChanged and onTextChanged do nothing.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.Si_831;

/** Text watchers for form field.*/
public final class ProposalSaWatcher implements TextWatcher {
    final Si_831 form;
    private View view;

    /**Constructor initialization of ProposalSaWatcher*/
    public ProposalSaWatcher(Si_831 form, View v) {
        this.form = form;

        view = v;
    }

    @Override
    /**invoked when text is changed into the watched form field.*/
    public final void afterTextChanged(Editable s) {
        if (view.getId() == Si_831.getSumField(form).getId()) {
            Si_831.getPlanModel(form).setSAValidated(false);

            Si_831.resetSumAssured(form);
            // validFlag is set only after resetSumAssured has returned, so that call still sees
            // the flag's earlier value.
            form.validFlag = true;

        } else if (view.getId() == Si_831.getDabField(form).getId()) {
            // Text of exactly "0" leaves the DAB validated state as it was. Any other value,
            // including "00" or an empty field, clears it. The TR and CIR branches below follow
            // the same rule.
            if (!Si_831.getDabField(form).getText().toString().equals("0"))

                Si_831.getPlanModel(form).setDABValidated(false);

        } else if (view.getId() == Si_831.getTrField(form).getId()) {
            if (!Si_831.getTrField(form).getText().toString().equals("0"))

                Si_831.getPlanModel(form).setTRValidated(false);

        } else if (view.getId() == Si_831.getCirField(form).getId()) {
            if (!Si_831.getCirField(form).getText().toString().equals("0"))

                Si_831.getPlanModel(form).setCIRValidated(false);

        }

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {

    }
}
