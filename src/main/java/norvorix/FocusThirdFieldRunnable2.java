package norvorix;

import com.ixtalix.tab_bimadeep.J_815;

/**
 * Posted task that focuses the field returned by getTrField.
 */
public final class FocusThirdFieldRunnable2 implements Runnable {
    final J_815 activity;

    public FocusThirdFieldRunnable2(J_815 newJeevanActivity) {
        activity = newJeevanActivity;
    }

    public final void run() {
        J_815.getTrField(activity).requestFocus();
    }
}
