/*
 * Sends the chosen date range and the typed captcha to the SOAP service and acts on the reply.
 * onPreExecute shows a fresh shared progress dialog and locks rotation. fupData() runs the call in
 * the background and leaves either the reply or null in the shared message. onPostExecute then
 * either reports a status code or hands the reply to FupUpdateTask, which keeps the progress
 * dialog open and changes its text.
 */
package norvorix;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;

import com.ixtalix.tab_bimadeep.R;

import data_import.DUActivity;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public final class FupDataTask extends AsyncTask<Void, Void, Void> {

	final DUActivity activity;
	
	FupDataTask(DUActivity activity) {
		this.activity = activity;
	}
	
	private Void fupData() {
		try {
			// -------------------------access
					// webservice

					// define your method
					SoapObject request = new SoapObject(
							"http://tempuri.org/", "AgentFupData");

					// define your parameter variables and add them to request
					// object

					String startDate = DUActivity.getStartDate(activity);
					String endDate = DUActivity.getEndDate(activity);
					// CaptchaOkListener stored this text just before it started this task.
					String captchaText = DUActivity.getCaptchaInput(activity);

					request.addProperty("StartDate", startDate);
					request.addProperty("EndDate", endDate);
					request.addProperty("CaptchaText", captchaText);

					// Add ResponseText To Header
					List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
					// Sends back, as the session id cookie, the first part of the captcha reply
					// that CaptchaTask stored with setResponseText.
					headerList.add(new HeaderProperty("Cookie","ASP.NET_SessionId=" + DUActivity.getResponseText(activity)));
					
					// SOAP envelop
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							org.ksoap2.SoapEnvelope.VER11);

					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					envelope.implicitTypes = true;

					// This uses the same endpoint and the same 500000 ms timeout as CaptchaTask.
					HttpTransportSE transport = new HttpTransportSE(
							DUActivity.getTrackingCode(), 500000);
					transport.debug = true;
					// request and handle response
					transport.call(
							"http://tempuri.org/AgentFupData",
							envelope, headerList);

					// A fault's text becomes the shared message read in onPostExecute. An
					// exception leaves it null.
					if (envelope.bodyIn instanceof SoapFault) {
						SoapFault sf = (SoapFault) envelope.bodyIn;
						DUActivity.setMessage(activity, sf.getMessage());
					} else {

						SoapObject result = (SoapObject) envelope.bodyIn;
						DUActivity.setMessage(activity, result.getPropertyAsString("AgentFupDataResult")
								.toString());
					}

		} catch (Exception ex) {
			// A null message marks a network or parsing failure, and onPostExecute reports it as a
			// communication error.
			DUActivity.setMessage(activity, null);
		}

		return null;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return this.fupData();
	}

	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);
		// Replies "1", "2" and "3" are status codes. Each one restores rotation, closes the
		// progress dialog and shows its own text. Any other reply is treated as data.
		if (DUActivity.getMessage(activity) != null) {
			if (DUActivity.getMessage(activity).equals("1")) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
				DUActivity.getProgressDialog().dismiss();
				DUActivity.showMessageDialog(activity, "Incorrect User Id and Password.", activity);
			} else if (DUActivity.getMessage(activity).equals("2")) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
				DUActivity.getProgressDialog().dismiss();
				DUActivity.showMessageDialog(activity, "Server Busy Try After Some Time.", activity);
			} else if (DUActivity.getMessage(activity).equals("3")) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
				DUActivity.getProgressDialog().dismiss();
				DUActivity.showMessageDialog(activity, "No Data Found For Given Date Range.", activity);
			} else {
				// update fup file with new data
		  	  FupUpdateTask fupUpdate = new FupUpdateTask(activity);
		  	  // The progress dialog stays open here. FupUpdateTask changes its message and closes
		  	  // it when the import ends.
		  	  fupUpdate.execute();
			}
		} else {
			// For a null reply the message dialog is shown before the progress dialog closes,
			// which is the reverse of the order in the status branches.
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
			DUActivity.showMessageDialog(activity, "Network Communication Error!!!", activity);
			DUActivity.getProgressDialog().dismiss();
		}

	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

		// This replaces the shared progress dialog. The one CaptchaTask made was already dismissed
		// in its onPostExecute.
		DUActivity.setProgressDialog(new ProgressDialog(new ContextThemeWrapper(activity,
				android.R.style.Theme_DeviceDefault_Dialog)));
		DUActivity.getProgressDialog().setTitle("Please wait");
		DUActivity.getProgressDialog()
				.setMessage(
						"Synchronizing LIC Data, It Will Take Some Time...");
		DUActivity.getProgressDialog().setIcon(R.drawable.logodlg);
		// Because the dialog is cancelable, the back button can close it, but the request keeps
		// running and onPostExecute still fires.
		DUActivity.getProgressDialog().setCancelable(true);
		DUActivity.getProgressDialog().setInverseBackgroundForced(true);

		// Rotation is locked while the request runs. A status reply or error sets it back to full
		// sensor in onPostExecute; otherwise FupUpdateTask does.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

		DUActivity.getProgressDialog().show();

	}

}
