/*
 * AsyncTask that writes a PDF through JB_MixActivity.savePdf off the UI thread while a progress
 * dialog is shown. setDialogContext, setFilePath and setFileName must be called before execute.
 * onPreExecute wraps dialogContext, which the constructor leaves null, and doInBackground passes
 * the path and name unchanged.
 */
package norvorix;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.ixtalix.tab_bimadeep.JB_MixActivity;
import com.ixtalix.tab_bimadeep.R;

public final class PdfCreationTask extends AsyncTask {
    private String filePath;
    private String fileName;
    final JB_MixActivity activity;
    private JB_MixActivity dialogContext;

    public PdfCreationTask(final JB_MixActivity activity) {
        this.dialogContext = null;
        this.activity = activity;
    }

    public final void setDialogContext(final JB_MixActivity viewContext) {
        this.dialogContext = viewContext;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    protected final Object doInBackground(final Object... params) {
        // The result must be a non-null Boolean, because onPostExecute unboxes it.
        return activity.savePdf(this.filePath, this.fileName);
    }

    @Override
    protected final void onPostExecute(final Object result) {
        super.onPostExecute(result);
        // Runs on the UI thread after doInBackground and dismisses the dialog that onPreExecute
        // stored. The PDF is marked created only when savePdf wrote it.
        JB_MixActivity.getProgressDialog().dismiss();
        if ((Boolean) result)
            JB_MixActivity.setPdfCreated(activity);
        Toast.makeText(activity.getApplicationContext(),
                (Boolean) result ? "Pdf Created Sucessfully" : "Pdf could not be created", Toast.LENGTH_LONG).show();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The dialog is kept in JB_MixActivity's static state, so tasks that overlap share it, and
        // the first to finish dismisses whichever dialog was stored last.
        JB_MixActivity.setProgressDialog(new ProgressDialog(new ContextThemeWrapper(
                this.dialogContext, android.R.style.Theme_DeviceDefault_Dialog)));
        JB_MixActivity.getProgressDialog().setTitle("Please wait");
        JB_MixActivity.getProgressDialog().setMessage("Generating PDF please wait...");
        JB_MixActivity.getProgressDialog().setIcon(R.drawable.logodlg);
        JB_MixActivity.getProgressDialog().show();
        // No cancel listener is set, so cancelling the dialog leaves the task running.
        JB_MixActivity.getProgressDialog().setCancelable(true);
        JB_MixActivity.getProgressDialog().setInverseBackgroundForced(true);
    }
}
