/*
 * Text watcher tied to one M836 field that clears the matching validated flag on the activity's
 * plan model after each edit. The view's id is tested against the sum, DAB, TR and CIR fields in
 * turn, and only the first match acts. Views outside these four are ignored.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.M836;

public final class FieldWatcher836 implements TextWatcher {
    final M836 activity;
    private View view;

    public FieldWatcher836(final M836 activity, final View view) {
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
        // The sum field is invalidated on every edit, including a change to 0; it also resets the
        // sum cache and sets enabledFlag on the activity.
        if (view.getId() == M836.getSumEditText(activity)
                .getId()) {
            M836.getPlanModel(activity).setSAValidated(false);
            M836.resetSumCache(activity);
            activity.enabledFlag = true;
        } else if (view.getId() == M836.getDabEditText(activity)
                .getId()) {

            // The exact string "0" keeps the DAB flag unchanged, so zeroing the rider skips
            // revalidation; any other text, such as "00", clears the flag.
            if (!M836.getDabEditText(activity).getText()
                    .toString().equals("0")) {

                M836.getPlanModel(activity).setDABValidated(false);
            }

        } else if (view.getId() == M836.getTrEditText(activity)
                .getId()) {
            if (!M836.getTrEditText(activity).getText()
                    .toString().equals("0")) {

                M836.getPlanModel(activity).setTRValidated(false);
            }
        } else if (view.getId() == M836.getCirEditText(activity)
                .getId()) {
            if (!M836.getCirEditText(activity).getText()
                    .toString().equals("0")) {

                M836.getPlanModel(activity).setCIRValidated(false);
            }
        }
    }

}
