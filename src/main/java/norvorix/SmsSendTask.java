/*
 * Wraps an SMS send on the premium-due report with a progress dialog before it and a status alert
 * after it. onPreExecute builds the dialog and stores it in PremiumDueReportActivity's static
 * slot. onPostExecute shows the activity's last status as an alert and dismisses that same dialog.
 * AsyncTask runs these two callbacks on the UI thread, in that order, around the background step.
 */
package norvorix;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;

import com.ixtalix.tab_bimadeep.PremiumDueReportActivity;

public final class SmsSendTask extends
		AsyncTask<Object, Void, Void> {

	final PremiumDueReportActivity activity;

	private SmsSendTask(PremiumDueReportActivity activity) {
		super();
		this.activity = activity;
	}

	public SmsSendTask(PremiumDueReportActivity activity, byte unused) {
		this(activity);
	}

	@Override
	protected final Void doInBackground(
			Object... params) {
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The alert is shown before the progress dialog is dismissed, and it uses whatever status
		// the activity last stored.
		PremiumDueReportActivity.showAlert(activity, PremiumDueReportActivity.getLastStatus(activity), activity);
		PremiumDueReportActivity.getProgressDialog().dismiss();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// ContextThemeWrapper applies the device default dialog theme to this progress dialog
		// only.
		PremiumDueReportActivity.setProgressDialog(new ProgressDialog(
				new ContextThemeWrapper(
						activity,
						android.R.style.Theme_DeviceDefault_Dialog)));
		PremiumDueReportActivity.getProgressDialog().setTitle("Please wait");
		PremiumDueReportActivity.getProgressDialog().setMessage("Sending SMS...");
		PremiumDueReportActivity.getProgressDialog().setIcon(com.ixtalix.tab_bimadeep.R.drawable.logodlg);
		PremiumDueReportActivity.getProgressDialog().setCancelable(true);
		PremiumDueReportActivity.getProgressDialog().setInverseBackgroundForced(true);
		// Locking orientation keeps a rotation from recreating the activity while its progress
		// dialog is showing.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		PremiumDueReportActivity.getProgressDialog().show();
	}
}
