/*
 * Dialog button handler that cancels the dialog and makes no change to M189.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.M189;

public final class M189CancelListener implements DialogInterface.OnClickListener {
    final M189 activity;

    public M189CancelListener(M189 plan189activity) {
        activity = plan189activity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
