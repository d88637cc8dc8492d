package norvorix;

import com.fenviro.bimadeep.ExtendedFormActivity;

/**
 * Moves input focus to the activity's sum-assured field when run.
 */
public final class FocusSaFieldExtended implements Runnable {
	final ExtendedFormActivity activity;

	public FocusSaFieldExtended(ExtendedFormActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.getSumAssuredField().requestFocus();
	}
}
