/*
 * Copies the calculator's progress to ComboActivity's plan bar, reading it when the handler runs.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.ComboActivity;

final class PlanProgressPoster implements Runnable {
	final ComboPlanCalculator calculator;

	PlanProgressPoster(ComboPlanCalculator calc) {
		calculator = calc;
	}

	@Override
	public final void run() {
		 ComboActivity.planProgressBar.setProgress((int)calculator.progress);
	}
}
