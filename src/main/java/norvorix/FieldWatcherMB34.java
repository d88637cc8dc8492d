/*
 * Text watcher for one MB34Activity field that marks the matching plan-model value as needing
 * validation again after each edit. afterTextChanged checks the watched view's id against the sum
 * assured, DAB, TR and CIR fields in that order, and the first match decides the action. An id
 * that matches none of the four changes nothing.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.MB34Activity;

public final class FieldWatcherMB34 implements TextWatcher {
    final MB34Activity activity;
    private View view;

    public FieldWatcherMB34(final MB34Activity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start,
            int before, int count) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
            int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Edits to the sum assured field always clear its validated flag, even when the new text
        // is 0, and they also reset the sum cache and set isPending.
        if (view.getId() == MB34Activity.getSumAssuredEditText(activity)
                .getId()) {
            MB34Activity.getPlanModel(activity).setSAValidated(false);
            MB34Activity.resetSumCache(activity);
            activity.isPending = true;
        } else if (view.getId() == MB34Activity.getDabEditText(activity)
                .getId()) {

            // Only text other than exactly "0" clears the DAB flag, so clearing the rider to zero
            // keeps the earlier validation; "0.0" would still clear it.
            if (!MB34Activity.getDabEditText(activity).getText().toString()
                    .equals("0")) {

                MB34Activity.getPlanModel(activity).setDABValidated(false);
            }

        } else if (view.getId() == MB34Activity.getTrEditText(activity)
                .getId()) {
            if (!MB34Activity.getTrEditText(activity).getText().toString()
                    .equals("0")) {

                MB34Activity.getPlanModel(activity).setTRValidated(false);
            }
        } else if (view.getId() == MB34Activity.getCirEditText(activity)
                .getId()) {
            if (!MB34Activity.getCirEditText(activity).getText().toString()
                    .equals("0")) {

                MB34Activity.getPlanModel(activity).setCIRValidated(false);
            }
        }
    }

}
