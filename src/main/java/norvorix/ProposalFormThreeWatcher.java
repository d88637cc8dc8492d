package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.M816;

/**
 * Watches one M816 field. Only afterTextChanged acts, and the view's id picks the branch.
 */
public final class ProposalFormThreeWatcher implements TextWatcher {
    private View view;
    final M816 form;

    public ProposalFormThreeWatcher(M816 form, View view) {
        this.form = form;
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable editable)  {
        // A change to the sum clears SA validation and the cached sum, and sets ready.
        if (view.getId() == M816.getSumEditText(form).getId()) {
            M816.getPlanModel(form).setSAValidated(false);
            M816.resetSumCache(form);
            form.ready = true;
        } else if (view.getId() == M816.getDabEditText(form).getId()) {
            // Text of exactly "0" keeps the current flag. Any other text clears it, including
            // empty, "00" or " 0".
            if (!M816.getDabEditText(form).getText().toString().equals("0"))
                M816.getPlanModel(form).setDABValidated(false);
        } else if (view.getId() == M816.getTrEditText(form).getId()) {
            if (!M816.getTrEditText(form).getText().toString().equals("0"))
                M816.getPlanModel(form).setTRValidated(false);
        } else if (view.getId() == M816.getCirEditText(form).getId())
            if (!M816.getCirEditText(form).getText().toString().equals("0"))
                M816.getPlanModel(form).setCIRValidated(false);
    }
    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k){}
    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {}
}
