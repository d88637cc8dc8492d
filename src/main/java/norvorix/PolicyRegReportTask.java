/*
 * Background task behind the policy register search. onPreExecute shows a shared progress dialog
 * and locks screen orientation; doInBackground queries policies between the activity's start and
 * end millis for the entered policy number and agency; onPostExecute opens a report screen with
 * the results or shows a no-record message, then unlocks orientation and dismisses the dialog. The
 * checked report radio button picks both the query and the target screen, so it is read in both
 * phases.
 */
package norvorix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.ixtalix.tab_bimadeep.PolicyRegActivity;
import com.ixtalix.tab_bimadeep.PolicyRegisterActivity;
import com.ixtalix.tab_bimadeep.R;
import com.ixtalix.tab_bimadeep.ReportMenuActivity;

import java.util.ArrayList;

import reports.PremiumDueReportMain;

import util.ReportFilterModel;

public final class PolicyRegReportTask extends AsyncTask<Object, Void, Void> {
	final PolicyRegActivity activity;
	/**
	 * Written on the worker thread in doInBackground and read in onPostExecute, which AsyncTask
	 * runs afterwards on the main thread.
	 */
	ArrayList results;

	private PolicyRegReportTask(PolicyRegActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; it only delegates to the private constructor.
	 */
	PolicyRegReportTask(PolicyRegActivity activity, byte unused) {
		this(activity);
	}

	@Override
	protected Void doInBackground(Object... params) {
		// Old-report button checked: plain date-range query; otherwise the filtered query with a
		// freshly built ReportFilterModel.
		if (ReportMenuActivity.reportRadioGroup.getCheckedRadioButtonId() == ReportMenuActivity.oldReportButton.getId()) {
			activity.getDbHelper();

			results = PolicyDataSource.getPoliciesInDateRange(
					activity.getPolicyNoField().getText().toString(), "", activity.getAgencyField().getText().toString(), "", activity.getStartMillis(), activity.getEndMillis());
		} else {
			activity.getDbHelper();

			results = PolicyDataSource.getFilteredPoliciesInDateRange(
					activity.getPolicyNoField().getText().toString(), "", activity.getAgencyField().getText().toString(), "", activity.getStartMillis(), activity.getEndMillis(), new ReportFilterModel());
		}
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		// go to policy register list activity
		if (results.size() > 0) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("list", results);
			bundle.putString("title", "Policy Register");
			bundle.putLong("lngStartDate", activity.getStartMillis());
			bundle.putLong("lngEndDate", activity.getEndMillis());
			bundle.putString("policyNo", activity.getPolicyNoField().getText().toString());
			bundle.putString("agency", activity.getAgencyField().getText().toString());
			Intent intent = null;
			// Chosen again from the radio group, so it matches the query made in doInBackground
			// unless the selection changed in between.
			if (ReportMenuActivity.reportRadioGroup.getCheckedRadioButtonId() == ReportMenuActivity.oldReportButton.getId())
				intent = new Intent(activity, PolicyRegisterActivity.class);
			else
				intent = new Intent(activity, PremiumDueReportMain.class);

			intent.putExtra("bundle", bundle);
			activity.startActivity(intent);
		} else {

			PolicyRegActivity.showMessageDialog(activity, "No Record Found.",
					activity);
		}
		// Runs on both branches, undoing the orientation lock set in onPreExecute.
		activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		PolicyRegActivity.getProgressDialog().dismiss();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		PolicyRegActivity.setProgressDialog(new ProgressDialog(new ContextThemeWrapper(
				activity, android.R.style.Theme_DeviceDefault_Dialog)));
		PolicyRegActivity.getProgressDialog().setTitle("Please wait");
		PolicyRegActivity.getProgressDialog().setMessage("Retrieving Data...");
		PolicyRegActivity.getProgressDialog().setIcon(R.drawable.logodlg);
		PolicyRegActivity.getProgressDialog().setCancelable(true);
		PolicyRegActivity.getProgressDialog().setInverseBackgroundForced(true);

		activity
				.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		PolicyRegActivity.getProgressDialog().show();
	}

}
