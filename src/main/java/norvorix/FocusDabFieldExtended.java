package norvorix;

import com.fenviro.bimadeep.ExtendedFormActivity;

/**
 * Moves input focus to the activity's Dab field when run.
 */
public final class FocusDabFieldExtended implements Runnable {
	final ExtendedFormActivity activity;

	public FocusDabFieldExtended(ExtendedFormActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.getDabField().requestFocus();
	}
}
