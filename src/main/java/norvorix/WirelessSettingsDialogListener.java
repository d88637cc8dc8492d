package norvorix;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.fenviro.bimadeep.SplashActivity2;

/**
 * Dialog button handler that opens the system wireless settings screen, then finishes the
 * SplashActivity2 and closes the dialog.
 */
public final class WirelessSettingsDialogListener implements DialogInterface.OnClickListener {
    final SplashActivity2 activity;

    public WirelessSettingsDialogListener(SplashActivity2 splashActivity2) {
        this.activity = splashActivity2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int id) {
        // The settings screen is started before finish(), so it opens even though the splash is
        // closing.
        this.activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        this.activity.finish();
        dialog.cancel();
    }
}
