/*
 * Fetches a captcha image from the SOAP service in the background and shows it to the user.
 * onPreExecute creates the shared progress dialog and locks rotation. captcha() sends the stored
 * user name and password and keeps the raw reply through setMessage. onPostExecute splits that
 * reply, keeps the first part as the response text that FupDataTask later sends as its session
 * cookie, decodes the second part into a bitmap and opens the captcha dialog.
 */
package norvorix;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.ixtalix.tab_bimadeep.R;

import data_import.DUActivity;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public final class CaptchaTask extends AsyncTask<Void, Void, Void> {

	final DUActivity activity;
	boolean etrStatus;
	
	CaptchaTask(DUActivity activity) {
		this.activity = activity;
		this.etrStatus = false;
	}
	
	private Void captcha() {

			try {

				// -------------------------access webservice

				// define your method
				SoapObject request = new SoapObject("http://tempuri.org/",
						"GetCaptchaImage");

				// define your parameter variables and add them to request
				// object

				String userName = DUActivity.getUserName(activity);
				String password = DUActivity.getPassword(activity);

				request.addProperty("Username", userName);
				request.addProperty("Password", password);

				// SOAP envelop
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						org.ksoap2.SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				envelope.implicitTypes = true;

				// The endpoint comes from getTrackingCode, and 500000 is the ksoap2 timeout in
				// milliseconds, about eight minutes.
				HttpTransportSE transport = new HttpTransportSE(DUActivity.getTrackingCode(),
						500000);
				transport.debug = true;
				// request and handle response
				transport.call("http://tempuri.org/GetCaptchaImage",
						envelope);

				// On a fault the error is only logged, so the shared message keeps whatever value
				// it held before this call.
				if (envelope.bodyIn instanceof SoapFault) {
					SoapFault fault = (SoapFault) envelope.bodyIn;
					Log.e("Exception", fault.getMessage());
				} else {

					SoapObject result = (SoapObject) envelope.bodyIn;
					DUActivity.setMessage(activity, result.getPropertyAsString(
							"GetCaptchaImageResult").toString());
				}

			} catch (Exception ex) {
				etrStatus = false;
				// A null message tells onPostExecute to skip the captcha dialog.
				DUActivity.setMessage(activity, null);
				Log.e("Exception", "GetCaptchaImage failed", ex);
			}

			return null;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return this.captcha();
	}

	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);
		if(DUActivity.getMessage(activity) != null) {
			String[] arr = DUActivity.getMessage(activity).split("#@#");
			// A reply without the separator splits into one part, so no dialog opens and only the
			// progress dialog is closed.
			if (arr.length > 1) {
				DUActivity.setResponseText(activity, arr[0]);
	
				// Creating a Bitmap
	
				byte[] byteData = Base64.decode(arr[1].getBytes(), Base64.DEFAULT);
				Bitmap captchaImage = BitmapFactory.decodeByteArray(byteData, 0,
						byteData.length);
	
				DUActivity.setCaptchaImage(activity, captchaImage);
	
				DUActivity.showCaptchaDialog(activity);
			}
		}

		// This runs in every case and restores the rotation that onPreExecute locked.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		DUActivity.getProgressDialog().dismiss();
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		// The dialog is held statically in DUActivity so that FupDataTask and FupUpdateTask can
		// reach the one they create. This one is closed in onPostExecute.
		DUActivity.setProgressDialog(new ProgressDialog(new ContextThemeWrapper(activity,
				android.R.style.Theme_DeviceDefault_Dialog)));
		DUActivity.getProgressDialog().setTitle("Please wait");
		DUActivity.getProgressDialog().setMessage("Wait...");
		DUActivity.getProgressDialog().setIcon(R.drawable.logodlg);
		DUActivity.getProgressDialog().setCancelable(true);
		DUActivity.getProgressDialog().setInverseBackgroundForced(true);

		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

		DUActivity.getProgressDialog().show();

	}

}
