/*
 * Dialog button handler that cancels its dialog and nothing more; the Registration activity it was
 * built with stays open.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.Registration;

public final class RegistrationCancelClickListener implements DialogInterface.OnClickListener {
    final com.ixtalix.tab_bimadeep.Registration registration;

    public RegistrationCancelClickListener(Registration registration2) {


        this.registration = registration2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
