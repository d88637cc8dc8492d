package norvorix;

import com.fenviro.bimadeep.DurationFormActivity;

/**
 * Moves input focus to the activity's Tr field when run.
 */
public final class FocusTrFieldDuration implements Runnable {
	final DurationFormActivity activity;

	public FocusTrFieldDuration(DurationFormActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.getTrField().requestFocus();
	}
}
