/*
 * Dialog button handler that finishes the held Registration activity; it makes no cancel call on
 * the dialog itself.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.Registration;

public final class RegistrationFinishClickListener implements DialogInterface.OnClickListener {
    final com.ixtalix.tab_bimadeep.Registration registration;

    public RegistrationFinishClickListener(Registration registration2) {

        this.registration = registration2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.registration.finish();
    }
}
