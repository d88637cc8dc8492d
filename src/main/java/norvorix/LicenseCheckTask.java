/*
 * Asks a SOAP web service whether this device's license is valid, then routes the splash screen
 * according to the answer. doInBackground runs checkLicense off the UI thread. checkLicense builds
 * a CheckLicenseValidity request from the device ID and SIM serial and stores the reply text, or a
 * fault's message, on the tracker through setTrackedValue. onPostExecute reads that value back on
 * the UI thread, splits off an optional registration number after "#@#", and then saves or deletes
 * the local License, opens the next activity or shows a dialog. The tracker carries the reply
 * between the two phases, and AsyncTask runs onPostExecute only after doInBackground returns.
 */
package norvorix;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.ixtalix.tab_bimadeep.Register_list;
import com.ixtalix.tab_bimadeep.SplashActivity_Tracker;

import data_import.MainActivity_Tracker;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import register.AppStatus;

import util.CompanyInfo;

import welsarel.License;

public final class LicenseCheckTask extends AsyncTask {
  /**
   * Splash activity that supplies system services, holds the server reply between the background
   * and UI phases, and receives the navigation and dialogs.
   */
  final SplashActivity_Tracker tracker;
  
  String lastResponse = null;
  
  private LicenseCheckTask(SplashActivity_Tracker tracker) {
    this.tracker = tracker;
  }
  
  /**
   * The byte argument is ignored; it only tells this public constructor apart from the private one
   * it delegates to.
   */
  public LicenseCheckTask(SplashActivity_Tracker tracker, byte marker) {
    this(tracker);
  }
  
  /**
   * Sets the tracker's value to the service reply and always returns null. Any exception, such as
   * a missing device ID, a network failure or an unexpected body, is caught here, so the tracked
   * value keeps whatever it held before.
   */
  private Void checkLicense() {
    try {
      TelephonyManager telephonyManager = (TelephonyManager) tracker.getSystemService(Context.TELEPHONY_SERVICE);
      // The device ID is dereferenced directly, so a null ID throws here and ends the check in the
      // outer catch.
      String deviceId = telephonyManager.getDeviceId().toString();
      String simNumber = "";
      // When the SIM serial is empty, or null (equals then throws into the inner catch), the
      // reversed device ID is used instead, e.g. device ID "12345" gives "54321".
      try {
	simNumber = telephonyManager.getSimSerialNumber();
	if (simNumber.equals(""))
	  simNumber = new StringBuilder(deviceId).reverse().toString();
      } catch (Exception ex) {
	simNumber = new StringBuilder(deviceId).reverse().toString();
      }

      SoapObject soapObject = new SoapObject(
	  "http://tempuri.org/", "CheckLicenseValidity");
      soapObject.addProperty("imino", deviceId);
      // The mobileno parameter joins the SIM value and the registered company name with "*", e.g.
      // "54321*" followed by the name.
      soapObject.addProperty("mobileno", simNumber + "*" + CompanyInfo
	  .companyNameRegistration);
      SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
      envelope.setOutputSoapObject(soapObject);
      // dotNet shapes the request for a .NET service, and implicitTypes leaves xsi:type attributes
      // off the parameters.
      envelope.dotNet = true;
      envelope.implicitTypes = true;

      // The endpoint URL comes from SplashActivity_Tracker.premiumDbName; the second argument is
      // the transport timeout in milliseconds.
      HttpTransportSE httpTransport = new HttpTransportSE(SplashActivity_Tracker.premiumDbName, 500000);
      httpTransport.debug = true;

      // The SOAPAction must equal the namespace plus the method name used for the SoapObject
      // above.
      httpTransport.call("http://tempuri.org/CheckLicenseValidity", envelope);
      // A fault's message is stored the same way as a normal reply, so onPostExecute treats it as
      // status text; unless it matches a known status, it ends in "Network Problem.".
      if (envelope.bodyIn instanceof SoapFault) {
	SoapFault response = (SoapFault) envelope.bodyIn;
	SplashActivity_Tracker.setTrackedValue(this.tracker, response.getMessage());
      } else {
	// A normal reply must carry a CheckLicenseValidityResult property; if it does not, the lookup
	// throws and the tracked value stays as it was.
	SoapObject response = (SoapObject) envelope.bodyIn;
	SplashActivity_Tracker.setTrackedValue(this.tracker, (response.getPropertyAsString(
	    "CheckLicenseValidityResult").toString()));
      }
    } catch (Exception e) {
      e.getMessage();
    }
    return null;
  }
  
  @Override
  protected final Object doInBackground(Object... params) {
    // Runs on the AsyncTask worker thread; the null it returns is passed to onPostExecute.
    return checkLicense();
  }
  
