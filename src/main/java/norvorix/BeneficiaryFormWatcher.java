/*
 * Text watcher bound to one field of an Mb841 form. After each edit it compares that field's id
 * with the sum assured, DAB, TR and CIR fields, in that order, and clears the matching validation
 * flag on the plan model. Only the first match acts, and a view that matches none of them changes
 * nothing.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.Mb841;

public final class BeneficiaryFormWatcher implements TextWatcher {
    private View view;
    final Mb841 form;

    public BeneficiaryFormWatcher(Mb841 form, View view) {
        this.form = form;
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable editable)  {
        // A sum assured edit always clears SA validation, calls resetSumAssuredCache and sets
        // formReady.
        if (view.getId() == Mb841.getSumAssuredField(form).getId()) {
            Mb841.getPlanModel(form).setSAValidated(false);
            Mb841.resetSumAssuredCache(form);
            form.formReady = true;
        } else if (view.getId() == Mb841.getDabField(form).getId()) {
            // Text that is exactly "0" leaves the flag as it was. Any other text, including "00"
            // or an empty field, clears it.
            if (!Mb841.getDabField(form).getText().toString().equals("0"))
                Mb841.getPlanModel(form).setDABValidated(false);
            }
        else if (view.getId() == Mb841.getTrField(form).getId()) {
            if (!Mb841.getTrField(form).getText().toString().equals("0"))
                Mb841.getPlanModel(form).setTRValidated(false);
            }
        else if (view.getId() == Mb841.getCirField(form).getId())
           if (!Mb841.getCirField(form).getText().toString().equals("0"))
                Mb841.getPlanModel(form).setCIRValidated(false);
}
    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}
    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {}
}
