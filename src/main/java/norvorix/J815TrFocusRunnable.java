/*
 * Runnable that, when run, requests input focus for the field returned by J_815.getTrField.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.J_815;

public final class J815TrFocusRunnable implements Runnable {
    final J_815 activity;

    public J815TrFocusRunnable(J_815 newJeevanActivity) {
        activity = newJeevanActivity;
    }

    public final void run() {
        J_815.getTrField(activity).requestFocus();
    }
}
