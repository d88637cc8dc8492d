/*
 * Runs the full file import off the UI thread as an AsyncTask. Before the work, it shows
 * DataImporter's shared progress dialog and locks the screen orientation. The background step
 * empties every table, then loads the client, family, policy and sbdue files through
 * FupRepository. Each file uses its own reader type. Afterwards the dialog is dismissed, a success
 * or failure message is shown from owner.importSucceeded, and free rotation is restored.
 */
package norvorix;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.ixtalix.tab_bimadeep.R;

final class ImportTask extends AsyncTask {
    final DataImporter owner;

    ImportTask(DataImporter owner) {
        this.owner = owner;
    }

    private Void doImport() {
        this.owner.importSucceeded = false;
        try {
            // If clearing reports false, nothing is loaded and the flag stays false.
            if (this.owner.database.clearAllTables()) {
                // Loads run in this order; an exception stops the remaining ones, leaving the
                // cleared tables only partly filled.
                new FupRepository(new FupFileReader(this.owner.clientFile), this.owner.database).load();
                new FupRepository(new SqlFupFileReader(this.owner.familyFile), this.owner.database).load();
                new FupRepository(new DayFirstFileLoader(this.owner.policyFile), this.owner.database).load();
                new FupRepository(new MonthFirstFileLoader(this.owner.sbdueFile), this.owner.database).load();
                // Reached only when all four loads return without throwing.
                this.owner.importSucceeded = true;
            }
        } catch (Exception e) {
            Log.e("ImportTask", "Import failed", e);
            this.owner.importSucceeded = false;
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... arg0) {
        return doImport();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        // Relies on onPreExecute having assigned the static dialog for this run.
        DataImporter.progressDialog.dismiss();
        // Success and failure each show a message when the dialog closes.
        if (this.owner.importSucceeded) {
            this.owner.showMessage("Data Imported/Updated Successfully.", this.owner.activity);
        } else {
            this.owner.showMessage("Data Import Failed. Please check the files and import again.", this.owner.activity);
        }
        this.owner.activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        DataImporter.progressDialog = new ProgressDialog(new ContextThemeWrapper(this.owner.activity, android.R.style.Theme_DeviceDefault_Dialog));
        DataImporter.progressDialog.setTitle("Please wait");
        DataImporter.progressDialog.setMessage("Updating Please Wait...");
        DataImporter.progressDialog.setIcon(R.drawable.logodlg);
        DataImporter.progressDialog.setCancelable(true);
        DataImporter.progressDialog.setInverseBackgroundForced(true);
        // Locking prevents rotation while the import runs and the dialog is up; onPostExecute
        // unlocks it.
        this.owner.activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        DataImporter.progressDialog.show();
    }
}
