/*
 * Imports policy data into the PolicyDataSource singleton and updates records already stored
 * there. importFiles checks that the client, family, policy and sbdue text files all exist in the
 * import folder on external storage. If they do, it hands the work to ImportTask, which reads this
 * object's file fields and database and writes importSucceeded back. If any are missing, it only
 * shows a dialog naming them. importRecords, updateNextPremiums and updatePolicyAndClient write
 * through FupRepository objects built over three reader types, and each public method fetches the
 * database again first.
 */
package norvorix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;

import com.ixtalix.tab_bimadeep.R;

import java.io.File;
import java.util.HashMap;

import util.CompanyInfo;

/**
 * Loads the four import text files into PolicyDataSource, and inserts or updates policy records
 * through three FupRepository readers.
 */
public final class DataImporter {
    /**
     * Cleared at the start of every importRecords call and set to true there only when the stored
     * last client id is negative, so callers can tell that case apart from an insert failure.
     */
    public static boolean sessionFailed = false;
    /**
     * Static so that ImportTask can reach it: created and shown in onPreExecute, dismissed in
     * onPostExecute.
     */
    static ProgressDialog progressDialog;
    Activity activity;
    PolicyDataSource database;
    /**
     * Result of the background import, written by ImportTask on its worker thread and read in
     * onPostExecute; updateNextPremiums also writes its result here.
     */
    boolean importSucceeded;
    /**
     * The four import files are resolved by importFiles and read only by ImportTask, so
     * importFiles must run before the task starts.
     */
    File clientFile;
    File familyFile;
    File policyFile;
    File sbdueFile;
    private Context context;
    private String dataPath;

    public DataImporter(Context context, String dataPath, Activity activity) {
        this.context = context;
        this.dataPath = dataPath;
        this.activity = activity;
    }

    public final void importFiles() {
        // ImportTask uses owner.database directly, so it has to be assigned before the task is
        // executed.
        this.database = PolicyDataSource.getInstance(this.context, this.dataPath, this.activity);
        File file = new File(Environment.getExternalStorageDirectory(), CompanyInfo.import_folder);
        if (!file.exists()) {
            // A folder that has just been created holds none of the files, so that path always
            // ends in the "not found" message.
            file.mkdirs();
        }
        this.clientFile = new File(file, "client.txt");
        this.familyFile = new File(file, "Family.txt");
        this.policyFile = new File(file, "policy.txt");
        this.sbdueFile = new File(file, "sbdue.txt");
        if (this.clientFile.exists() && this.familyFile.exists() && this.policyFile.exists() && this.sbdueFile.exists()) {
            new ImportTask(this).execute(new Void[0]);
        } else {
            // Collects each missing name followed by ", ", in the fixed order client, family,
            // policy, sbdue.
            String tag = "";
            if (!this.clientFile.exists()) {
                tag = new StringBuilder(String.valueOf("")).append("client.txt, ").toString();
            }
            if (!this.familyFile.exists()) {
                tag = new StringBuilder(String.valueOf(tag)).append("family.txt, ").toString();
            }
            if (!this.policyFile.exists()) {
                tag = new StringBuilder(String.valueOf(tag)).append("policy.txt, ").toString();
            }
            if (!this.sbdueFile.exists()) {
                tag = new StringBuilder(String.valueOf(tag)).append("sbdue.txt, ").toString();
            }
            // Cuts the trailing separator. This branch runs only when at least one file is
            // missing, so a comma is present. Example: with client and sbdue missing, "client.txt,
            // sbdue.txt, " becomes "client.txt, sbdue.txt".
            tag = tag.substring(0, tag.lastIndexOf(","));
            showMessage(new StringBuilder(String.valueOf(tag)).append(" files are not found in ").append(file.toString()).toString(), this.activity);
        }
    }

