/*
 * Runnable that, when run, requests input focus for the field returned by M189.getBudgetEditText.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.M189;

public final class M189FocusRunnable implements Runnable {
    final M189 activity;

    public M189FocusRunnable(M189 plan189activity) {
        activity = plan189activity;
    }

    public final void run() {
        M189.getBudgetEditText(activity).requestFocus();
    }
}
