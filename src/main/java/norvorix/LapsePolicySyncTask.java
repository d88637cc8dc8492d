/*
 * Downloads lapsed policies for a date range from the LapsePolicies SOAP operation, stores each
 * one as a FupRecord in UpActivity's policies-by-key map, then chains into AgentDataTask for the
 * same range. onPreExecute clears the shared server reply, shows a progress dialog and locks
 * orientation, and doInBackground stores the reply. onPostExecute either reports an error and
 * restores orientation, or parses the records, sets the financial year and starts the next task.
 * On that success path orientation stays locked here, and AgentDataTask's onPostExecute restores
 * it.
 */
package norvorix;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.Button;

import com.ixtalix.tab_bimadeep.R;
import com.ixtalix.tab_bimadeep.UpActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public final class LapsePolicySyncTask extends AsyncTask{
	
	Button button;
	/**
	 * dateRange, startDate, endDate, year and button are never set in this class, so the caller
	 * assigns them before execute(). year must hold an integer string, or onPostExecute throws.
	 */
	String dateRange;
	String startDate;
	String endDate;
	String year;
	final UpActivity activity;
	Calendar calendar= GregorianCalendar.getInstance();
	
	private LapsePolicySyncTask(UpActivity activity){
		this.activity=activity;
	}

	LapsePolicySyncTask(UpActivity activity, byte ignored){
		this(activity);
	}
		
	/**
	 * Sends FromDate and ToDate exactly as the caller set them, with no reformatting. A SOAP fault
	 * or an exception leaves the shared reply null, and onPostExecute reports that as a network
	 * error.
	 */
	private Void fetchLapsePolicies(){
		
		try{
		SoapObject request = new SoapObject("http://tempuri.org/", "LapsePolicies");		
		request.addProperty("UserName", UpActivity.loginId);
		request.addProperty("Password", UpActivity.getPassword(activity));
		request.addProperty("FromDate", startDate);
		request.addProperty("ToDate", endDate);
		
		
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);
		soapEnvelope.implicitTypes = true;
		String Url = UpActivity.getTrackingId();
		// The timeout is in milliseconds, so 1000000 allows about 16.7 minutes.
		HttpTransportSE transport = new HttpTransportSE(Url,1000000);
		transport.debug = true;
		transport.call("http://tempuri.org/LapsePolicies", soapEnvelope);
		if (soapEnvelope.bodyIn instanceof SoapFault) {
			
			Object res=soapEnvelope.bodyIn;
			
		} else {
			SoapObject rootObj = (SoapObject) soapEnvelope.bodyIn;
			
			UpActivity.setServerReply(activity, rootObj.getPropertyAsString("LapsePoliciesResult").toString());
	
		}
		} catch (Exception exp) {
			Log.e("Exception", exp.getMessage());
		}
		
		return null;
	}	
	
	
	@Override
	protected final void onPreExecute(){
		
        super.onPreExecute();
        UpActivity.setServerReply(activity, null);
        UpActivity.setProgressDialog(new ProgressDialog(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog))); 
        UpActivity.getProgressDialog().setTitle("Please wait");
        UpActivity.getProgressDialog().setMessage("Synchronizing Inforced Policies, It Will Take Some Time...L");
        UpActivity.getProgressDialog().setIcon(R.drawable.logodlg);
        UpActivity.getProgressDialog().setCancelable(true);
        UpActivity.getProgressDialog().setInverseBackgroundForced(true);
        UpActivity.getProgressDialog().setCanceledOnTouchOutside(false);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        
        UpActivity.getProgressDialog().show();
        
    }
	
	@Override
	protected final Object doInBackground(final Object... arg0) {
			
		return fetchLapsePolicies();
		
	}
	
	@Override
	protected final void onPostExecute(final Object result) {
		
		super.onPostExecute((Void)result);
		
		if (UpActivity.getServerReply(activity) != null) {
			if(UpActivity.getServerReply(activity).equals("1")){
        		UpActivity.getProgressDialog().dismiss();
        		UpActivity.showMessageDialog(activity, "Incorrect User Id and Password.",activity);
        		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
			}
			else if(UpActivity.getServerReply(activity).equals("2")){
        		UpActivity.getProgressDialog().dismiss();
        		UpActivity.showMessageDialog(activity, "Server Busy Try After Some Time.",activity);
        		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
			}
			else if(UpActivity.getServerReply(activity).equals("3")){
        		UpActivity.getProgressDialog().dismiss();
        		UpActivity.showMessageDialog(activity, "No Data Found For Given Date Range.",activity);
        		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
			}
			else if(UpActivity.getServerReply(activity).startsWith("Record Not Found, Please Try Again Later")){
        		UpActivity.getProgressDialog().dismiss();
        		UpActivity.showMessageDialog(activity, UpActivity.getServerReply(activity),activity);
        		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
			}
			else if(UpActivity.getServerReply(activity).contains("#@#")){
				
				String[] txt=UpActivity.getServerReply(activity).split("#@#");
				
				// Every lapsed record is parsed, however few the range holds.
				if(txt.length>0){
					
					for(int k=0;k<txt.length;k++){
					
					String[] vals=txt[k].split("#");
					
					// Each record needs at least four '#' fields, spread into an eight-slot array
					// with blanks between them. Example: "P1#a#b#c" becomes
					// {P1,a,"","","",b,c,""}. Fewer fields throw ArrayIndexOutOfBoundsException.
					String[] arr={vals[0],vals[1],"","","",vals[2],vals[3],""};
					FupRecord record=new FupRecord(arr);
					// Keyed by policy number, so a repeated number replaces the earlier record.
					// The map is not cleared first, so records from earlier syncs remain.
					UpActivity.getPoliciesByKey(activity).put(vals[0],record);
					
				}
					
				}
				
				UpActivity.setFinYear(activity, Integer.parseInt(year.trim()));				
								
				// Dismissed before AgentDataTask starts, because that task creates and shows its
				// own dialog in the same shared slot.
				UpActivity.getProgressDialog().dismiss();
				// continue with the new business data for the same range
				AgentDataTask agentTask = new AgentDataTask(activity, (byte) 0);
				// A null dateRange makes AgentDataTask fall back to the activity's from/to dates.
				agentTask.setDateRange(dateRange);
				agentTask.setButton(button);
				agentTask.execute();
         
			}
			
			else{
				
				UpActivity.showMessageDialog(activity, "Network Communication Error!!!",activity);
				UpActivity.getProgressDialog().dismiss();
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
			}

		} else {
			
			UpActivity.showMessageDialog(activity, "Network Communication Error!!!",activity);
			UpActivity.getProgressDialog().dismiss();
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		}
		
		
	}

}
