/*
 * Posted to the UI handler by PlanProjector each year to set the term progress bar from its
 * progressValue.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.MainActivity;

final class PlanProgressTask implements Runnable {
	final PlanProjector owner;

	PlanProgressTask(PlanProjector pCalc) {
		owner = pCalc;
	}

	@Override
	public final void run() {
		MainActivity.termProgressBar
				.setProgress((int) owner.progressValue);
	}
}
