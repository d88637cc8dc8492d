/*
 * When an edit finishes, clears one validation flag on the Mb_821 plan model. The field is chosen
 * by comparing the watched view's id with the sum, DAB, TR and CIR edit texts, in that order. An
 * edit to the sum field also resets the form's cached sum assured and sets its dateChosen field.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenviro.bimadeep.Mb_821;

/**
 * Marks the edited sum, DAB, TR or CIR input as not validated.
 */
public final class SectionValidationWatcher implements TextWatcher {

    private View watchedView;

    final Mb_821 form;

    public SectionValidationWatcher(Mb_821 form, View watchedView) {
        this.form = form;
        this.watchedView = watchedView;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Ids are read from the form's views on every change, so the watcher has an effect only
        // when it is built for one of these four fields.
        if(watchedView.getId() == Mb_821.getSumEditText(form).getId()) {
            Mb_821.getPlanModel(form).setSAValidated(false);
            Mb_821.resetCachedSumAssured(form);
            form.dateChosen = true;

        } else if(watchedView.getId() == Mb_821.getDabEditText(form).getId()) {
            // A value of exactly "0" leaves the DAB flag as it was. Because the check compares
            // text, "00" or "0.0" still clears the flag.
            if(!Mb_821.getDabEditText(form).getText().toString().equals("0")) {
                Mb_821.getPlanModel(form).setDABValidated(false);
                }
        } else if(watchedView.getId() == Mb_821.getTrEditText(form).getId()) {
            // Same "0" rule as for DAB, applied to the TR field and its flag.
            if (!Mb_821.getTrEditText(form).getText().toString().equals("0")) {
                Mb_821.getPlanModel(form).setTRValidated(false);
                }
        } else if(watchedView.getId() == Mb_821.getCirEditText(form).getId()) {
            // Same "0" rule again, applied to the CIR field and its flag.
            if (!Mb_821.getCirEditText(form).getText().toString().equals("0")) {
                Mb_821.getPlanModel(form).setCIRValidated(false);
                }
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
