/*
 * Runnable that, when run, requests input focus for the activity's CIR field; it must run on the
 * UI thread.
 */
package norvorix;

import com.fenviro.bimadeep.Activity26;

public final class DetailFocusField2Runnable implements Runnable {
    final Activity26 activity;

    public DetailFocusField2Runnable(Activity26 activity262) {
        activity = activity262;
    }

    @Override 
    public final void run() {
        Activity26.getCirField(activity).requestFocus();
    }
}
