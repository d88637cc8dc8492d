/*
 * Runnable that, when run, moves input focus to the field returned by En_827.getDabField for its
 * activity.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.En_827;

public final class FocusRunnable827C implements Runnable {
    final En_827 activity;

    public FocusRunnable827C(En_827 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        En_827.getDabField(activity).requestFocus();
    }
}
