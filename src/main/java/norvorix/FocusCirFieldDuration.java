package norvorix;

import com.fenviro.bimadeep.DurationFormActivity;

/**
 * Moves input focus to the activity's Cir field when run.
 */
public final class FocusCirFieldDuration implements Runnable {
	final DurationFormActivity activity;

	public FocusCirFieldDuration(DurationFormActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.getCirField().requestFocus();
	}
}
