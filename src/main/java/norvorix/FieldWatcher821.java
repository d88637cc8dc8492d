/*
 * Text watcher bound to one M821 field that, after each edit, marks the matching value on the
 * activity's plan model as not validated. afterTextChanged compares the watched view's id with the
 * sum, DAB, TR and CIR fields in that order and acts on the first match. A view that matches none
 * of them causes no change.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.M821;

public final class FieldWatcher821 implements TextWatcher {
    final M821 activity;
    private View view;

    public FieldWatcher821(final M821 activity, final View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start,
            int before, int count) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s,
            int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Unlike the three rider fields, the sum field is invalidated on every edit, even when the
        // new text is 0, and it also clears the sum-assured cache and raises the activity's ready
        // flag.
        if (view.getId() == M821.getSumEditText(activity)
                .getId()) {
            M821.getPlanModel(activity)
                    .setSAValidated(false);
            M821.resetSumAssuredCache(activity);
            activity.ready = true;
        } else if (view.getId() == M821.getDabEditText(activity)
                .getId()) {

            // Text of exactly "0" leaves the DAB flag as it was, so setting the rider to zero
            // needs no new validation; "00" or " 0" still clear the flag.
            if (!M821.getDabEditText(activity).getText()
                    .toString().equals("0")) {

                M821.getPlanModel(activity)
                        .setDABValidated(false);
            }

        } else if (view.getId() == M821.getTrEditText(activity)
                .getId()) {
            if (!M821.getTrEditText(activity).getText()
                    .toString().equals("0")) {

                M821.getPlanModel(activity)
                        .setTRValidated(false);
            }
        } else if (view.getId() == M821.getCirEditText(activity)
                .getId()) {
            if (!M821.getCirEditText(activity).getText()
                    .toString().equals("0")) {

                M821.getPlanModel(activity)
                        .setCIRValidated(false);
            }
        }
    }

}
