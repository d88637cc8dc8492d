/*
 * Dialog button handler for the registration result. It always closes the dialog first. Only when
 * the message carries the success phrase written by RegistrationServiceTask does it copy the
 * registration details held statically on RegistActivity into a License and save it. It then marks
 * the app status as "Registered" and starts MainActivity_Tracker from the host activity.
 */
package norvorix;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixtalix.tab_bimadeep.RegistActivity;

import data_import.MainActivity_Tracker;

import register.AppStatus;

import util.License;

public final class RegistSuccessClickListener implements DialogInterface.OnClickListener {
    final com.ixtalix.tab_bimadeep.RegistActivity activity;
    private final String message;
    private final Activity hostActivity;

    public RegistSuccessClickListener(RegistActivity registActivity, String msg, Activity host) {

        this.activity = registActivity;
        this.message = msg;
        this.hostActivity = host;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        // Any other text, such as a failure or already-registered message, only closes the dialog.
        if (this.message.contains("Successfully Registered. Your Registration Id is")) {
            License license = new License();
            license.setName(RegistActivity.getPendingMessage());
            license.setCity(RegistActivity.getSecondCode());
            license.setMobile(RegistActivity.getFirstCode());
            license.setRegMobile(RegistActivity.getThirdCode());
            // The user code joins the IMEI and the SIM serial with an underscore, so "111" and
            // "222" give "111_222".
            license.setUserCode(RegistActivity.getDeviceImei() + "_" + RegistActivity.getSimSerial());
            license.setRegistrationCode(RegistActivity.getPendingCode());
            license.setDeveloper("Developer..Sampleton..5550100000");
            license.save();
            new AppStatus(this.activity.getApplicationContext()).setAppStatus("Registered");
            Intent intent = new Intent(this.hostActivity, MainActivity_Tracker.class);
            intent.addFlags(67108864);
            this.hostActivity.startActivity(intent);
        }
    }
}
