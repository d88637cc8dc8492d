/*
 * Shows the tax-pass progress on ComboActivity's plan bar, reading it when the handler runs.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.ComboActivity;

final class TaxProgressPoster implements Runnable {
	final ComboPlanCalculator calculator;

	TaxProgressPoster(ComboPlanCalculator calc) {
		calculator = calc;
	}

	@Override
	public final void run() {
		 ComboActivity.planProgressBar.setProgress((int)calculator.progress);
	}
}
