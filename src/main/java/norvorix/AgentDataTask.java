/*
 * Downloads the agent's new-business policy list for a financial-year range from a SOAP service
 * and loads it into UpActivity's shared state. Callers run setDateRange, and optionally setButton,
 * before execute. onPreExecute clears the shared server reply, shows a progress dialog and locks
 * orientation. doInBackground makes the call and stores the raw reply string in UpActivity.
 * onPostExecute maps that reply to an error message, or parses it into policy collections and asks
 * the activity to display them, and then restores full-sensor orientation on every branch.
 */
package norvorix;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.Button;

import com.ixtalix.tab_bimadeep.R;
import com.ixtalix.tab_bimadeep.UpActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Raw AsyncTask: parameters and result are plain Objects and the result is always null, so the
 * outcome travels through UpActivity's shared server reply instead.
 */
public final class AgentDataTask extends AsyncTask{
	
	/**
	 * Optional; when set, its background is tinted only after a successful load.
	 */
	Button button;
	/**
	 * Kept exactly as passed to setDateRange so that loadPolicies receives the same label; it
	 * stays null when setDateRange got null.
	 */
	private String dateRange;
	private String startDate;
	private String endDate;
	final UpActivity activity;
	
	private AgentDataTask(UpActivity activity){
		this.activity=activity;
	}

	/**
	 * Package-visible way to build the task; the byte argument is not used.
	 */
	AgentDataTask(UpActivity activity, byte ignored){
		this(activity);
	}
		
	/**
	 * Runs on the worker thread. It sends the credentials and the date pair to the AgentNbData
	 * operation and stores the AgentNbDataResult string as the shared reply. On a SOAP fault or
	 * any exception the reply keeps the null set in onPreExecute, and onPostExecute reports that
	 * as a network error.
	 */
	private Void fetchAgentNbData(){
		
		try{
		SoapObject request = new SoapObject("http://tempuri.org/", "AgentNbData");		
		request.addProperty("UserName", UpActivity.loginId);
		request.addProperty("Password", UpActivity.getPassword(activity));
		request.addProperty("StartDate", startDate);
		request.addProperty("EndDate", endDate);
		
		
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);
		soapEnvelope.implicitTypes = true;
		String url = UpActivity.getTrackingId();
		// The ksoap2 timeout is in milliseconds, so 1000000 allows about 16.7 minutes.
		HttpTransportSE transport = new HttpTransportSE(url,1000000);
		transport.debug = true;
		transport.call("http://tempuri.org/AgentNbData", soapEnvelope);
		if (soapEnvelope.bodyIn instanceof SoapFault) {
			String message = ((SoapFault) soapEnvelope.bodyIn).getMessage();
			Log.e("Exception",message);
		} else {
			SoapObject rootObj = (SoapObject) soapEnvelope.bodyIn;
			UpActivity.setServerReply(activity, rootObj.getPropertyAsString("AgentNbDataResult").toString());
		}
		} catch (Exception exp) {
			Log.e("Exception", exp.getMessage());
		}
		
