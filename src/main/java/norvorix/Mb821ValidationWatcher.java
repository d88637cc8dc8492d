/*
 * Text watcher for one field of an Mb_821 screen that drops the matching validated flag on the
 * plan model after each edit. afterTextChanged finds the edited field by matching the watched
 * view's id against the sum assured, dab, tr and cir fields, in that order. A view whose id
 * matches none of them is ignored. The two other callbacks are empty.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.Mb_821;

//Javadoc:
//@componentName Mb821ValidationWatcher
//@package norvorix
//@task: ValidationTextWatcher->resets validation state when an edit text changes
//@delegateClass
// - Mb_821
//@visualClassType
// - class

public final class Mb821ValidationWatcher implements TextWatcher {

    final Mb_821 activity;

    private View watchedView;


    public  Mb821ValidationWatcher(Mb_821 activity, View watchedView) {

        this.activity = activity;
        this.watchedView = watchedView;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable et) {

        if (watchedView.getId() == Mb_821.getSumAssuredField(activity).getId()
                ) {
            (Mb_821.getPlanModel(activity)).setSAValidated(false);
            Mb_821.resetSumAssuredCache(activity);
            // Editing the sum assured field clears its validation, resets the cache, and sets
            // sumAssuredEdited.
            activity.sumAssuredEdited = true;

        } else if (watchedView.getId() == Mb_821.getDabField(activity).getId()) {

            // Text of exactly "0" keeps the dab flag unchanged. Anything else, empty text or "0.0"
            // included, clears it.
            if (!Mb_821.getDabField(activity).getText().toString().equals("0")) {
                (Mb_821.getPlanModel(activity)).setDABValidated(false);
            }

        } else if (watchedView.getId() ==   Mb_821.getTrField(activity).getId() ) {

            if (!Mb_821.getTrField(activity).getText().toString().equals("0")) {
                (Mb_821.getPlanModel(activity)).setTRValidated(false);
            }

        } else if (watchedView.getId() == Mb_821.getCirField(activity).getId()) {

            // The cir branch uses the same "0" exception. Typing 0 only skips the clearing; it
            // never sets the flag back to validated.
            if (!Mb_821.getCirField(activity).getText().toString().equals("0")) {
                (Mb_821.getPlanModel(activity)).setCIRValidated(false);
            }

        }
    }

}
