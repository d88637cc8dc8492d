package norvorix;

import android.content.DialogInterface;

/**
 * Listener that cancels the dialog it belongs to.
 */
public final class TailorMadeCancelDialogListener implements DialogInterface.OnClickListener {

    /**
     * cancel rather than dismiss, so any cancel listener on the dialog also runs.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }

}
