package norvorix;

import com.ixtalix.tab_bimadeep.En_830;

/**
 * When run, moves input focus to the field returned by getSumAssuredField.
 */
public final class FocusRunnable830A implements Runnable {
    final En_830 activity;

    public FocusRunnable830A(En_830 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        En_830.getSumAssuredField(activity).requestFocus();
    }
}
