/*
 * Dialog button handler that calls Register_list.resetDialogShowing and then cancels the dialog
 * that was clicked.
 */
package norvorix;

import android.content.DialogInterface;

import com.fenviro.bimadeep.Register_list;

public final class RegisterDialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Register_list.resetDialogShowing();
        dialog.cancel();
    }
}
