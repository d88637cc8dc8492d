package norvorix;

import com.ixtalix.tab_bimadeep.En_827;

/**
 * When run, moves input focus to the field returned by getSumAssuredField.
 */
public final class FocusRunnable827A implements Runnable {
    final En_827 activity;

    public FocusRunnable827A(En_827 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        En_827.getSumAssuredField(activity).requestFocus();
    }
}
