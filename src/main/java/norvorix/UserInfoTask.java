/*
 * Fetches the user's information from a SOAP service in the background and saves it as a license
 * record. onPreExecute shows the tracker's static progress dialog and stops screen rotation on the
 * UI thread, doInBackground makes the request, and onPostExecute parses the reply and saves the
 * license. The reply passes between threads through the tracker's pending message, which is null
 * when the request failed. The progress dialog is dismissed at the end whether the reply was
 * parsed, failed to parse or was missing.
 */
package norvorix;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Xml;
import android.view.ContextThemeWrapper;

import com.ixtalix.tab_bimadeep.R;

import data_import.MainActivity_Tracker;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParser;

import util.CompanyInfo;
import util.License;

public final class UserInfoTask extends AsyncTask {
	
	final MainActivity_Tracker tracker;
	
	private UserInfoTask(MainActivity_Tracker tracker) {
		this.tracker = tracker;
	}

	// The extra parameter only selects this public constructor
	public UserInfoTask(MainActivity_Tracker tracker, byte marker) {
		this(tracker);
	}
	
	private Void fetchUserInfo() {
		try {
			// The device identifier from TelephonyManager is sent as ImeiNo together with the
			// registered company name.
			String deviceId = ((TelephonyManager) tracker
					.getSystemService(Context.TELEPHONY_SERVICE))
					.getDeviceId().toString();	
			SoapObject request = new SoapObject(
					"http://tempuri.org/",
					"GetUserInfo");
			request.addProperty("ImeiNo", deviceId);
			request.addProperty("CompanyName",
					CompanyInfo.companyNameRegistration);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			envelope.implicitTypes = true;
			// The endpoint comes from the tracker, and the timeout is 500000 ms, a little over
			// eight minutes.
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					MainActivity_Tracker.getPassKey(), 500000);

			androidHttpTransport.debug = true;
			androidHttpTransport.call(
					"http://tempuri.org/GetUserInfo",
					envelope);

			// A fault message is stored like a normal reply, so onPostExecute tries to parse it as
			// XML; text that is not XML fails parsing and is only logged.
			if (envelope.bodyIn instanceof SoapFault) {
				SoapFault fault = (SoapFault) envelope.bodyIn;

				MainActivity_Tracker.setPendingMessage(tracker, fault.getMessage());

			} else {
				SoapObject result = (SoapObject) envelope.bodyIn;
				MainActivity_Tracker.setPendingMessage(tracker, result.getPropertyAsString(
						"GetUserInfoResult").toString());

			}

		} catch (Exception e) {
			// Any failure in the request or reply handling clears the pending message, so
			// onPostExecute skips parsing and only closes the dialog.
			MainActivity_Tracker.setPendingMessage(tracker, null);
			
		}

		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchUserInfo();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// A null pending message means the request failed, so parsing and saving are skipped.
		if (MainActivity_Tracker.getPendingMessage(tracker) != null) {
			try {


				// The reply is turned back into UTF-8 bytes so the pull parser can read it as a
				// stream; namespace processing is off, and nextTag moves to the first start tag
				// before TableXmlReader reads the data set.
				InputStream inputStream = new  ByteArrayInputStream( MainActivity_Tracker.getPendingMessage(tracker).getBytes( "UTF-8" )); 
      			XmlPullParser parser = null;
				TableXmlReader tableXmlReader = new TableXmlReader(tracker);
				try {

					parser = Xml.newPullParser();
					parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces",
							false);
					parser.setInput(inputStream, null);
					parser.nextTag();
					tableXmlReader.parseDataSet(parser);
				} finally {
					// The stream is closed even when parsing throws; the outer catch then logs the
					// error and no license is saved.
					inputStream.close();
				}
				
				// The license is filled from values held on the tracker after parsing, and the
				// registration code is used for both the user code and the registration code.
				License l = new License();
				l.setDate(MainActivity_Tracker.getPendingUrl(tracker));
				l.setName(MainActivity_Tracker.getOwnerName(tracker));
				l.setCity(MainActivity_Tracker.getOwnerCity(tracker));
				l.setMobile(MainActivity_Tracker.getOwnerMobile(tracker));
				l.setRegMobile(MainActivity_Tracker.getDealerMobile(tracker));
				l.setUserCode(MainActivity_Tracker.getRegistrationCode(tracker));
				l.setRegistrationCode(MainActivity_Tracker.getRegistrationCode(tracker));
				l.save();
			} catch (Exception ex) {
				ex.printStackTrace();

			}
		} 
		
		// Dismissal sits outside the try, so the dialog closes on every path through this method.
		MainActivity_Tracker.getProgressDialog().dismiss();

	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		MainActivity_Tracker.setProgressDialog(new ProgressDialog(new ContextThemeWrapper(tracker,android.R.style.Theme_DeviceDefault_Dialog)));
		MainActivity_Tracker.getProgressDialog().setTitle("Please wait");
		MainActivity_Tracker.getProgressDialog().setIcon(R.drawable.logodlg);
		MainActivity_Tracker.getProgressDialog().setMessage("Updating User Information...");
		// Being cancelable lets the user close the dialog with Back, while the task itself keeps
		// running.
		MainActivity_Tracker.getProgressDialog().setCancelable(true);
		MainActivity_Tracker.getProgressDialog().setInverseBackgroundForced(true);
		MainActivity_Tracker.getProgressDialog().show();
		// NOSENSOR stops the screen from rotating with the device from this point on.
		tracker.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
	}

}
