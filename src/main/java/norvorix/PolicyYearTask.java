/*
 * Background SOAP call to the StartUpPolicyYear operation, sending the static login id and the
 * activity's password. onPreExecute shows a shared progress dialog and locks orientation.
 * doInBackground leaves the reply text, or null, in the activity's server-reply slot.
 * onPostExecute reads that slot: codes 1, 2 and 3 and a null reply each show a message, and any
 * other reply is saved as the date, credentials are stored and the year buttons are rebuilt.
 * Orientation is unlocked on every path.
 */
package norvorix;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;

import com.ixtalix.tab_bimadeep.UpActivity;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public final class PolicyYearTask extends AsyncTask {
	final UpActivity activity;
	private PolicyYearTask(UpActivity activity) {
		super();
		this.activity = activity;
	}
	PolicyYearTask(UpActivity activity, byte unused) {
		this(activity);
	}
	private Void postData() {
		try {
    		// Cleared first, so a call that throws, whose exception is caught below, leaves null
    		// and is reported as a network error.
    		UpActivity.setServerReply(this.activity, null);
    	    String NAMESPACE = "http://tempuri.org/";
            String METHOD_NAME = "StartUpPolicyYear";
            String SOAP_ACTION =  "http://tempuri.org/StartUpPolicyYear";
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("UserName", UpActivity.loginId);
            request.addProperty("Password", UpActivity.getPassword(activity));
            SoapSerializationEnvelope envelops = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelops.dotNet = true;
            envelops.setOutputSoapObject(request);
            envelops.implicitTypes = true;
            // The endpoint comes from UpActivity.getTrackingId(); the timeout is 500000
            // milliseconds.
            HttpTransportSE ht = new HttpTransportSE(UpActivity.getTrackingId(),500000);
            ht.debug=true;
            ht.call(SOAP_ACTION, envelops);
            Object response = null;
            // A SOAP fault is not stored, so the reply stays null and onPostExecute shows the
            // network error.
            if(envelops.bodyIn instanceof SoapFault){
            	response = envelops.bodyIn;
            }else{
            	SoapObject resultObject = (SoapObject)envelops.bodyIn;
            	String msg = resultObject.getPropertyAsString("StartUpPolicyYearResult").toString();
        		UpActivity.setServerReply(this.activity, msg);
            }
        } catch (Exception e) {
        	
		}
		return null;
	}
    @Override
    protected final Object doInBackground(Object... params){
		return postData();
    }
    @Override
    protected final void onPostExecute(Object result) {
    	super.onPostExecute((Void) result);
		// A null reply means the call threw or came back as a fault.
		if(UpActivity.getServerReply(this.activity)!=null){
			// The server signals errors with the codes 1, 2 and 3; every other non-null reply is
			// treated as the result.
			if(UpActivity.getServerReply(this.activity).equals("1")){
				UpActivity.getProgressDialog().dismiss();
				UpActivity.showMessageDialog(this.activity, "Incorrect User Id and Password.",this.activity);
			}else if(UpActivity.getServerReply(this.activity).equals("2")){
				UpActivity.getProgressDialog().dismiss();
				UpActivity.showMessageDialog(this.activity, "Server Busy Try After Some Time.",this.activity);
			}else if(UpActivity.getServerReply(this.activity).equals("3")){
				UpActivity.getProgressDialog().dismiss();
				UpActivity.showMessageDialog(this.activity, "No Data Found For Given Date Range.",this.activity);
			}else{
				// Success path: the reply is stored as the saved date before refreshYearRanges and
				// addYearButtons run, and the dialog closes only after the buttons are added.
				UpActivity.setSavedDate(this.activity,UpActivity.getServerReply(this.activity));
				UpActivity.saveCredentials(this.activity);
				UpActivity.refreshYearRanges(this.activity);
				this.activity.addYearButtons();
				UpActivity.getProgressDialog().dismiss();
			}
    	}else{
    		UpActivity.showMessageDialog(this.activity, "Network Communication Error!!!",this.activity);
    		UpActivity.getProgressDialog().dismiss();
		}
		// Undoes the lock set in onPreExecute, whatever the outcome.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }
    @Override
	protected final void onPreExecute() {
		super.onPreExecute();
		
		// Replaces the shared progress dialog; each branch of onPostExecute dismisses this one.
		UpActivity.setProgressDialog(new ProgressDialog(
			   new ContextThemeWrapper(this.activity, android.R.style.Theme_DeviceDefault_Dialog)));
		UpActivity.getProgressDialog().setTitle("Please wait");
		UpActivity.getProgressDialog().setMessage("Fetching First Policy Year, It Will Take Some Time...");
		UpActivity.getProgressDialog().setIcon(com.ixtalix.tab_bimadeep.R.drawable.logodlg);
		// Back can cancel the dialog, but a touch outside cannot.
		UpActivity.getProgressDialog().setCancelable(true);
		UpActivity.getProgressDialog().setInverseBackgroundForced(true);
		UpActivity.getProgressDialog().setCanceledOnTouchOutside(false);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		UpActivity.getProgressDialog().show();
	}
}
