/*
 * Runnable that PlanCalculator4 posts to the UI handler each year. It copies the calculator's
 * progress into the term bar, then derives the overall percentage from it, stores it back and
 * shows it in the plan bar.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.MainActivity;

final class ProgressUpdater implements Runnable {
    final PlanCalculator4 calculator;

    ProgressUpdater(PlanCalculator4 calculator) {
        this.calculator = calculator;
    }

    @Override
    public final void run() {
        MainActivity.termProgressBar.setProgress((int) this.calculator.progress);
        this.calculator.progressPercent = ((double) IdeaMixCalculator.incrementPlan * this.calculator.progress / 100d) + ((double) MainActivity.pendingCount);
        MainActivity.planProgressBar.setProgress((int) this.calculator.progressPercent);
    }
}
