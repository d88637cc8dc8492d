/*
 * Text watcher on one of four amount fields of an Sp_823 form. After each edit it matches the
 * watched view's id against the sum, DAB, TR and CIR fields and clears the matching validated flag
 * on the form's plan model. An edit to the sum field also clears the form's sum cache and sets
 * showHints. beforeTextChanged and onTextChanged do nothing.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.Sp_823;

public final class Sp823PremiumFieldWatcher implements TextWatcher {
    final Sp_823 form;
    private View view;

    public Sp823PremiumFieldWatcher(Sp_823 f, View v) {
        this.form = f;

        view = v;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (view.getId() == Sp_823.getSumField(form).getId()) {
            Sp_823.getPlanModel(form).setSAValidated(false);

            Sp_823.clearSumCache(form);
            // The flag is set after clearSumCache has run, so that call still sees its earlier
            // value.
            form.showHints = true;

        } else if (view.getId() == Sp_823.getDabField(form).getId()) {
            // Text of exactly "0" leaves the DAB validated state as it was. Any other value,
            // including "00" or an empty field, clears it. The TR and CIR branches below follow
            // the same rule.
            if (!Sp_823.getDabField(form).getText().toString().equals("0"))

                Sp_823.getPlanModel(form).setDABValidated(false);

        } else if (view.getId() == Sp_823.getTrField(form).getId()) {
            if (!Sp_823.getTrField(form).getText().toString().equals("0"))

                Sp_823.getPlanModel(form).setTRValidated(false);

        } else if (view.getId() == Sp_823.getCirField(form).getId()) {
            if (!Sp_823.getCirField(form).getText().toString().equals("0"))

                Sp_823.getPlanModel(form).setCIRValidated(false);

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
