/*
 * Runnable whose run moves input focus to the Plan828 screen's budget input, fetched through its
 * static getter.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Plan828;

public final class PlanFocusTask implements Runnable {
    final com.ixtalix.tab_bimadeep.Plan828 plan;

    public PlanFocusTask(Plan828 plan828) {
        this.plan = plan828;
    }

    @Override
    public final void run() {
        Plan828.getBudgetInput(this.plan).requestFocus();
    }
}
