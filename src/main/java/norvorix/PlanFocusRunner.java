/*
 * A Runnable that moves input focus to the Plan828 screen's pre-budget edit field each time it
 * runs.
 */
package norvorix;

import com.fenviro.bimadeep.Plan828;

/**
 * Focuses the pre-budget edit field.
 */
public final class PlanFocusRunner implements java.lang.Runnable {

    final Plan828 plan;

    public PlanFocusRunner(Plan828 plan) {
        this.plan = plan;
    }

    @Override
    public final void run()
    {
        Plan828.getPreBudgetEdit(plan).requestFocus();
    }
}
