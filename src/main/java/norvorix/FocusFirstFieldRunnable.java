/*
 * Runnable that, when run, requests input focus for the field returned by J_815.getCirField.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.J_815;

public final class FocusFirstFieldRunnable implements Runnable {
    final J_815 activity;

    public FocusFirstFieldRunnable(J_815 newJeevanActivity) {
        activity = newJeevanActivity;
    }

    public final void run() {
        J_815.getCirField(activity).requestFocus();
    }
}
