/*
 * Dialog button handler that asks the SplashActivity2 to connect to the server again, then closes
 * the dialog.
 */
package norvorix;

import android.content.DialogInterface;

import com.fenviro.bimadeep.SplashActivity2;

public final class RetryDialogListener implements DialogInterface.OnClickListener {
    final SplashActivity2 activity;

    public RetryDialogListener(SplashActivity2 splashActivity2) {
        this.activity = splashActivity2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int id) {
        this.activity.connectToServer();
        dialog.cancel();
    }
}
