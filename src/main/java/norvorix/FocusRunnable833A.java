package norvorix;

import com.ixtalix.tab_bimadeep.En_833;

/**
 * When run, moves input focus to the field returned by getSumField.
 */
public final class FocusRunnable833A implements Runnable {
    final En_833 activity;

    public FocusRunnable833A(En_833 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        En_833.getSumField(activity).requestFocus();
    }
}
