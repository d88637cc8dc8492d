/*
 * Looks up birthdays between the two dates entered on DOBActivity in the background and opens
 * DOBReportActivity with them, or reports that none were found. A static progress dialog on
 * DOBActivity is created and shown in onPreExecute and dismissed in onPostExecute, with the screen
 * orientation locked in between.
 */
package norvorix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.ixtalix.tab_bimadeep.DOBActivity;
import com.ixtalix.tab_bimadeep.DOBReportActivity;
import com.ixtalix.tab_bimadeep.R;

import java.util.ArrayList;

public final class DobReportTask extends AsyncTask<Void, Void, Void>{
	  /**
	   * Filled by doInBackground and read in onPostExecute.
	   */
	  ArrayList reportList;
	  final DOBActivity activity;
	  DobReportTask(DOBActivity activity) {
		this.activity = activity;
	}
	  
	@Override
	protected final Void doInBackground(Void[] params) {
		// Birthdays are matched on month and day of the two dates (an empty date reads as 0).
		java.text.SimpleDateFormat monthDay = new java.text.SimpleDateFormat("MMdd");
		reportList = PolicyDataSource.getBirthdays(
				monthDay.format(new java.util.Date(DOBActivity.toMillis(DOBActivity.getStartDateInput(activity).getText().toString()))),
				monthDay.format(new java.util.Date(DOBActivity.toMillis(DOBActivity.getEndDateInput(activity).getText().toString()))));
		return null;
	}
	
	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
	    // The list travels as a Serializable under "list", the key DobReportLoader reads back. Its
	    // size decides between opening the report and showing the message.
	    if (this.reportList.size() > 0) {
	        Bundle bundle = new Bundle();
	        bundle.putSerializable("list", this.reportList);
	        bundle.putString("title", "Birthday List");
	        Intent intent = new Intent(this.activity,DOBReportActivity.class);
	        intent.putExtra("bundle", bundle);
	        this.activity.startActivity(intent);
	      }
	      else {
	    	  DOBActivity.showMessageDialog(this.activity, "No Record Found.", this.activity);
	      }
		// Releases the lock taken in onPreExecute.
		activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
	    DOBActivity.getProgressDialog().dismiss();
	}
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

	    // Wrapping the activity in the device default dialog theme gives the dialog that look
	    // whatever the activity's own theme is.
	    DOBActivity.setProgressDialog(new ProgressDialog(new ContextThemeWrapper(this.activity, android.R.style.Theme_DeviceDefault_Dialog)));
	    DOBActivity.getProgressDialog().setTitle("Please wait");
	    DOBActivity.getProgressDialog().setMessage("Retrieving Data...");
	    DOBActivity.getProgressDialog().setIcon(R.drawable.logodlg);
	    // Cancelable means Back can dismiss the dialog, but nothing here ties that to cancelling
	    // the task, which still runs to onPostExecute.
	    DOBActivity.getProgressDialog().setCancelable(true);
	    DOBActivity.getProgressDialog().setInverseBackgroundForced(true);
	    // SCREEN_ORIENTATION_LOCKED keeps the current rotation, so rotating the device cannot recreate the activity
	    // while the dialog shows.
	    activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED);
	    DOBActivity.getProgressDialog().show();
	}
}
