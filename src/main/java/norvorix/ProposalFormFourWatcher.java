/*
 * Text watcher for one input of an M817 form. After each edit it checks that input's id against
 * the sum, DAB, TR and CIR fields, in that order, and clears the matching validation flag on the
 * plan model. Only the first match acts, and other views are ignored.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.M817;

public final class ProposalFormFourWatcher implements TextWatcher {
    private View view;
    final M817 form;

    public ProposalFormFourWatcher(M817 form, View view) {
        this.form = form;
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable editable)  {
        // Any sum edit clears SA validation, calls resetSumAssured and sets isSubmitted.
        if (view.getId() == M817.getSumEditText(form).getId()) {
            M817.getPlanModel(form).setSAValidated(false);
            M817.resetSumAssured(form);
            form.isSubmitted = true;
        } else if (view.getId() == M817.getDabEditText(form).getId()) {
            // Only text that is exactly "0" keeps the flag. Any other text, including an empty
            // field, clears it.
            if (!M817.getDabEditText(form).getText().toString().equals("0"))
                M817.getPlanModel(form).setDABValidated(false);
        } else if (view.getId() == M817.getTrEditText(form).getId()) {
            if (!M817.getTrEditText(form).getText().toString().equals("0"))
                M817.getPlanModel(form).setTRValidated(false);
        } else if (view.getId() == M817.getCirEditText(form).getId())
            if (!M817.getCirEditText(form).getText().toString().equals("0"))
                M817.getPlanModel(form).setCIRValidated(false);
    }
    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {}
    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {}
}
