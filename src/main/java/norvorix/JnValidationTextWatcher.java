/*
 * Marks parts of a JN_818 plan model as needing validation again after the user edits one of four
 * fields. The watched view is matched by id, checking the sum field first and then the dab, tr and
 * cir fields. Only the first match acts.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenviro.bimadeep.JN_818;

public final class JnValidationTextWatcher implements TextWatcher {
    final JN_818 form;
    private View watchedView;

    public JnValidationTextWatcher(JN_818 form, View watchedView) {
        this.form = form;
        this.watchedView = watchedView;
    }

    public final void afterTextChanged(Editable s) {
        // An edit to the sum field always clears SA validation, resets the sum assured and sets
        // the form's validFlag.
        if(this.watchedView.getId()== JN_818.getSumEditText(this.form).getId()) {
            JN_818.getPlanModel(this.form).setSAValidated(false);
            JN_818.resetSumAssured(this.form);
            this.form.validFlag = true;
            return;
        }

        if(this.watchedView.getId()==JN_818.getDabEditText(this.form).getId()) {
            // Text that is exactly "0" leaves the DAB flag as it was; "", "00" or any other text
            // clears it. The TR and CIR branches below follow the same rule.
            if(!JN_818.getDabEditText(this.form).getText().toString().equals("0"))
                JN_818.getPlanModel(this.form).setDABValidated(false);
            return;
        }

        if(this.watchedView.getId()==JN_818.getTrEditText(this.form).getId()) {
            if(!JN_818.getTrEditText(this.form).getText().toString().equals("0"))
                JN_818.getPlanModel(this.form).setTRValidated(false);
            return;
        }

        if(this.watchedView.getId()==JN_818.getCirEditText(this.form).getId()){
            if(!JN_818.getCirEditText(this.form).getText().toString().equals("0"))
                JN_818.getPlanModel(this.form).setCIRValidated(false);
            return;
        }
    }

    /**
     * Unused TextWatcher callbacks; all the work happens once the text has changed.
     */
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
