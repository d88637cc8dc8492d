/*
 * Runnable that requests focus on Mb_832's sum field, fetched from the activity when run is
 * called.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Mb_832;

public final class FocusBirthFieldTask implements Runnable {
    final Mb_832 activity;

    public FocusBirthFieldTask(Mb_832 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        Mb_832.getSumField(this.activity).requestFocus();
    }
}
