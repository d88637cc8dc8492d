/*
 * Dialog button handler whose click simply cancels its dialog and leaves the activity's state
 * unchanged.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.LapsedActivity;

public final class LapsedCancelListener implements DialogInterface.OnClickListener {
    final LapsedActivity activity;

    public LapsedCancelListener(LapsedActivity lapsedactivity) {
        activity = lapsedactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
