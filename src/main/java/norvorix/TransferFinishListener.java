/*
 * Dialog button listener that finishes the Mobile_Transfer screen, whichever button it is attached
 * to.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.Mobile_Transfer;

public final class TransferFinishListener implements DialogInterface.OnClickListener {
    final Mobile_Transfer transfer;

    public TransferFinishListener(Mobile_Transfer transfer) {
        this.transfer = transfer;
    }

    @Override
    public final void onClick(DialogInterface dlg, int t) {
        this.transfer.finish();
    }
}
