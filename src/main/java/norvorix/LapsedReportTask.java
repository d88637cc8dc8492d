/*
 * Runs a background query that builds the lapsed-policy list and opens the report screen.
 * onPreExecute shows a progress dialog and locks the screen orientation. doInBackground reads the
 * policy number, agency, start millis and policy type from the activity and queries
 * PolicyDataSource. onPostExecute passes the results in a Bundle to one of two report activities,
 * or shows a no-record message. The radio button checked in ReportMenuActivity picks both the
 * query and the target screen, and the progress dialog sits in a static slot on LapsedActivity
 * that all steps share.
 */
package norvorix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.ixtalix.tab_bimadeep.LapsedActivity;
import com.ixtalix.tab_bimadeep.PremiumDueReportActivity;
import com.ixtalix.tab_bimadeep.ReportMenuActivity;

import java.util.ArrayList;

import reports.PremiumDueReportMain;

import util.ReportFilterModel;

public final class LapsedReportTask extends AsyncTask {
    /**
     * Filled by doInBackground and read by onPostExecute, which AsyncTask runs afterwards on the
     * UI thread.
     */
    ArrayList results;
    final LapsedActivity activity;

    private LapsedReportTask(LapsedActivity lapsedactivity) {
        super();
        activity = lapsedactivity;
    }

    LapsedReportTask(LapsedActivity lapsedactivity, byte byte0) {
        this(lapsedactivity);
    }

    protected final Object doInBackground(Object aobj[]) {
        // The policy type is the spinner's selected text and must be numeric, since parseInt
        // throws on anything else.
        int i = Integer.parseInt(LapsedActivity.getPolicyType(activity));
        // The old report style uses the plain query; otherwise the filtered query runs with a
        // newly created ReportFilterModel.
        if (ReportMenuActivity.reportRadioGroup.getCheckedRadioButtonId() == ReportMenuActivity.oldReportButton.getId()) {
            LapsedActivity.getDatabase(activity);
            results = PolicyDataSource.getPoliciesDueWithinYears(LapsedActivity.getPolicyNumberInput(activity).getText().toString(), LapsedActivity.getAgencyInput(activity).getText().toString(), LapsedActivity.getStartDateMillis(activity), i);
        } else {
            LapsedActivity.getDatabase(activity);
            results = PolicyDataSource.getFilteredPoliciesDueWithinYears(LapsedActivity.getPolicyNumberInput(activity).getText().toString(), LapsedActivity.getAgencyInput(activity).getText().toString(), LapsedActivity.getStartDateMillis(activity), i, new ReportFilterModel());
        }
       return null;
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        // Only a non-empty list opens a report. The same radio-button check as in doInBackground
        // chooses the screen, so the query and the viewer match.
        if(results.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", results);
            bundle.putString("title", "Lapsed Policies");
            Intent intent;
            if (ReportMenuActivity.reportRadioGroup.getCheckedRadioButtonId() == ReportMenuActivity.oldReportButton.getId())
                intent = new Intent(activity, PremiumDueReportActivity.class);
            else
                intent = new Intent(activity, PremiumDueReportMain.class);

            bundle.putLong("lngStartDate", LapsedActivity.getStartDateMillis(activity));
            bundle.putLong("lngEndDate", LapsedActivity.getEndDateMillis(activity));
            bundle.putString("policyNo", LapsedActivity.getPolicyNumberInput(activity).getText().toString());
            bundle.putString("agency", LapsedActivity.getAgencyInput(activity).getText().toString());
            bundle.putString("year", LapsedActivity.getPolicyType(activity));
            intent.putExtra("bundle", bundle);
            activity.startActivity(intent);
        } else {
            LapsedActivity.showMessageDialog(activity, "No Record Found.", activity);
        }
        // Runs on both branches: it restores the sensor rotation that onPreExecute locked and
        // closes its progress dialog.
        activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        LapsedActivity.getProgressDialog().dismiss();
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        LapsedActivity.setProgressDialog(new ProgressDialog(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog)));
        LapsedActivity.getProgressDialog().setTitle("Please wait");
        LapsedActivity.getProgressDialog().setMessage("Retrieving Data...");
        LapsedActivity.getProgressDialog().setIcon(com.ixtalix.tab_bimadeep.R.drawable.logodlg);
        LapsedActivity.getProgressDialog().setCancelable(true);
        LapsedActivity.getProgressDialog().setInverseBackgroundForced(true);
        // SCREEN_ORIENTATION_LOCKED keeps the current rotation until onPostExecute sets
        // SCREEN_ORIENTATION_FULL_SENSOR.
        activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        LapsedActivity.getProgressDialog().show();
    }
}
