/*
 * Dialog button listener for the Mobile_Transfer screen that cancels its dialog; cancelling also
 * fires any OnCancelListener set on that dialog.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.Mobile_Transfer;

public final class TransferDialogDismissListenerAlt implements DialogInterface.OnClickListener {
    final Mobile_Transfer transfer;

    public TransferDialogDismissListenerAlt(Mobile_Transfer transfer) {
        this.transfer = transfer;
    }

    @Override
    public final void onClick(DialogInterface dlg, int t) {
        dlg.cancel();
    }
}
