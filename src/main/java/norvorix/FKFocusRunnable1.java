package norvorix;

import com.ixtalix.tab_bimadeep.FKActivity;

/**
 * When run, moves input focus to the field returned by getSumEditText.
 */
public final class FKFocusRunnable1 implements Runnable {
    final FKActivity activity;

    public FKFocusRunnable1(FKActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FKActivity.getSumEditText(activity).requestFocus();
    }
}
