/*
 * Text watcher that, after each edit to its watched view, matches that view's id against four
 * En_827 fields (sum assured, DAB, TR and CIR) and clears the matching validated flag on the plan
 * model. A sum assured edit always clears its flag, calls resetSumAssuredCache and sets formReady.
 * The other three fields clear their flag only when the new text is not exactly "0". The before
 * and during hooks do nothing.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.En_827;

public final class DateFieldWatcher827 implements TextWatcher {

    final En_827 activity;
    private View watchedView;

    public DateFieldWatcher827(En_827 activity, View view) {
        this.activity = activity;
        this.watchedView = view;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Ids are checked in this order and the first match wins; a view matching none of the four
        // changes nothing.
        if (watchedView.getId() == En_827.getSumAssuredField(activity)
                .getId()) {
            // Flags for user's validation
            // about the "current" values
            En_827.getPlanModel(activity).setSAValidated(false);

            En_827.resetSumAssuredCache(activity);

            // formReady is set on every Sa edit, after resetSumAssuredCache has run.
            activity.formReady = true;

        } else if (watchedView.getId() == En_827
                .getDabField(activity).getId()) {
            // Flags for user's validation
            // about the "current" values
            if (!En_827.getDabField(activity).getText()
                    .toString().equals("0")) {
                En_827.getPlanModel(activity).setDABValidated(
                        false);
            }
        } else if (watchedView.getId() == En_827.getTrField(activity).getId()) {
            // The match is exact, so text such as "00" or " 0" counts as a change and clears the
            // flag.
            if (!En_827.getTrField(activity).getText()
                    .toString().equals("0")) {
                // If not 0-default
                En_827.getPlanModel(activity).setTRValidated(false);
            }
        } else if (watchedView.getId() == En_827.getCirField(activity).getId()) {
            if (!En_827.getCirField(activity).getText()
                    .toString().equals("0")) {
                // If not 0-default
                En_827.getPlanModel(activity).setCIRValidated(false);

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
