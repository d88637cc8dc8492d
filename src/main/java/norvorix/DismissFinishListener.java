/*
 * Dialog button handler that dismisses the dialog and then finishes the owning activity, so
 * pressing the button closes the whole screen.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.LICOnlineActivity;

public final class DismissFinishListener implements DialogInterface.OnClickListener {
    final LICOnlineActivity activity;

    public DismissFinishListener(LICOnlineActivity licOnlineActivity) {
        activity = licOnlineActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
