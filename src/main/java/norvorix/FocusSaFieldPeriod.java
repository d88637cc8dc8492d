package norvorix;

import com.fenviro.bimadeep.PeriodFormActivity;

/**
 * Moves input focus to the activity's sum-assured field when run.
 */
public final class FocusSaFieldPeriod implements Runnable {
final PeriodFormActivity activity;
public FocusSaFieldPeriod(PeriodFormActivity activity) {
	this.activity = activity;
}

public final void run() {
	activity.getSumAssuredEditText().requestFocus();
}
}
