package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.LICOnlineActivity;

/**
 * Closes the dialog and then ends the activity that showed it.
 */
public final class DismissFinishListener implements DialogInterface.OnClickListener {
    final LICOnlineActivity activity;

    public DismissFinishListener(LICOnlineActivity liconlineactivity) {
        activity = liconlineactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        activity.finish();
    }
}
