package norvorix;

import android.content.DialogInterface;

import com.fenviro.bimadeep.Medical_reprot;

/**
 * Dialog button that does nothing beyond closing the dialog.
 */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {

    final Medical_reprot activity;

    public NoOpDialogListener(Medical_reprot activity) {
        this.activity = activity;
    }

    /**
     * Empty on purpose. AlertDialog buttons dismiss the dialog after the listener runs.
     */
    @Override
    public final void onClick(DialogInterface dialog, int whichSelectedOption) {
    }
}
