/*
 * Text watcher for one input of an M815 form. After each edit it compares that input's id with the
 * sum, DAB, TR and CIR fields, in that order, and clears the matching validation flag on the plan
 * model. Only the first match acts, and an unmatched view changes nothing.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.M815;

public final class ProposalFormTwoWatcher implements TextWatcher {
    private View view;
    final M815 form;

    public ProposalFormTwoWatcher(M815 form, View view) {
        this.form = form;
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable editable)  {
        // Any sum edit clears SA validation, calls resetSumAssuredCache and sets dirty.
        if (view.getId() == M815.getSumEditText(form).getId()) {
            M815.getPlanModel(form).setSAValidated(false);
            M815.resetSumAssuredCache(form);
            form.dirty = true;
        } else if (view.getId() == M815.getDabEditText(form).getId()) {
            // Text that is exactly "0" keeps the flag. Any other text, including "00" or an empty
            // field, clears it.
            if (!M815.getDabEditText(form).getText().toString().equals("0"))
                M815.getPlanModel(form).setDABValidated(false);
        } else if (view.getId() == M815.getTrEditText(form).getId()) {
            if (!M815.getTrEditText(form).getText().toString().equals("0"))
                M815.getPlanModel(form).setTRValidated(false);
        } else if (view.getId() == M815.getCirEditText(form).getId())
            if (!M815.getCirEditText(form).getText().toString().equals("0"))
                M815.getPlanModel(form).setCIRValidated(false);
    }
    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)  {}
    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)  {}
}
