package norvorix;

import com.fenviro.bimadeep.DurationFormActivity;

/**
 * Moves input focus to the activity's sum-assured field when run.
 */
public final class FocusSaFieldDuration implements Runnable {
	final DurationFormActivity activity;

	public FocusSaFieldDuration(DurationFormActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.getSumAssuredField().requestFocus();
	}
}
