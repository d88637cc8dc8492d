/*
 * Runnable whose run moves input focus to the Plan_814 screen's sum assured field, fetched through
 * its static getter.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Plan_814;

public final class PlanFocusFirstTask implements Runnable {
    final Plan_814 plan;

    public PlanFocusFirstTask(Plan_814 plan_814) {
        this.plan = plan_814;
    }

    @Override
    public final void run() {
        Plan_814.getSumAssuredField(this.plan).requestFocus();
    }
}
