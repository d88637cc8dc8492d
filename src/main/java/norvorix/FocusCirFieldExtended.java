package norvorix;

import com.fenviro.bimadeep.ExtendedFormActivity;

/**
 * Moves input focus to the activity's Cir field when run.
 */
public final class FocusCirFieldExtended implements Runnable {
	final ExtendedFormActivity activity;

	public FocusCirFieldExtended(ExtendedFormActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.getCirField().requestFocus();
	}
}
