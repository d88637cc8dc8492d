/*
 * Text watcher for one Pe_818 input that marks the plan model's matching amount as needing
 * validation again after its text changes. The view given at construction picks the branch by id.
 * The sum assured field also resets the screen's cached sum assured and sets its enabled flag,
 * then returns. The DAB, TR and CIR fields clear their validated flag only when the new text is
 * not exactly "0".
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.Pe_818;

public final class FieldValidationWatcher implements TextWatcher {
    final com.ixtalix.tab_bimadeep.Pe_818 screen;
    private View view;

    public FieldValidationWatcher(Pe_818 pe_, View view) {

        this.screen = pe_;
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (this.view.getId() == Pe_818.getSumAssuredEditText(this.screen).getId()) {
            Pe_818.getPlanModel(this.screen).setSAValidated(false);
            Pe_818.resetCachedSumAssured(this.screen);
            this.screen.enabled = true;
            return;
        }
        if (this.view.getId() == Pe_818.getDabEditText(this.screen).getId()) {
            // Exact string match only: "0" keeps the DAB flag as it was, while "00" or "05" clear
            // it.
            if (!Pe_818.getDabEditText(this.screen).getText().toString().equals("0")) {
                Pe_818.getPlanModel(this.screen).setDABValidated(false);
            }
        } else if (this.view.getId() == Pe_818.getTrEditText(this.screen).getId()) {
            if (!Pe_818.getTrEditText(this.screen).getText().toString().equals("0")) {
                Pe_818.getPlanModel(this.screen).setTRValidated(false);
            }
        } else if (this.view.getId() == Pe_818.getCirEditText(this.screen).getId() && !Pe_818.getCirEditText(this.screen).getText().toString().equals("0")) {
            Pe_818.getPlanModel(this.screen).setCIRValidated(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
