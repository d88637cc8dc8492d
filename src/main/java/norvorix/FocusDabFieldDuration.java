package norvorix;

import com.fenviro.bimadeep.DurationFormActivity;

/**
 * Moves input focus to the activity's Dab field when run.
 */
public final class FocusDabFieldDuration implements Runnable {
	final DurationFormActivity activity;

	public FocusDabFieldDuration(DurationFormActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.getDabField().requestFocus();
	}
}
