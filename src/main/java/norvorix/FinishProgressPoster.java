/*
 * Sets ComboActivity's plan progress bar to full when the handler runs it, marking the end of a
 * combined calculation.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.ComboActivity;

final class FinishProgressPoster implements Runnable {
	final ComboPlanCalculator calculator;

	FinishProgressPoster(ComboPlanCalculator calc) {
		calculator = calc;
	}

	@Override
	public final void run() {
		 ComboActivity.planProgressBar.setProgress(100);
	}
}
