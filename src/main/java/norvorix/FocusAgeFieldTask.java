/*
 * Runnable whose run gives input focus to the cir field, looked up through Mb_832.getCirField when
 * it runs.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Mb_832;

public final class FocusAgeFieldTask implements Runnable {
    final Mb_832 activity;

    public FocusAgeFieldTask(Mb_832 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        Mb_832.getCirField(this.activity).requestFocus();
    }
}
