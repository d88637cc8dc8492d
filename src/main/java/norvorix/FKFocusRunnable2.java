/*
 * Runnable that, when run, moves input focus to the field returned by FKActivity.getCirEditText
 * for its activity.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.FKActivity;

public final class FKFocusRunnable2 implements Runnable {
    final FKActivity activity;

    public FKFocusRunnable2(FKActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FKActivity.getCirEditText(activity).requestFocus();
    }
}
