/*
 * Loads the family records off the main thread, then opens the family screen with them.
 * onPreExecute builds a themed, cancelable progress dialog, stores it in a static slot on
 * ReportMenuActivity and locks orientation. doInBackground queries PolicyDataSource and packs the
 * list into an Intent held in a field. onPostExecute, on the UI thread, starts that Intent,
 * unlocks orientation and dismisses the same static dialog.
 */
package norvorix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.ixtalix.tab_bimadeep.FamilyActivity;
import com.ixtalix.tab_bimadeep.R;
import com.ixtalix.tab_bimadeep.ReportMenuActivity;

import java.util.ArrayList;

public final class FamilyLoadTask extends AsyncTask
{
	final ReportMenuActivity activity;
	Intent intent;

	private FamilyLoadTask(final ReportMenuActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; it only selects this constructor over the private one.
	 */
	public FamilyLoadTask(ReportMenuActivity activity, byte b)
	{
		this(activity);
	}

	@Override
	protected final Object doInBackground(final Object... params)
	{
		ReportMenuActivity.getDatabaseHelper(activity);
		// The list goes into a Bundle under "list", which itself goes under the extra "bundle", so
		// the receiving screen must read it from there.
		ArrayList results = PolicyDataSource.getFamilyRecords();
		Bundle bundle = new Bundle();
		bundle.putSerializable("list", results);
		intent = new Intent(activity, FamilyActivity.class);
		intent.putExtra("bundle", bundle);
		return null;
	}
	
	@Override
	protected final void onPostExecute(final Object params)
	{
		super.onPostExecute((Void)params);
		// Cancelling the dialog does not cancel the task, so this still runs and opens the screen.
		activity.startActivity(intent);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		ReportMenuActivity.getProgressDialog().dismiss();
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		ReportMenuActivity.setProgressDialog(new ProgressDialog(new ContextThemeWrapper(activity, 
				android.R.style.Theme_DeviceDefault_Dialog)));
		ReportMenuActivity.getProgressDialog().setTitle("Please wait");
		ReportMenuActivity.getProgressDialog().setMessage("Retrieving Data...");
		ReportMenuActivity.getProgressDialog().setIcon(R.drawable.logodlg);
		ReportMenuActivity.getProgressDialog().setCancelable(true);
		ReportMenuActivity.getProgressDialog().setInverseBackgroundForced(true);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		ReportMenuActivity.getProgressDialog().show();
	}
}
