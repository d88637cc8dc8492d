/*
 * Runnable that, when run, requests input focus for the activity's sum assured field; it must run
 * on the UI thread.
 */
package norvorix;

import com.fenviro.bimadeep.Activity26;

public final class DetailFocusField1Runnable implements Runnable {
    final Activity26 activity;

    public DetailFocusField1Runnable(Activity26 activity262) {
        activity = activity262;
    }

    @Override 
    public final void run() {
        Activity26.getSumAssuredField(activity).requestFocus();
    }
}
