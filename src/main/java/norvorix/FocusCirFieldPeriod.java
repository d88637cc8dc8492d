package norvorix;

import com.fenviro.bimadeep.PeriodFormActivity;

/**
 * Moves input focus to the activity's Cir field when run.
 */
public final class FocusCirFieldPeriod implements Runnable {
final PeriodFormActivity activity;
public FocusCirFieldPeriod(PeriodFormActivity activity) {
	this.activity = activity;
}

public final void run() {
	activity.getCirEditText().requestFocus();
}
}
