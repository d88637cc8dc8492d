/*
 * Runnable whose run asks the P904_Activity's dab field, fetched through getDabField at that
 * moment, for input focus.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.P904_Activity;

public final class FocusSecondFieldTask implements Runnable {
    final P904_Activity activity;

    public FocusSecondFieldTask(P904_Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        P904_Activity.getDabField(this.activity).requestFocus();
    }
}
