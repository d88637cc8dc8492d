/*
 * Runnable whose run requests focus on the Plan_816 screen's DAB field, fetched through its static
 * getter.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Plan_816;

public final class FocusPlan816BTask implements Runnable {
    final com.ixtalix.tab_bimadeep.Plan_816 plan;

    public FocusPlan816BTask(Plan_816 plan_816) {

        this.plan = plan_816;
    }

    @Override
    public final void run() {
        Plan_816.getDabEditText(this.plan).requestFocus();
    }
}
