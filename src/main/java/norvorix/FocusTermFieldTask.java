/*
 * Runnable that gives focus to Mb_832's tr field, looked up when run is called.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Mb_832;

public final class FocusTermFieldTask implements Runnable {
    final Mb_832 activity;

    public FocusTermFieldTask(Mb_832 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        Mb_832.getTrField(this.activity).requestFocus();
    }
}
