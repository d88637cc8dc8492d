/*
 * Dialog button handler that closes the dialog and then finishes the SplashActivity2 it holds,
 * ending that screen.
 */
package norvorix;

import android.content.DialogInterface;

import com.fenviro.bimadeep.SplashActivity2;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    final SplashActivity2 activity;

    public ExitDialogListener(SplashActivity2 splashActivity2) {
        this.activity = splashActivity2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        this.activity.finish();
    }
}
