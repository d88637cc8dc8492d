/*
 * Runnable that requests focus on the dab field of the given Mb_832, fetched through getDabField
 * at run time.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Mb_832;

public final class FocusPolicyFieldTask implements Runnable {
    final Mb_832 activity;

    public FocusPolicyFieldTask(Mb_832 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        Mb_832.getDabField(this.activity).requestFocus();
    }
}
