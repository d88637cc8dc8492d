/*
 * Runnable whose run moves input focus to the Plan_814 screen's TR field; call it on the UI
 * thread.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Plan_814;

public final class PlanFocusCTask implements Runnable {
    final com.ixtalix.tab_bimadeep.Plan_814 plan;

    public PlanFocusCTask(Plan_814 plan_814) {
        this.plan = plan_814;
    }

    @Override
    public final void run() {
        Plan_814.getTrField(this.plan).requestFocus();
    }
}
