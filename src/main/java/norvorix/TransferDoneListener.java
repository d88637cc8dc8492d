/*
 * Closes the Mobile_Transfer result dialog and also finishes the screen, but only when the message
 * reports a successful transfer request.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.Mobile_Transfer;

public final class TransferDoneListener implements DialogInterface.OnClickListener {
    final Mobile_Transfer transfer;
    private final String message;

    public TransferDoneListener(Mobile_Transfer transfer, String message) {
        this.transfer = transfer;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        // The text must match the message TransferRequestTask builds on success, spelling
        // included, or the screen stays open after a successful request.
        if (this.message.contains("Transfer Request Done Successfully and Your Transfer Reqauest ID")) {
            this.transfer.finish();
        }
    }
}
