/*
 * Marks parts of an En_815 plan model as needing validation again after an edit to one of four
 * fields. The watched view's id is compared with the sum, dab, tr and cir fields in that order.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenviro.bimadeep.En_815;

public final class ValidationTextWatcher implements TextWatcher {
    final En_815 form;
    private View watchedView;

    public ValidationTextWatcher(En_815 form, View watchedView) {
        this.form = form;
        this.watchedView = watchedView;
    }

    public final void afterTextChanged(Editable editable) {
        if(this.watchedView.getId()==En_815.getSumEdit(this.form).getId()) {
            En_815.getPlanModel(this.form).setSAValidated(false);
            // After a sum edit the FAB column is refilled from the form's sum assured, and
            // returnSelected is set on the form.
            En_815.resetSumAssured(this.form);
            this.form.returnSelected = true;
            En_815.getPlanModel(this.form).setFABColumn(En_815.getSumAssuredOf(this.form));

            // The FAB reset runs only for terms of 15 or more: a term of 15 resets it, a term of
            // 14 does not.
            if (En_815.getTermOf(this.form) >= 15) {
                En_815.resetFabFor(this.form);
            }
        } else if (this.watchedView.getId()== En_815.getDabEdit(this.form).getId()){
            // Exactly "0" keeps the previous DAB flag, while any other text clears it; the TR and
            // CIR branches work the same way.
            if(!En_815.getDabEdit(this.form).getText().toString().equals("0"))
                En_815.getPlanModel(this.form).setDABValidated(false);
        } else if (this.watchedView.getId()==En_815.getTrEdit(this.form).getId()){
            if(!En_815.getTrEdit(this.form).getText().toString().equals("0"))
                En_815.getPlanModel(this.form).setTRValidated(false);
        } else if (this.watchedView.getId()==En_815.getCirEdit(this.form).getId()){
            if(!En_815.getCirEdit(this.form).getText().toString().equals("0"))
                En_815.getPlanModel(this.form).setCIRValidated(false);
        }
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
}
