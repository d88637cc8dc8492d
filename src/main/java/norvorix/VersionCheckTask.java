/*
 * Asks a SOAP service for the latest version of the product and compares it with the installed
 * version name. onPreExecute prepares the tracker's static progress dialog, doInBackground stores
 * the service reply or null in the tracker's pending message, and onPostExecute either offers the
 * upgrade through a confirm dialog or reports the result. The tracker's update-pending flag marks
 * a quiet check: it hides the progress dialog and the up-to-date and failure messages. This task
 * clears that flag only when no newer version is found.
 */
package norvorix;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.ixtalix.tab_bimadeep.R;

import data_import.MainActivity_Tracker;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import util.CompanyInfo;

public final class VersionCheckTask extends AsyncTask {
	
	final MainActivity_Tracker tracker;
	
	private VersionCheckTask(MainActivity_Tracker tracker) {
		this.tracker = tracker;
	}

	// The extra parameter only selects this public constructor
	public VersionCheckTask(MainActivity_Tracker tracker, byte marker) {
		this(tracker);
	}
	
	private Void fetchLatestVersion() {
		try {
			SoapObject request = new SoapObject(
					"http://tempuri.org/",
					"GetLatestVersion");
			request.addProperty("ProductName",
					CompanyInfo.updateProductName);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			envelope.implicitTypes = true;
			// The endpoint comes from the tracker, and the timeout is 500000 ms.
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					MainActivity_Tracker.getKeyText(), 500000);

			androidHttpTransport.debug = true;
			androidHttpTransport.call(
					"http://tempuri.org/GetLatestVersion", envelope);

			// A fault message is treated like a reply, so its text before any #@# goes through the
			// version comparison; non-numeric text there leads to Please try again later unless
			// the check is quiet.
			if (envelope.bodyIn instanceof SoapFault) {
				SoapFault fault = (SoapFault) envelope.bodyIn;
				MainActivity_Tracker.setPendingMessage(tracker, fault.getMessage());
			} else {
				SoapObject result = (SoapObject) envelope.bodyIn;
				MainActivity_Tracker.setPendingMessage(tracker, result.getPropertyAsString(
						"GetLatestVersionResult").toString());
			}

		} catch (Exception e) {
			// Any failure leaves a null pending message, which onPostExecute reports as Server is
			// not responding unless the check is quiet.
			MainActivity_Tracker.setPendingMessage(tracker, null);
		}

		return null;
	}

	/**
	 * Compares dotted numeric versions part by part, counting missing parts as 0 and returning -1,
	 * 0 or 1: 1.10 against 1.9 gives 1 because 10 beats 9, and 2.0 against 2 gives 0; a
	 * non-numeric part throws NumberFormatException.
	 */
	static int compareVersions(String a, String b) {
		String[] x = a.trim().split("\\.");
		String[] y = b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
			int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchLatestVersion();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (MainActivity_Tracker.getPendingMessage(tracker) != null) {
			try {
				String currVersion = null;
				String newVersion = null;
				PackageInfo pInfo = tracker.getPackageManager()
						.getPackageInfo(tracker.getPackageName(), 0);

				// The installed versionName must also be dotted numbers, or the comparison throws
				// and the user sees Please try again later.
				currVersion = pInfo.versionName;
				String lResult = MainActivity_Tracker.getPendingMessage(tracker);
				// Response format: version#@#message...
				String[] fMessage = lResult.split("#@#");
				newVersion = fMessage[0];

				// Only a strictly newer server version prompts; an equal or older one goes to the
				// else branch.
				if (compareVersions(newVersion, currVersion) > 0) {
					String msg = "There is newer version of this application available, upgrade now?";
					// A second part replaces the default prompt text, and any further parts are
					// ignored.
					if (fMessage.length > 1) {
						msg = fMessage[1];
						Log.d("messages", fMessage[1]);

					}
					tracker.showConfirmDialog(msg);
				} else {
					if (!MainActivity_Tracker.isUpdatePending(tracker)) {
						
						MainActivity_Tracker.showMessage("You are using latest version.", tracker);
					}
					MainActivity_Tracker.setUpdatePending(tracker, false);
				}

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				if (!MainActivity_Tracker.isUpdatePending(tracker)) {
					MainActivity_Tracker.showMessage("Please try again later.", tracker);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				if (!MainActivity_Tracker.isUpdatePending(tracker)) {
					MainActivity_Tracker.showMessage("Please try again later.", tracker);
				}
			}

		} else {
			if (!MainActivity_Tracker.isUpdatePending(tracker)) {
				MainActivity_Tracker.showMessage("Server is not responding.", tracker);
			}

		}
		// The dialog is dismissed on every outcome, including quiet checks where it was never
		// shown.
		MainActivity_Tracker.getProgressDialog().dismiss();

	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		MainActivity_Tracker.setProgressDialog(new ProgressDialog(new ContextThemeWrapper(tracker,android.R.style.Theme_DeviceDefault_Dialog)));
		MainActivity_Tracker.getProgressDialog().setTitle("Please wait");
		MainActivity_Tracker.getProgressDialog().setIcon(R.drawable.logodlg);
		MainActivity_Tracker.getProgressDialog().setMessage("Checking Latest Version...");
		MainActivity_Tracker.getProgressDialog().setCancelable(true);
		MainActivity_Tracker.getProgressDialog().setInverseBackgroundForced(true);
		// A quiet check builds the dialog but never shows it.
		if (!MainActivity_Tracker.isUpdatePending(tracker)) {
			MainActivity_Tracker.getProgressDialog().show();
		}
		tracker.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
	}

}
