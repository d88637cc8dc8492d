package norvorix;

import com.fenviro.bimadeep.PeriodFormActivity;

/**
 * Moves input focus to the activity's Dab field when run.
 */
public final class FocusDabFieldPeriod implements Runnable {
final PeriodFormActivity activity;
public FocusDabFieldPeriod(PeriodFormActivity activity) {
	this.activity = activity;
}

public final void run() {
	activity.getDabEditText().requestFocus();
}
}
