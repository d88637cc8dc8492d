package norvorix;

import com.ixtalix.tab_bimadeep.ComboActivity2;

/**
 * Runs through ComboActivity2.handler and reads progress when it runs, not when posted.
 */
final class Plan2ProgressPoster implements Runnable {
	final Combo2PlanCalculator calculator;

	Plan2ProgressPoster(Combo2PlanCalculator calc) {
		calculator = calc;
	}

	@Override
	public final void run() {
		 ComboActivity2.planProgressBar.setProgress((int)calculator.progress);
	}
}
