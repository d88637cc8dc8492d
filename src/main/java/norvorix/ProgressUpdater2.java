package norvorix;

import com.ixtalix.tab_bimadeep.MainActivity;

/**
 * Runs on the UI thread and reads progress when run, not when posted.
 */
final class ProgressUpdater2 implements Runnable {
	final PremiumPlanCalculator calculator;

	ProgressUpdater2(PremiumPlanCalculator premiumPlanCalculator) {
		calculator = premiumPlanCalculator;
	}

	@Override
	public final void run() {
		
		MainActivity.termProgressBar.setProgress((int)calculator.progress);
	}
}
