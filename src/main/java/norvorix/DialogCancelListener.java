/*
 * Dialog button listener that cancels the dialog whose button was pressed, whichever button it
 * was, so the dialog's own cancel handling runs.
 */
package norvorix;

import android.content.DialogInterface;

import com.fenviro.bimadeep.Inscalculator;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    final Inscalculator activity;

    public DialogCancelListener(Inscalculator activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
