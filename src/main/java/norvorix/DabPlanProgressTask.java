/*
 * Runs on the UI handler and copies a DabPlanProjector's per-year progress into both progress
 * bars.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.MainActivity;

final class DabPlanProgressTask implements Runnable {
	final DabPlanProjector owner;

	DabPlanProgressTask(DabPlanProjector projector) {
		owner = projector;
	}

	@Override
	public final void run() {
		MainActivity.termProgressBar
				.setProgress((int) owner.progressValue);
		// Adds this plan's share to pendingCount. For example, 40 + 25 × 60 / 100 gives 55. The
		// projector later reports this field in its progress messages.
		owner.progressPercent = MainActivity.pendingCount + ((IdeaMixCalculator.incrementPlan * owner.progressValue)
				/ (double) (100));

		MainActivity.planProgressBar
				.setProgress((int) owner.progressPercent);

	}

}
