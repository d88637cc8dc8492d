/*
 * Runnable that gates startup on the device identifier it is given. If the identifier matches any
 * of three fixed strings, it closes the SplashActivity2 and opens MainActivity_Tracker. Any other
 * value leaves the splash open and shows a dialog through SplashActivity2.showRiskDialog.
 */
package norvorix;

import android.content.Intent;

import com.ixtalix.tab_bimadeep.SplashActivity2;

import data_import.MainActivity_Tracker;

public final class ImeiCheckTask implements Runnable {
    final SplashActivity2 activity;
    private final String imei;

    public ImeiCheckTask(SplashActivity2 act, String s) {
        this.activity = act;
        this.imei = s;
    }

    @Override
    public final void run() {
        boolean flag = true;
        if (!"359462048157993".equals(imei)
                && !imei.equals("000000000000000")
                && !imei.equals("354905053842979"))
            flag = false;
        // devices outside the allowed list only get the message
        if (!flag) {

            SplashActivity2.showRiskDialog("Unpacking viruses in Progress.......", activity);
        } else {
            // The splash is finished before the tracker starts, so pressing Back from the tracker
            // does not return to it.
            activity.finish();
            Intent intent = new Intent(activity, MainActivity_Tracker.class);
            activity.startActivity(intent);
        }
    }
}