		return null;
	}	

	public final void setButton(Button button) {
		this.button = button;
	}
	
	/**
	 * A non-null range must contain a "-", or dates[1] throws ArrayIndexOutOfBoundsException.
	 * Example: range "A - B" yields startDate 01/04/A and endDate 31/03/B.
	 */
	public final void setDateRange(String range) {
		if(range!=null){
			dateRange=range;
			// range holds two years separated by "-"; the period runs from 1 April to 31 March
			String[] dates=range.split("-");
			startDate=dates[0].trim();
			endDate=dates[1].trim();
			
			startDate="01/04/"+startDate;
			endDate="31/03/"+endDate;
			
			
			}else{
				// With no range, the dates come from the activity's own from/to values.
				startDate=UpActivity.getFromDate(activity);
				endDate=UpActivity.getToDate(activity);
			}
	}

	@Override
	protected final void onPreExecute(){
		
        super.onPreExecute();
        // Cleared first so that a reply left by an earlier task is not read as this call's result.
        UpActivity.setServerReply(activity, null);
        UpActivity.setProgressDialog(new ProgressDialog(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog))); 
        UpActivity.getProgressDialog().setTitle("Please wait");
        UpActivity.getProgressDialog().setMessage("Downloading New Inforced Policies, It Will Take Some Time...");
        UpActivity.getProgressDialog().setIcon(R.drawable.logodlg);
        UpActivity.getProgressDialog().setCancelable(true);
        UpActivity.getProgressDialog().setCanceledOnTouchOutside(false);
        UpActivity.getProgressDialog().setInverseBackgroundForced(true);
        
        // Locking orientation keeps a rotation from recreating the activity while the call runs;
        // onPostExecute restores full-sensor orientation.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
      
        UpActivity.getProgressDialog().show();
        
    }
	
	@Override
	protected final Object doInBackground(final Object... arg0) {
			
		return fetchAgentNbData();
		
	}
	
	@Override
	protected final void onPostExecute(final Object result) {
		
		// The cast always succeeds because doInBackground returns null.
		super.onPostExecute((Void)result);
		
		// Replies "1", "2" and "3" map to fixed messages, and any reply containing "#@#" is
		// treated as data. Anything else, including a null reply, shows a network error.
		if (UpActivity.getServerReply(activity) != null) {
			if(UpActivity.getServerReply(activity).equals("1")){
        		UpActivity.getProgressDialog().dismiss();
        		UpActivity.showMessageDialog(activity, "Incorrect User Id and Password.",activity);
			}
			else if(UpActivity.getServerReply(activity).equals("2")){
        		UpActivity.getProgressDialog().dismiss();
        		UpActivity.showMessageDialog(activity, "Server Busy Try After Some Time.",activity);
			}
			else if(UpActivity.getServerReply(activity).equals("3")){
        		UpActivity.getProgressDialog().dismiss();
        		UpActivity.showMessageDialog(activity, "No Data Found For Given Date Range.",activity);
			}
			else if(UpActivity.getServerReply(activity).contains("#@#")){
				
				// records are separated by "#@#", fields within a record by "#"
				String[] records=UpActivity.getServerReply(activity).split("#@#");
				
				// The policy map and list are replaced with fresh collections. getResultMap is
				// filled without being reset, so it keeps entries from earlier loads.
				UpActivity.setPolicyDetails(activity, new HashMap<String, String[]>());
				UpActivity.setPolicyNumbers(activity, new ArrayList<String>());
				for(int k=0;k<records.length;k++){
					
					// Each record needs at least five '#' fields, the policy number followed by
					// four details; fewer fields throw ArrayIndexOutOfBoundsException. Example:
					// "P1#a#b#c#d" maps P1 to {a,b,c,d}.
					String[] fields=records[k].split("#");
					
					String[] details={fields[1],fields[2],fields[3],fields[4]};
					UpActivity.getPolicyDetails(activity).put(fields[0],details);
					UpActivity.getResultMap(activity).put(fields[0], details);
					// A repeated number overwrites its map entry but is added to the list only
					// once, so the list keeps first-seen order with no repeats.
					if(!UpActivity.getPolicyNumbers(activity).contains(fields[0]))	
					UpActivity.getPolicyNumbers(activity).add(fields[0]);
				}
				
				
				// Display Section
				activity.loadPolicies(dateRange);
				 if(button != null){
					// MULTIPLY tints the button's existing background with the nbbtn color.
					button.getBackground().setColorFilter(activity.getResources().getColor(R.color.nbbtn), PorterDuff.Mode.MULTIPLY);
				 }
				UpActivity.getProgressDialog().dismiss();
				
			}
			else{
				
				UpActivity.showMessageDialog(activity, "Network Communication Error!!!",activity);
				UpActivity.getProgressDialog().dismiss();
			}

		} else {
			
			UpActivity.showMessageDialog(activity, "Network Communication Error!!!",activity);
			UpActivity.getProgressDialog().dismiss();
		}
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		
	}

}
