/*
 * Handles the button on the registration result dialog. It always closes the dialog. Only when the
 * message carries the success phrase that RegistrationTask builds does it save a License record,
 * mark the app as registered in UserPreferences and open Start_app.
 */
package norvorix;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.fenviro.bimadeep.Registration;
import com.fenviro.bimadeep.Start_app;

import java.util.GregorianCalendar;

import welsarel.License;

public final class RegistrationSuccessListener implements DialogInterface.OnClickListener {
    final Registration registration;
    private final String registrationMessage;
    private final Activity activity;

    public RegistrationSuccessListener(Registration registration, String registrationMessage, Activity activity) {
        this.registration = registration;
        this.registrationMessage = registrationMessage;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // The text must contain "Successfully Registered with Registration Id" exactly; any other
        // message only closes the dialog.
        if (registrationMessage
                .contains("Successfully Registered with Registration Id")) {
            License l = new License();
            // The date field holds the current time in milliseconds, written as its decimal digits
            // and stored as bytes. The user code comes from Registration's substitution of the
            // device id, and the remaining fields are fixed byte literals.
            long l2 = GregorianCalendar.getInstance().getTimeInMillis();
            l.setDate((new StringBuilder(String.valueOf(l2))).toString()
                    .getBytes());
            l.setCity("Sampletown".getBytes());
            l.setDeveloper("Developer".getBytes());
            l.setUserCode(registration.applySubstitution(Registration
                    .getDeviceId2()));
            l.setRegistrationCode("5550100000".getBytes());
            l.setMobile("999999999AABBHH".getBytes());
            l.save();
            UserPreferences prefs = new UserPreferences(registration
                    .getApplicationContext());
            // Writes "Registered" under prefs.prefKey and commits it before Start_app is launched
            // from the activity passed in.
            prefs.editor
                    .putString(prefs.prefKey, "Registered")
                    .commit();
            Intent startApp = new Intent(activity,
                    Start_app.class);
            activity.startActivity(startApp);
        }
    }
}
