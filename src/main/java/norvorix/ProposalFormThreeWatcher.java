/*
 * Text watcher for one input of an M816 form. After each edit it compares that input's id with the
 * sum, DAB, TR and CIR inputs, in that order, and clears the matching validation flag on the plan
 * model. Only the first match acts, and an unmatched view changes nothing.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.M816;

public final class ProposalFormThreeWatcher implements TextWatcher {
    private View view;
    final M816 form;

    public ProposalFormThreeWatcher(M816 form, View view) {
        this.form = form;
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable editable)  {
        // Any sum edit clears SA validation, calls resetSumAssured and sets ready.
        if (view.getId() == M816.getSumInput(form).getId()) {
            M816.getPlanModel(form).setSAValidated(false);
            M816.resetSumAssured(form);
            form.ready = true;
        } else if (view.getId() == M816.getDabInput(form).getId()) {
            // Text that is exactly "0" keeps the flag. Anything else, such as "00" or empty text,
            // clears it.
            if (!M816.getDabInput(form).getText().toString().equals("0"))
                M816.getPlanModel(form).setDABValidated(false);
        } else if (view.getId() == M816.getTrInput(form).getId()) {
            if (!M816.getTrInput(form).getText().toString().equals("0"))
                M816.getPlanModel(form).setTRValidated(false);
        } else if (view.getId() == M816.getCirInput(form).getId())
            if (!M816.getCirInput(form).getText().toString().equals("0"))
                M816.getPlanModel(form).setCIRValidated(false);
    }
    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k){}
    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {}
}
