/*
 * Runnable that, when run, moves input focus to the field returned by FKActivity.getDabEditText
 * for its activity.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.FKActivity;

public final class FKFocusRunnable3 implements Runnable {
    final FKActivity activity;

    public FKFocusRunnable3(FKActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FKActivity.getDabEditText(activity).requestFocus();
    }
}
