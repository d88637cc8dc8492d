/*
 * Background task for Register_list. Before it runs, it shows a cancellable progress dialog and
 * fixes the screen orientation. It then runs Register_list.clearData off the UI thread, and when
 * it finishes it decides what to show from the activity's data. A null value means not registered,
 * text containing TABP1 is split into fields and parsed, and anything else is shown as a message.
 * All state lives in Register_list and is reached through its static accessors.
 */
package norvorix;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;

import com.fenviro.bimadeep.Register_list;

public final class RegisterTask extends AsyncTask {
    final Register_list registerList;

    private RegisterTask(Register_list registerList) {
        this.registerList = registerList;
    }

    public RegisterTask(Register_list registerList, byte b) {
        this(registerList);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        Register_list.clearData(registerList);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The result is always null, because doInBackground returns null.
        super.onPostExecute((Void) result);
        Register_list.getProgressDialog(registerList).dismiss();
        registerList
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        // A null data value shows the not-registered prompt.
        if (Register_list.getData(registerList) == null) {
            Register_list
                    .showMessage(
                            "You are not a Registered User.Please Register Your Application.",
                            registerList);
        } else if (Register_list.getData(registerList).contains("TABP1")) {
            // Tab-separated registration record
            Register_list
                    .setDataFields(registerList, Register_list.getData(
                            registerList).split("\t"));
            // The fields are set from the tab-split pieces first, then the whole unsplit string is
            // stored and parsed. For example "TABP1\tA\tB" gives three fields.
            Register_list.setPendingCode(registerList,
                    Register_list.getData(registerList));
            Register_list.parseData(registerList);
        } else {
            // Any other non-null text is shown to the user verbatim.
            Register_list.showMessage(Register_list
                    .getData(registerList), registerList);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The dialog is stored on Register_list so that onPostExecute can dismiss it. onPreExecute
        // runs on the UI thread before doInBackground, so the dialog exists by then.
        Register_list
                .setProgressDialog(registerList, ProgressDialog
                        .show(registerList, "Please wait",
                                "Registeration is under process...", true));
        Register_list.getProgressDialog(registerList).setCancelable(true);
        Register_list.getProgressDialog(registerList)
                .setInverseBackgroundForced(true);
        // Orientation is set to NOSENSOR here and again on completion, so the sensor does not
        // rotate the screen while the task runs.
        registerList
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    }
}
