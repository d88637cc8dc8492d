/*
 * Text watcher bound to one view of an Mb_820 screen that clears the matching validated flag on
 * the plan model after each edit. It finds the changed field by comparing the watched view's id
 * with the ids of the sum, dab, tr and cir edit texts, in that order. That lets one class be
 * attached to any of the four. Only afterTextChanged acts; the other two callbacks do nothing.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.Mb_820;

//Javadoc:
//@componentName Mb820ValidationWatcher
//@package norvorix
//@task: textWatcher->resets validation state when an edit text changes
//@delegateClass
// - Mb_820
//@visualClassType
// - class

public final class Mb820ValidationWatcher implements TextWatcher {

    final Mb_820 activity;
    private View watchedView;


    public Mb820ValidationWatcher(Mb_820 activity, View watchedView) {
        this.activity = activity;
        this.watchedView = watchedView;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        ;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

        ;
    }

    @Override
    public final void afterTextChanged(Editable et) {
        // Ids are compared rather than view references. If two of the fields shared an id, the
        // first matching branch would win.
        if (watchedView.getId() == Mb_820.getSumEditText(activity).getId()) {

            // Any edit to the sum field clears its validation, resets the sum assured, and sets
            // sumAssuredEdited.
            Mb_820.getPlanModel(activity).setSAValidated(false);
            Mb_820.resetSumAssured(activity);
            activity.sumAssuredEdited = true;

        } else if (watchedView.getId() == Mb_820.getDabEditText(activity).getId()) {

            // Text of exactly "0" leaves the dab flag as it was. Any other text, including empty
            // text or "00", marks it unvalidated.
            if (!Mb_820.getDabEditText(activity).getText().toString().equals("0")) {
                Mb_820.getPlanModel(activity).setDABValidated(false);
            }

        } else if (watchedView.getId() == Mb_820.getTrEditText(activity).getId()) {

            // Same "0" rule as the dab branch, applied to tr.
            if (!Mb_820.getTrEditText(activity).getText().toString().equals("0")) {
                Mb_820.getPlanModel(activity).setTRValidated(false);
            }
        } else if (watchedView.getId() == Mb_820.getCirEditText(activity).getId()) {

            if (!Mb_820.getCirEditText(activity).getText().toString().equals("0")) {
                Mb_820.getPlanModel(activity).setCIRValidated(false);
            }
        }
    }
}
