/*
 * Dialog button handler that requests a garbage collection through System.gc and then cancels the
 * dialog, leaving the Registration screen open.
 */
package norvorix;

import android.content.DialogInterface;

import com.fenviro.bimadeep.Registration;

public final class RegistrationDialogCancelListener implements DialogInterface.OnClickListener {
    final Registration registration;

    public RegistrationDialogCancelListener(Registration registration) {
        this.registration = registration;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        System.gc();
        dialog.cancel();
    }
}
