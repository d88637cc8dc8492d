/*
 * Text watcher that, after each edit to its watched view, matches that view's id against four
 * En_830 fields (sum assured, DAB, TR and CIR) and clears the matching validated flag on the plan
 * model. A sum assured edit always clears its flag, calls resetCachedSumAssured and sets
 * dataReady. The other three fields clear their flag only when the new text is not exactly "0".
 * The before and during hooks do nothing.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.En_830;

public final class DateFieldWatcher830 implements TextWatcher {

    final En_830 activity;
    private View watchedView;

    public DateFieldWatcher830(En_830 activity, View view) {
        this.activity = activity;
        this.watchedView = view;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Ids are checked in this order and the first match wins; a view matching none of the four
        // changes nothing.
        if (watchedView.getId() == En_830.getSumAssuredField(activity)
                .getId()) {
            // Flags for user's validation
            // about the "current" values
            En_830.getPlanModel(activity).setSAValidated(false);

            En_830.resetCachedSumAssured(activity);

            // dataReady is set on every Sa edit, after resetCachedSumAssured has run.
            activity.dataReady = true;

        } else if (watchedView.getId() == En_830
                .getDabField(activity).getId()) {
            // Flags for user's validation
            // about the "current" values
            if (!En_830.getDabField(activity).getText()
                    .toString().equals("0")) {
                En_830.getPlanModel(activity).setDABValidated(
                        false);
            }
        } else if (watchedView.getId() == En_830.getTrField(activity).getId()) {
            // The match is exact, so text such as "00" or " 0" counts as a change and clears the
            // flag.
            if (!En_830.getTrField(activity).getText()
                    .toString().equals("0")) {
                // If not 0-default
                En_830.getPlanModel(activity).setTRValidated(false);
            }
        } else if (watchedView.getId() == En_830.getCirField(activity).getId()) {
            if (!En_830.getCirField(activity).getText()
                    .toString().equals("0")) {
                // If not 0-default
                En_830.getPlanModel(activity).setCIRValidated(false);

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
