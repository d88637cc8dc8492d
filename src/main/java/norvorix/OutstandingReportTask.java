/*
 * Runs the outstanding-premium query off the UI thread and opens the report. onPreExecute shows a
 * progress dialog and locks screen orientation. doInBackground picks one of two PolicyDataSource
 * queries, depending on which report radio button is checked in ReportMenuActivity, and keeps the
 * rows in results. onPostExecute bundles those rows with the query inputs and starts the matching
 * report activity, or shows "No Record Found." when there are none; either way orientation is
 * released and the dialog dismissed.
 */
package norvorix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.ixtalix.tab_bimadeep.OutStandingActivity;
import com.ixtalix.tab_bimadeep.PremiumDueReportActivity;
import com.ixtalix.tab_bimadeep.R;
import com.ixtalix.tab_bimadeep.ReportMenuActivity;

import java.util.ArrayList;

import reports.PremiumDueReportMain;

import util.ReportFilterModel;

public final class OutstandingReportTask extends AsyncTask {
    /**
     * Filled by doInBackground and read in onPostExecute; AsyncTask runs those phases in that
     * order, so it is set before it is read.
     */
    ArrayList results;
    final OutStandingActivity activity;

    private OutstandingReportTask(OutStandingActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte parameter carries no value; this constructor only forwards to the private one.
     */
    OutstandingReportTask(OutStandingActivity activity, byte b) {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The old-style report uses the plain query, while the other path passes a freshly built
        // ReportFilterModel to the filtered query.
        if (ReportMenuActivity.reportRadioGroup.getCheckedRadioButtonId() == ReportMenuActivity.oldReportButton.getId()) {
            OutStandingActivity.getDbHelper(this.activity);
            this.results = PolicyDataSource.getPoliciesDueSoon(OutStandingActivity.getPolicyNoEditText(this.activity).getText().toString(), OutStandingActivity.getAgencyEditText(this.activity).getText().toString(), OutStandingActivity.getStartTime(this.activity));
        } else {
            OutStandingActivity.getDbHelper(this.activity);
            this.results = PolicyDataSource.getFilteredPoliciesDueSoon(OutStandingActivity.getPolicyNoEditText(this.activity).getText().toString(), OutStandingActivity.getAgencyEditText(this.activity).getText().toString(), OutStandingActivity.getStartTime(this.activity), new ReportFilterModel());
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        // An empty result list takes the "No Record Found." branch instead of opening a report.
        if (this.results.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", this.results);
            bundle.putString("title", "Outstanding Details");
            bundle.putLong("lngStartDate", OutStandingActivity.getStartTime(this.activity));
            bundle.putLong("lngEndDate", OutStandingActivity.getEndTime(this.activity));
            bundle.putString("policyNo", OutStandingActivity.getPolicyNoEditText(this.activity).getText().toString());
            bundle.putString("agency", OutStandingActivity.getAgencyEditText(this.activity).getText().toString());
            Intent intent;
            // The radio group is checked again here, so the target activity follows the button
            // selected at finish time, which matches the query only if the selection did not
            // change while the task ran.
            if (ReportMenuActivity.reportRadioGroup.getCheckedRadioButtonId() == ReportMenuActivity.oldReportButton.getId()) {
                intent = new Intent(this.activity, PremiumDueReportActivity.class);
            } else {
                intent = new Intent(this.activity, PremiumDueReportMain.class);
            }

            intent.putExtra("bundle", bundle);
            this.activity.startActivity(intent);
        } else {
            OutStandingActivity.showResultDialog(this.activity, "No Record Found.", this.activity);
        }

        // Releases the orientation lock from onPreExecute on both branches.
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        OutStandingActivity.getProgressDialog().dismiss();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        OutStandingActivity.setProgressDialog(new ProgressDialog(new ContextThemeWrapper(this.activity, android.R.style.Theme_DeviceDefault_Dialog)));
        OutStandingActivity.getProgressDialog().setTitle("Please wait");
        OutStandingActivity.getProgressDialog().setMessage("Retrieving Data...");
        OutStandingActivity.getProgressDialog().setIcon(R.drawable.logodlg);
        OutStandingActivity.getProgressDialog().setCancelable(true);
        OutStandingActivity.getProgressDialog().setInverseBackgroundForced(true);
        // Locking orientation keeps a rotation from recreating the activity while the task still
        // works against it.
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        OutStandingActivity.getProgressDialog().show();
    }
}
