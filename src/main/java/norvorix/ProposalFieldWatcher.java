/*
 * Text watcher on one of four amount fields of an Si_837 form. After each edit it matches the
 * watched view's id against the sum-assured, DAB, TR and CIR fields and clears the matching
 * validated flag on the form's plan model. An edit to the sum-assured field also resets the form's
 * cached sum assured and sets extraFlag. beforeTextChanged and onTextChanged do nothing.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.Si_837;

/**Form Field watcher class */
public final class ProposalFieldWatcher implements TextWatcher {
    final Si_837 form;
    private View view;

    /**Constructor initialization of ProposalFieldWatcher*/
    public ProposalFieldWatcher(Si_837 f, View v) {
        this.form = f;

        view = v;
    }

    @Override
    /**invoked when text is changed into the watched form field.*/
    public final void afterTextChanged(Editable s) {
        if (view.getId() == Si_837.getSumAssuredField(form).getId()) {
            Si_837.getPlanModel(form).setSAValidated(false);

            Si_837.resetSumAssuredCache(form);
            // The flag is set after resetSumAssuredCache has run, so that call still sees its earlier
            // value.
            form.extraFlag = true;

        } else if (view.getId() == Si_837.getDabField(form).getId()) {
            // Text of exactly "0" leaves the DAB validated state as it was. Any other value,
            // including "00" or an empty field, clears it. The TR and CIR branches below follow
            // the same rule.
            if (!Si_837.getDabField(form).getText().toString().equals("0"))

                Si_837.getPlanModel(form).setDABValidated(false);

        } else if (view.getId() == Si_837.getTrField(form).getId()) {
            if (!Si_837.getTrField(form).getText().toString().equals("0"))

                Si_837.getPlanModel(form).setTRValidated(false);

        } else if (view.getId() == Si_837.getCirField(form).getId()) {
            if (!Si_837.getCirField(form).getText().toString().equals("0"))

                Si_837.getPlanModel(form).setCIRValidated(false);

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
