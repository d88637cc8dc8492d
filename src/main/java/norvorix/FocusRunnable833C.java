/*
 * Runnable that, when run, moves input focus to the field returned by En_833.getDabField for its
 * activity.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.En_833;

public final class FocusRunnable833C implements Runnable {
    final En_833 activity;

    public FocusRunnable833C(En_833 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        En_833.getDabField(activity).requestFocus();
    }
}
