/*
 * Runnable that requests input focus for the city field of the Mobile_Transfer screen.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Mobile_Transfer;

public final class TransferFocusSecond implements Runnable {
    final Mobile_Transfer transfer;

    public TransferFocusSecond(Mobile_Transfer transfer) {
        this.transfer = transfer;
    }

    @Override
    public final void run() {
        Mobile_Transfer.getCityEditText(this.transfer).requestFocus();
    }
}
