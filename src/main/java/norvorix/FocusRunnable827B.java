/*
 * Runnable that, when run, moves input focus to the field returned by En_827.getCirField for its
 * activity.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.En_827;

public final class FocusRunnable827B implements Runnable {
    final En_827 activity;

    public FocusRunnable827B(En_827 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        En_827.getCirField(activity).requestFocus();
    }
}
