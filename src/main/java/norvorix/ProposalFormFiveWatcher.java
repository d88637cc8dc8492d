/*
 * Text watcher tied to one input of an M820 form. After each edit it matches that input's id
 * against the sum assured, DAB, TR and CIR fields, in that order, and clears the corresponding
 * validation flag on the plan model. Only the first id that matches acts, and an unmatched view
 * changes nothing.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.M820;

public final class ProposalFormFiveWatcher implements TextWatcher {
    private View view;
    final M820 form;

    public ProposalFormFiveWatcher(M820 form, View view) {
        this.form = form;
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // A change to the sum clears SA validation and the cached sum, and sets sumAssuredEdited.
        if (view.getId() == M820.getSumAssuredEditText(form).getId()) {
            M820.getPlanModel(form).setSAValidated(false);
            M820.resetSumAssuredCache(form);
            form.sumAssuredEdited = true;
        } else if (view.getId() == M820.getDabEditText(form).getId()) {
            // An amount that reads exactly "0" keeps its flag. Any other text, such as "00" or an
            // empty field, marks it unvalidated.
            if (!M820.getDabEditText(form).getText().toString().equals("0"))
                M820.getPlanModel(form).setDABValidated(false);
        } else if (view.getId() == M820.getTrEditText(form).getId()) {
            if (!M820.getTrEditText(form).getText().toString().equals("0"))
                M820.getPlanModel(form).setTRValidated(false);
        } else if (view.getId() == M820.getCirEditText(form).getId())
            if (!M820.getCirEditText(form).getText().toString().equals("0"))
                M820.getPlanModel(form).setCIRValidated(false);
    }
    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {}
    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {}
}
