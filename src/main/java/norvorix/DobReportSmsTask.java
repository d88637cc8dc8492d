/*
 * AsyncTask that shows a "Sending SMS..." progress dialog and does no work in the background. When
 * it completes, it calls DOBReportActivity.showMessage with the report title and dismisses the
 * dialog. The dialog lives in a static slot on DOBReportActivity: onPreExecute fills that slot and
 * onPostExecute reads it back through getProgressDialog.
 */
package norvorix;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;

import com.ixtalix.tab_bimadeep.DOBReportActivity;
import com.ixtalix.tab_bimadeep.R;

public final class DobReportSmsTask extends AsyncTask {

    final DOBReportActivity activity;

    private DobReportSmsTask(DOBReportActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    public DobReportSmsTask(DOBReportActivity activity, byte b) {
        this(activity);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        DOBReportActivity
                .setProgressDialog(new ProgressDialog(new ContextThemeWrapper(
                        activity, android.R.style.Theme_DeviceDefault_Dialog)));
        DOBReportActivity.getProgressDialog().setTitle("Please wait");
        DOBReportActivity.getProgressDialog().setMessage("Sending SMS...");
        DOBReportActivity.getProgressDialog().setIcon(
                R.drawable.logodlg);
        // A cancelable dialog can be closed with the back key before the task finishes.
        DOBReportActivity.getProgressDialog().setCancelable(true);
        DOBReportActivity.getProgressDialog().setInverseBackgroundForced(true);
        // SCREEN_ORIENTATION_LOCKED holds the screen in its current orientation while the dialog
        // is up.
        activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        DOBReportActivity.getProgressDialog().show();
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Returns null at once, so onPostExecute runs right after onPreExecute with a null result.
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        DOBReportActivity.showMessage(activity,
                DOBReportActivity.getReportTitle(activity),
                activity);
        // getting our prog dialog to disappear
        DOBReportActivity.getProgressDialog().dismiss();
    }
}
