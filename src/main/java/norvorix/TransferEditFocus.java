/*
 * Runnable that requests input focus for the one EditText chosen at construction.
 */
package norvorix;

import android.widget.EditText;

import com.ixtalix.tab_bimadeep.Mobile_Transfer;

public final class TransferEditFocus implements Runnable {
    final Mobile_Transfer transfer;
    private final EditText editText;

    public TransferEditFocus(Mobile_Transfer transfer, EditText editText) {
        this.transfer = transfer;
        this.editText = editText;
    }

    @Override
    public final void run() {
        // The EditText must still be attached and focusable when this runs.
        this.editText.requestFocus();
    }
}
