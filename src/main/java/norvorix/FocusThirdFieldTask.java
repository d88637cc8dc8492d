/*
 * Runnable that requests focus on the tr field of the P904_Activity it holds, fetched at run time.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.P904_Activity;

public final class FocusThirdFieldTask implements Runnable {
    final P904_Activity activity;

    public FocusThirdFieldTask(P904_Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        P904_Activity.getTrField(this.activity).requestFocus();
    }
}
