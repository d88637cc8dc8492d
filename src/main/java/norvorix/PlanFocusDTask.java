/*
 * Runnable whose run moves input focus to the Plan_814 screen's CIR field; call it on the UI
 * thread.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Plan_814;

public final class PlanFocusDTask implements Runnable {
    final com.ixtalix.tab_bimadeep.Plan_814 plan;

    public PlanFocusDTask(Plan_814 plan_814) {
        this.plan = plan_814;
    }

    @Override
    public final void run() {
        Plan_814.getCirField(this.plan).requestFocus();
    }
}
