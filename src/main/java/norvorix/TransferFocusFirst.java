/*
 * Runnable that requests input focus for the name field of the Mobile_Transfer screen.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Mobile_Transfer;

public final class TransferFocusFirst implements Runnable {
    final Mobile_Transfer transfer;

    public TransferFocusFirst(Mobile_Transfer transfer) {
        this.transfer = transfer;
    }

    @Override
    public final void run() {
        Mobile_Transfer.getNameEditText(this.transfer).requestFocus();
    }
}
