package norvorix;

import com.fenviro.bimadeep.ExtendedFormActivity;

/**
 * Moves input focus to the activity's Tr field when run.
 */
public final class FocusTrFieldExtended implements Runnable {
	final ExtendedFormActivity activity;

	public FocusTrFieldExtended(ExtendedFormActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.getTrField().requestFocus();
	}
}
