/*
 * Text watcher on one of four amount fields of an Sp_190 form. After each edit it matches the
 * watched view's id against the sum-assured, DAB, TR and CIR fields and clears the matching
 * validated flag on the form's plan model. An edit to the sum-assured field also resets the form's
 * cached sum assured and sets validationPending. Only afterTextChanged does any work.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.Sp_190;

public final class PremiumSaWatcher implements TextWatcher {
    final Sp_190 form;
    private View view;

    public PremiumSaWatcher(Sp_190 form, View v) {
        this.form = form;

        view = v;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (view.getId() == Sp_190.getSumAssuredField(form).getId()) {
            Sp_190.getPlanModel(form).setSAValidated(false);

            Sp_190.resetSumAssuredCache(form);
            // The flag is set after resetSumAssuredCache has run, so that call still sees its earlier
            // value.
            form.validationPending = true;

        } else if (view.getId() == Sp_190.getDabField(form).getId()) {
            // Text of exactly "0" leaves the DAB validated state as it was. Any other value,
            // including "00" or an empty field, clears it. The TR and CIR branches below follow
            // the same rule.
            if (!Sp_190.getDabField(form).getText().toString().equals("0"))

                Sp_190.getPlanModel(form).setDABValidated(false);

        } else if (view.getId() == Sp_190.getTrField(form).getId()) {
            if (!Sp_190.getTrField(form).getText().toString().equals("0"))

                Sp_190.getPlanModel(form).setTRValidated(false);

        } else if (view.getId() == Sp_190.getCirField(form).getId()) {
            if (!Sp_190.getCirField(form).getText().toString().equals("0"))

                Sp_190.getPlanModel(form).setCIRValidated(false);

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
