/*
 * Text watcher for a Pe_189 input that reacts only when the watched view is the sum assured field.
 * In that case it marks the plan model's sum assured as unvalidated, resets the screen's stored
 * sum assured and sets the public sumAssuredValid flag to true. Edits to any other view change
 * nothing.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.Pe_189;

public final class Pe189SumAssuredWatcher implements TextWatcher {
    final Pe_189 screen;
    private View view;

    public Pe189SumAssuredWatcher(Pe_189 pe_, View view) {

        this.screen = pe_;
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (this.view.getId() == Pe_189.getSumAssuredEditText(this.screen).getId()) {
            Pe_189.getPlanModel(this.screen).setSAValidated(false);
            Pe_189.resetSumAssured(this.screen);
            this.screen.sumAssuredValid = true;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
