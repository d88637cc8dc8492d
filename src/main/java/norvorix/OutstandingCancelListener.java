/*
 * Dialog button listener that simply cancels the dialog it belongs to.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.OutStandingActivity;

public final class OutstandingCancelListener implements DialogInterface.OnClickListener {
    final OutStandingActivity activity;

    public OutstandingCancelListener(OutStandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Cancelling, unlike dismissing, also fires any OnCancelListener set on the dialog.
        dialogInterface.cancel();
    }
}
