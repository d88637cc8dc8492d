/*
 * Runnable that asks for input focus on the field that Si_831.getCirEditText returns for the held
 * activity.
 */
package norvorix;

import com.fenviro.bimadeep.Si_831;

public final class FocusCirFieldPeriod implements Runnable {
final Si_831 activity;
public FocusCirFieldPeriod(Si_831 activity) {
	this.activity = activity;
}

public final void run() {
	Si_831.getCirEditText(activity).requestFocus();
}
}
