/*
 * Dialog button handler built for an MDUActivity. Whatever button it is attached to, it only
 * cancels the dialog that was clicked.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.MDUActivity;

public final class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final MDUActivity activity;

    public CancelDialogListener(MDUActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
