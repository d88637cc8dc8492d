/*
 * Dialog button handler that sets the static SplashActivity_Tracker.noticeShown flag to true, then
 * cancels the dialog. Because the flag is static, it holds for the whole process.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.LICOnlineActivity;
import com.ixtalix.tab_bimadeep.SplashActivity_Tracker;

public final class TrackerAcceptListener implements DialogInterface.OnClickListener {
    final LICOnlineActivity activity;

    public TrackerAcceptListener(LICOnlineActivity liconlineactivity) {
        activity = liconlineactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        SplashActivity_Tracker.noticeShown = true;
        dialoginterface.cancel();
    }
}
