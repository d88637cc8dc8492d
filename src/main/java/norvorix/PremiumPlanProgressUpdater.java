/*
 * Posted to the UI handler so that the term progress bar is set on the UI thread from the
 * calculator's progress field, truncated to an int.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.MainActivity;

final class PremiumPlanProgressUpdater implements Runnable {
	final PremiumPlanCalculator calculator;

	PremiumPlanProgressUpdater(PremiumPlanCalculator premiumPlanCalculator) {
		calculator = premiumPlanCalculator;
	}

	@Override
	public final void run() {
		
		MainActivity.termProgressBar.setProgress((int)calculator.progress);
	}
}