    final void showMessage(String message, Activity activity) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setIcon(R.drawable.logodlg);
        // Not cancelable, so only the Ok button, through DismissListener, closes the dialog.
        alert.setMessage(message).setCancelable(false).setPositiveButton("Ok", new DismissListener(this));
        AlertDialog alertDialog = alert.create();
        alertDialog.setTitle(activity.getResources().getString(R.string.title_activity_web));
        alertDialog.show();
    }

    /**
     * Keys are policy numbers and values are FupRecord objects. New ids continue from the highest
     * ones already stored, one step per record.
     */
    public final boolean importRecords(HashMap records) {
        sessionFailed = false;
        boolean importSucceeded = false;
        try {
            this.database = PolicyDataSource.getInstance(this.context, this.dataPath, this.activity);
            // Element 0 is the last policy code and element 1 the last family code; the client id
            // comes separately.
            int[] lastIds = PolicyDataSource.getLastFamilyIds();
            int lastClientId = PolicyDataSource.getLastClientId();
            // A negative last client id skips every insert and reports failure with sessionFailed
            // set.
            if (lastClientId >= 0) {
                int lastPCode = lastIds[0];
                int lastFamilyCode = lastIds[1];
                String[] policyNumbers = (String[]) records.keySet().toArray(new String[0]);
                FupRepository repository1 = new FupRepository(new DayFirstFileLoader(), this.database);
                FupRepository repository2 = new FupRepository(new SqlFupFileReader(), this.database);
                FupRepository repository3 = new FupRepository(new FupFileReader(), this.database);
                boolean inserted = true;
                // Each record uses one new policy code and family code, shared by the second and
                // first repositories, and one new client id for the third repository, which uses
                // the same family code. Example: last ids 10, 4 and 20 give the first record
                // policy code 11, family 5 and client 21.
                for (int index = 0; index < policyNumbers.length; index++) {
                    String policyNumber = policyNumbers[index];
                    FupRecord record = (FupRecord) records.get(policyNumber);
                    lastPCode++;
                    lastFamilyCode++;
                    // The compound assignment still evaluates every insert after one fails; the
                    // flag just stays false from then on.
                    inserted &= repository2.insert(record, lastPCode, lastFamilyCode);
                    record = (FupRecord) records.get(policyNumber);
                    lastClientId++;
                    inserted &= repository3.insert(record, lastClientId, lastFamilyCode);
                    record = (FupRecord) records.get(policyNumber);
                    // Every insert of every record must succeed; an empty map returns false.
                    inserted &= repository1.insert(record, lastPCode, lastFamilyCode);
                    importSucceeded = inserted;
                }
                return importSucceeded;
            }
            sessionFailed = true;
            importSucceeded = false;
        } catch (Exception e) {
            importSucceeded = false;
        }
        return importSucceeded;
    }

    public final boolean updateNextPremiums(String[] records) {
        this.importSucceeded = false;
        try {
            this.database = PolicyDataSource.getInstance(this.context, this.dataPath, this.activity);
            FupRepository repository1 = new FupRepository(new DayFirstFileLoader(), this.database);
            // Only the DayFirstFileLoader-backed source applies the update; the array is passed
            // through unchanged.
            this.importSucceeded = repository1.source.update(records);
        } catch (Exception e) {
            this.importSucceeded = false;
        }
        return this.importSucceeded;
    }

    public final void clearDatabase() {
        this.database = PolicyDataSource.getInstance(this.context, this.dataPath, this.activity);
        // Clears through the database's own reset.
        this.database.resetDatabase();
    }

    public final boolean updatePolicyAndClient(String[] values) {
        boolean updateSucceeded = false;
        try {
            this.database = PolicyDataSource.getInstance(this.context, this.dataPath, this.activity);
            FupRepository repository1 = new FupRepository(new DayFirstFileLoader(), this.database);
            new FupRepository(new SqlFupFileReader(), this.database);
            FupRepository repository3 = new FupRepository(new FupFileReader(), this.database);
            // Returns true only if both updates succeed; the second is skipped when the first
            // fails.
            if (repository1.updateDetails(values)) {
                if (repository3.updateDetails(values)) {
                    updateSucceeded = true;
                }
            }
        } catch (Exception e) {
            // The exception is only printed, and the method then reports false.
            e.printStackTrace();
        }
        return updateSucceeded;
    }
}
