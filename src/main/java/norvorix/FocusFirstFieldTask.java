/*
 * Runnable that moves focus to the sum field of the P904_Activity given at construction, looked up
 * on each run.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.P904_Activity;

public final class FocusFirstFieldTask implements Runnable {
    final P904_Activity activity;

    public FocusFirstFieldTask(P904_Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        P904_Activity.getSumField(this.activity).requestFocus();
    }
}
