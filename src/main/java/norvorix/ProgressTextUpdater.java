/*
 * Same progress-line format, written to MixActivity's static planText. Percent "75" and status
 * "Done" display " 75%\t\t Done"; it must run on the UI thread.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.MixActivity;

public final class ProgressTextUpdater implements Runnable {
	private final String percent;
	private final String status;

	public ProgressTextUpdater(String percent, String status) {
		this.percent = percent;
		this.status = status;
	}

	@Override
	public final void run() {
		MixActivity.planText.setText(" " + percent + "%\t\t " + status);
	}
}
