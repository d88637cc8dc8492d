/*
 * Background search for client policies by agency and date range, run from an MDUActivity.
 * onPreExecute installs and shows a progress dialog through MDUActivity's static setter and locks
 * the orientation. doInBackground reads the agency text and the start and end millis from the
 * activity and passes them to PolicyDataSource.getClientPoliciesInRange. onPostExecute opens
 * MDUSearchedList with any rows, or reports that none were found. It then restores sensor
 * orientation and dismisses the dialog.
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
//@componentName- policySearchTask
//@package- norvorix
//@task- to call ProgressDialog and filter the database records according to calculated dates

public final class PolicySearchTask extends AsyncTask<Object, Object, Object> {

    final MDUActivity activity;
    ArrayList results;

    private PolicySearchTask(MDUActivity activity) {

        this.activity = activity;
    }

    PolicySearchTask(MDUActivity activity, byte unused) {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object... param) {

        MDUActivity.getDatabaseHelper(activity);
        // Empty strings fill the first, second and fourth arguments. Only the agency text and the
        // two millis values vary between calls.
        results = PolicyDataSource.getClientPoliciesInRange("", "", MDUActivity.getAgencyInput(activity).getText().toString(), "",
                MDUActivity.getStartMillis(activity), MDUActivity.getEndMillis(activity));

        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Non-empty results go to MDUSearchedList under the same "Offline Policy Update" title
        // used by OfflinePolicyTask. An empty list shows the no-record message instead.
        if (results.size() > 0) {
            Bundle b = new Bundle();
            b.putSerializable("list", results);
            b.putString("title", "Offline Policy Update");
            Intent i = new Intent(activity, MDUSearchedList.class);
            i.putExtra("bundle", b);
            activity.startActivity(i);
        } else {
            MDUActivity.showMessage(activity, "No Record Found.", activity);
        }


        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        // Dismisses whatever dialog the static accessor returns at this point. That is the one
        // created in onPreExecute unless another task has set a new one since.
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
        // Stays locked until onPostExecute.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        MDUActivity.getProgressDialog().show();

    }
}
