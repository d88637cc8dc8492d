/*
 * Text watcher for one input of an M814 form. After each edit it compares that input's id with the
 * sum, DAB, TR and CIR fields, in that order, and clears the matching validation flag on the plan
 * model. Only the first match acts, and an unmatched view changes nothing.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.M814;

public final class ProposalFormOneWatcher implements TextWatcher {
    private View view;
    final M814 form;

    public ProposalFormOneWatcher(M814 form, View view) {
        this.form = form;
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable editable)  {
        // Any sum edit clears SA validation, calls resetSumCache and sets enabled.
        if (view.getId() == M814.getSumEditText(form).getId()) {
            M814.getPlanModel(form).setSAValidated(false);
            M814.resetSumCache(form);
            form.enabled = true;
        } else if (view.getId() == M814.getDabEditText(form).getId()) {
            // Text that is exactly "0" keeps the flag. Anything else, such as "00" or empty text,
            // clears it.
            if (!M814.getDabEditText(form).getText().toString().equals("0"))
                M814.getPlanModel(form).setDABValidated(false);
        } else if (view.getId() == M814.getTrEditText(form).getId()) {
            if (!M814.getTrEditText(form).getText().toString().equals("0"))
                M814.getPlanModel(form).setTRValidated(false);
        } else if (view.getId() == M814.getCirEditText(form).getId())
            if (!M814.getCirEditText(form).getText().toString().equals("0"))
                M814.getPlanModel(form).setCIRValidated(false);
    }
    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)  {}
    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)  {}
}
