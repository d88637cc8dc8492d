/*
 * Background lookup of the policies that belong to the policy holder held by an MDUActivity.
 * onPreExecute builds and shows a progress dialog stored through MDUActivity's static setter and
 * locks the orientation. doInBackground fills results from PolicyDataSource.getPolicyReport.
 * onPostExecute either opens MDUSearchedList with the rows or shows a no-record message, then
 * unlocks orientation and dismisses the dialog. The dialog slot is the same one PolicySearchTask
 * writes.
 */
package norvorix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.ixtalix.tab_bimadeep.MDUActivity;
import com.ixtalix.tab_bimadeep.MDUSearchedList;
import com.ixtalix.tab_bimadeep.R;

import java.util.ArrayList;

//Javadoc:
//@visualClassType- class
//@componentName- offlinePolicyTask
//@package- norvorix
//@task- to retrieve policy data according to policy holder

public final class OfflinePolicyTask extends AsyncTask<Object, Object, Object> {

    final MDUActivity activity;
    ArrayList results;

    private OfflinePolicyTask(MDUActivity activity) {

        this.activity = activity;
    }

    OfflinePolicyTask(MDUActivity activity, byte unused) {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object... param) {

        // The returned value is discarded; the call only runs before the query.
        MDUActivity.getDatabaseHelper(activity);
        results = PolicyDataSource.getPolicyReport(MDUActivity.getPolicyHolder(activity));

        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Runs on the UI thread after doInBackground, so results is the list filled there.
        if (results.size() > 0) {
            Bundle b = new Bundle();
            // The rows and the title travel in one Bundle stored under the "bundle" extra.
            b.putSerializable("list", results);
            b.putString("title", "Offline Policy Update");
            Intent i = new Intent(activity, MDUSearchedList.class);
            i.putExtra("bundle", b);
            activity.startActivity(i);
        } else {
            MDUActivity.showMessage(activity, "No Record Found.", activity);
        }


        // Undoes the lock from onPreExecute on both the found and not-found paths.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        MDUActivity.getProgressDialog().dismiss();


    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();

        MDUActivity.setProgressDialog(new ProgressDialog(new ContextThemeWrapper(activity , android.R.style.Theme_DeviceDefault_Dialog)));
        MDUActivity.getProgressDialog().setTitle("Please wait");
        MDUActivity.getProgressDialog().setMessage("Retrieving Data...");
        MDUActivity.getProgressDialog().setIcon(R.drawable.logodlg);
        MDUActivity.getProgressDialog().setCancelable(true);
        MDUActivity.getProgressDialog().setInverseBackgroundForced(true);
        // Holds the current orientation until onPostExecute restores full-sensor rotation.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        MDUActivity.getProgressDialog().show();

    }
}