  @Override
  protected final void onPostExecute(Object result) {
    String regNo = "";
    super.onPostExecute((Void) result);

    // currentDate is the device time when the reply is handled, and the "true" branch saves it as
    // the license date.
    Calendar cal = GregorianCalendar.getInstance();
    cal.get(Calendar.MONTH);
    cal.get(Calendar.DAY_OF_MONTH);
    cal.get(Calendar.YEAR);
    long currentDate = cal.getTimeInMillis();

    cal.set(2014, 11, 10);
    cal.getTimeInMillis();

    // A null tracked value means no reply was stored, e.g. the request threw before any answer,
    // and the user sees "Server is Not Responding.".
    if (SplashActivity_Tracker.getTrackedValue(this.tracker) != null) {
      // Split the status if two values come from server.
      String[] states = SplashActivity_Tracker.getTrackedValue(this.tracker).split("#@#");
      // Only the first part is kept as the status. regNo is set only when there are exactly two
      // parts, so "true#@#R123" gives status "true" and regNo "R123", while a reply without "#@#"
      // leaves regNo empty.
      SplashActivity_Tracker.setTrackedValue(this.tracker, states[0]);
      regNo = states.length == 2 ? states[1] : "";
      // The tests run in order and the first match wins. An exact "true" saves a license, while
      // "true Your Renewal is Due on ..." fails that equality test and reaches the renewal branch
      // further down. The MESSAGE test ignores case and matches on the prefix only.
      if (SplashActivity_Tracker.getTrackedValue(this.tracker).toUpperCase().startsWith("MESSAGE")) {
	this.tracker.showImportantDialog(SplashActivity_Tracker.getTrackedValue(this.tracker));
      } else if (SplashActivity_Tracker.getTrackedValue(this.tracker).equalsIgnoreCase("trial")) {
	// "trial" removes any saved license, yet still marks the app "Registered" and opens the main
	// screen.
	new License().deleteLicense();
	new AppStatus(this.tracker.getApplicationContext()).setAppStatus("Registered");
	Intent intent = new Intent(this.tracker, MainActivity_Tracker.class);
	this.tracker.startActivity(intent);
	this.tracker.finish();
      } else if (SplashActivity_Tracker.getTrackedValue(this.tracker).equalsIgnoreCase("true")) {
	// Reads the device ID again, because the one from checkLicense was local to the background
	// thread.
	TelephonyManager telephonyManager = (TelephonyManager) this.tracker
	    .getSystemService(Context.TELEPHONY_SERVICE);
	String deviceId = telephonyManager.getDeviceId().toString();
	Calendar calendar = GregorianCalendar.getInstance();
	long timeInMillis = calendar.getTimeInMillis();
	// license activated, now save it
	License license = new License();
	// The license date is stored as the decimal text of the epoch milliseconds, converted to
	// bytes.
	license.setDate(new StringBuilder().append(currentDate).toString().getBytes());
	license.setCity("Lucknow".getBytes());
	license.setDeveloper("Alex".getBytes());
	// The user code is produced from the device ID by the tracker's decodeDigits.
	license.setUserCode(this.tracker.decodeDigits(deviceId));
	license.setRegistrationCode("@#$%!<>?.,.".getBytes());
	license.setMobile("999999999AABBHH".getBytes());
	license.setTrial(false);
	// The license is saved before the app status is set and the main screen opens, and finish()
	// removes the splash from the back stack.
	license.save();
	new AppStatus(this.tracker.getApplicationContext()).setAppStatus("Registered");
	Intent intent = new Intent(this.tracker, MainActivity_Tracker.class);
	this.tracker.startActivity(intent);
	this.tracker.finish();
      } else if (SplashActivity_Tracker.getTrackedValue(this.tracker).equalsIgnoreCase("false")) {
	new License().deleteLicense();
	Intent intent = new Intent(this.tracker, Register_list.class);
	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	this.tracker.startActivity(intent);
	this.tracker.finish();
      } else if (SplashActivity_Tracker.getTrackedValue(this.tracker).equalsIgnoreCase("expired")) {
	new License().deleteLicense();
	// The mail address is appended straight after the sentence's period.
	String msgToShow = "Your License has been expired, please contact to Dealer." + CompanyInfo.mail_id;
	// regNo is shown only when it is longer than three characters, so an empty or very short value
	// is left out.
	if (regNo.length() > 3) {
	  msgToShow += ". \nRegistration Id = " + regNo;
	}
	this.tracker.showNoticeDialog(msgToShow);
      } else if (SplashActivity_Tracker.getTrackedValue(this.tracker).startsWith(
	  "true Your Renewal is Due on")) {
	// substring(4) removes "true" but keeps the following space, e.g. "true Your Renewal is Due on
	// X" becomes " Your Renewal is Due on X".
	String messageText = SplashActivity_Tracker.getTrackedValue(this.tracker).substring(4);
	if (regNo.length() > 3) {
	  messageText += ". \nRegistration Id = " + regNo;
	}
	this.tracker.showMigrateDialog(messageText);
      } else if (SplashActivity_Tracker.getTrackedValue(this.tracker).startsWith(
	  "true License Expired")) {
	// Unlike the renewal branch, this branch deletes the saved license before showing the same
	// migrate dialog.
	new License().deleteLicense();
	String messageText = SplashActivity_Tracker.getTrackedValue(this.tracker).substring(4);
	if (regNo.length() > 3) {
	  messageText += ". \nRegistration Id = " + regNo;
	}
	this.tracker.showMigrateDialog(messageText);
      } else if (SplashActivity_Tracker.getTrackedValue(this.tracker).startsWith(
	  "false License Expired on")) {
	new License().deleteLicense();
	// substring(6) removes "false " including its space, leaving "License Expired on ...".
	String messageText = SplashActivity_Tracker.getTrackedValue(this.tracker).substring(6);
	if (regNo.length() > 3) {
	  messageText += ". \nRegistration Id = " + regNo;
	}
	this.tracker.showNoticeDialog(messageText);
      } else {
	// Any other status, including an unmatched fault message, is reported as a network problem.
	this.tracker.showNoticeDialog("Network Problem.");
      }
    } else
      this.tracker.showNoticeDialog("Server is Not Responding.");
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
  }
}
