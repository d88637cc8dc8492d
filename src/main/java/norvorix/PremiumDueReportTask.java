/*
 * Runs the premium-due query in the background and opens one of two report screens with the
 * result. The checked radio button on ReportMenuActivity picks both the query and the screen. The
 * old-report button selects getFilteredClientPoliciesInRange and PremiumDueReportActivity; any
 * other choice selects getFilteredPolicyReport and PremiumDueReportMain. The start and end millis
 * must be set on the activity before execute, as PremiumDueSearchClickListener does. A static
 * progress dialog on PremiumDueActivity is created in onPreExecute and dismissed in onPostExecute,
 * with orientation locked in between.
 */
package norvorix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.ixtalix.tab_bimadeep.PremiumDueActivity;
import com.ixtalix.tab_bimadeep.PremiumDueReportActivity;
import com.ixtalix.tab_bimadeep.R;
import com.ixtalix.tab_bimadeep.ReportMenuActivity;

import java.util.ArrayList;

import reports.PremiumDueReportMain;

import util.ReportFilterModel;

public final class PremiumDueReportTask extends AsyncTask
{
	final PremiumDueActivity activity;
	/**
	 * Written in doInBackground and read in onPostExecute; both branches assign it.
	 */
	ArrayList records;

	private PremiumDueReportTask(final PremiumDueActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; it only selects this constructor over the private one.
	 */
	PremiumDueReportTask(PremiumDueActivity activity, byte b)
	{
		this(activity);
	}

	@Override
	protected final Object doInBackground(final Object... params)
	{
		if (ReportMenuActivity.reportRadioGroup.getCheckedRadioButtonId() == ReportMenuActivity.oldReportButton.getId())
		{
			activity.getDbHelper();
			// The two empty strings and a new ReportFilterModel are passed as they are; only the
			// policy number, agency and date range come from the form.
			records = PolicyDataSource.getFilteredClientPoliciesInRange(
					activity.getPolicyNoField().getText().toString(), "", 
					activity.getAgencyField().getText().toString(), "", 
					activity.getStartMillis(), 
					activity.getEndMillis(), 
					new ReportFilterModel());
		}
		else
		{
			activity.getDbHelper();
			records = PolicyDataSource.getFilteredPolicyReport(
					activity.getPolicyNoField().getText().toString(), "", 
					activity.getAgencyField().getText().toString(), "", 
					activity.getStartMillis(), 
					activity.getEndMillis(), 
					new ReportFilterModel());
		}
		return null;
	}
	
	@Override
	protected final void onPostExecute(final Object params)
	{
		super.onPostExecute((Void)params);
		if (records.size() > 0)
		{
			Bundle bundle = new Bundle();
			bundle.putSerializable("list", records);
			bundle.putString("title", "Premium Due");
			// The range as millis and the raw policy and agency text travel with the list under
			// fixed keys.
			bundle.putLong("lngStartDate", activity.getStartMillis());
			bundle.putLong("lngEndDate", activity.getEndMillis());
			bundle.putString("policyNo", activity.getPolicyNoField().getText().toString());
			bundle.putString("agency", activity.getAgencyField().getText().toString());
			Intent intent;
			// Same test as in doInBackground, so the screen opened matches the query that built
			// the list.
			if (ReportMenuActivity.reportRadioGroup.getCheckedRadioButtonId() == ReportMenuActivity.oldReportButton.getId())
			{
				intent = new Intent(activity, PremiumDueReportActivity.class);
			}
			else
			{
				intent = new Intent(activity, PremiumDueReportMain.class);
			}
			intent.putExtra("bundle", bundle);
			activity.startActivity(intent);
		}
		else
		{
			PremiumDueActivity.showMessageDialog(activity, "No Record Found.", activity);
		}
		// Runs whether or not records were found, undoing the lock from onPreExecute.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		PremiumDueActivity.getProgressDialog().dismiss();
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		PremiumDueActivity.setProgressDialog(new ProgressDialog(new ContextThemeWrapper(activity, 
				android.R.style.Theme_DeviceDefault_Dialog)));
		PremiumDueActivity.getProgressDialog().setTitle("Please wait");
		PremiumDueActivity.getProgressDialog().setMessage("Retrieving Data...");
		PremiumDueActivity.getProgressDialog().setIcon(R.drawable.logodlg);
		PremiumDueActivity.getProgressDialog().setCancelable(true);
		PremiumDueActivity.getProgressDialog().setInverseBackgroundForced(true);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		PremiumDueActivity.getProgressDialog().show();
	}
}
