/*
 * Dialog button handler that clears Registration's static dialog flag and then cancels the dialog,
 * both on the one tap.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.Registration;

public final class RegistrationResetClickListener implements DialogInterface.OnClickListener {
    public RegistrationResetClickListener() {

    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Registration.clearDialogFlag();
        dialogInterface.cancel();
    }
}
