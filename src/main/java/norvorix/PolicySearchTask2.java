/*
 * Runs a policy search in the background, then either opens the register screen with the hits or
 * shows a message. doInBackground reads the query strings from the activity and picks a branch by
 * which one is non-empty: policy number first, then date, then holder. It leaves results and the
 * message field for onPostExecute to act on. The progress dialog sits in a static slot on
 * PolicySearchActivity; onPreExecute creates it, onPostExecute dismisses it, and orientation stays
 * locked between the two.
 */
package norvorix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.ixtalix.tab_bimadeep.PolicyRegisterActivity;
import com.ixtalix.tab_bimadeep.PolicySearchActivity;
import com.ixtalix.tab_bimadeep.R;

import java.util.ArrayList;

public final class PolicySearchTask2 extends AsyncTask
{
	final PolicySearchActivity activity;
	/**
	 * Empty means success; any text here makes onPostExecute show it instead of opening the
	 * register.
	 */
	String message = "";
	ArrayList results;

	private PolicySearchTask2(final PolicySearchActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; it only selects this constructor over the private one.
	 */
	PolicySearchTask2(PolicySearchActivity activity, byte b)
	{
		this(activity);
	}

	@Override
	protected final Object doInBackground(final Object... params)
	{
		// A set policy number takes precedence, and the date query is then passed only as the
		// second argument.
		if (!activity.getPolicyNoQuery().equals(""))
		{
			activity.getDbHelper();
			results = PolicyDataSource.getPoliciesByMobileAndFamily(
					activity.getPolicyNoQuery(), activity.getDateQuery());
			// An empty result list is turned into a message here rather than left for
			// onPostExecute.
			if (results.size() <= 0)
			{
				message = "No Record Found For Given Policy Number.";
			}
		}
		else if (!activity.getDateQuery().equals(""))
		{
			if (!activity.getPolicyNoQuery().equals(""))
			{
				activity.getDbHelper();
				results = PolicyDataSource.getPoliciesByMobileAndFamily(
						activity.getPolicyNoQuery(), activity.getDateQuery());
				if (results.size() <= 0)
				{
					message = "No Record Found For Given Policy.";
				}
			}
			else
			{
				message = "Please Enter Policy Holder Name/Policy Number.";
			}
		}
		else if (!activity.getHolderQuery().equals(""))
		{
			activity.getDbHelper();
			results = PolicyDataSource.getPoliciesByMobileAndFamily(
					activity.getPolicyNoQuery(), activity.getDateQuery());
			if (results.size() <= 0)
			{
				message = "No Record Found For Given Policy.";
			}
		}
		else
		{
			// All three queries are empty, so no database call is made and results stays null; the
			// message set here keeps onPostExecute from reading results.
			message = "Please Enter Policy Holder Name/Policy Number.";
		}
		return null;
	}
	
	@Override
	protected final void onPostExecute(final Object params)
	{
		super.onPostExecute((Void)params);
		if (!message.equals(""))
		{
			PolicySearchActivity.showMessageDialog(activity, message, activity);
		}
		else
		{
			// Reached only with an empty message, which every branch above allows only after
			// results was assigned with at least one entry.
			if (results.size() > 0)
			{
				Bundle bundle = new Bundle();
				bundle.putSerializable("list", results);
				// The register screen receives the list under "list" and its heading under
				// "title", both inside the "bundle" extra.
				bundle.putString("title", "Family Register");
				Intent intent = new Intent(activity, PolicyRegisterActivity.class);
				intent.putExtra("bundle", bundle);
				activity.startActivity(intent);
			}
			else
			{
				PolicySearchActivity.showMessageDialog(activity, "No Record Found.", activity);
			}
		}
		// Runs on every outcome, undoing the orientation lock and closing the dialog opened in
		// onPreExecute.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		PolicySearchActivity.getProgressDialog().dismiss();
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		PolicySearchActivity.setProgressDialog(new ProgressDialog(new ContextThemeWrapper(activity, 
				android.R.style.Theme_DeviceDefault_Dialog)));
		PolicySearchActivity.getProgressDialog().setTitle("Please wait");
		PolicySearchActivity.getProgressDialog().setMessage("Retrieving Data...");
		PolicySearchActivity.getProgressDialog().setIcon(R.drawable.logodlg);
		PolicySearchActivity.getProgressDialog().setCancelable(true);
		PolicySearchActivity.getProgressDialog().setInverseBackgroundForced(true);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		PolicySearchActivity.getProgressDialog().show();
	}
}
