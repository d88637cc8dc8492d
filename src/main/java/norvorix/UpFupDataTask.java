/*
 * Background SOAP call to AgentFupData that fetches records for one date range and, on success,
 * passes the same range to a LapsePolicySyncTask. setDateRange must run before execute, because
 * postData sends the startDate and endDate built there; setButton only passes a button on to the
 * follow-up task. doInBackground leaves the reply text, a fault message or null in the activity's
 * server-reply slot, and onPostExecute either shows a message for it or parses it into FupRecord
 * entries in the activity's policies map. The activity's finance year links successive runs: it
 * sets each end date and is updated from each successful batch.
 */
package norvorix;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.Button;

import com.ixtalix.tab_bimadeep.UpActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public final class UpFupDataTask extends AsyncTask {
	 final UpActivity activity;
	 /**
	  * Day/month/year text built by setDateRange; both stay null until it runs.
	  */
	 private String startDate;
	 private String endDate;
	 /**
	  * The raw label, or null when the range came from the from-date field; onPostExecute checks
	  * it to choose how the lapse task's range is built.
	  */
	 private String dateRange;
	 private Button button;
	 /**
	  * Year text taken from the label or the from date; after a successful batch it becomes the
	  * finance year.
	  */
	 private String year;
	 /**
	  * Field initializer, so "today" is fixed when the task is created, not when the dates are
	  * built.
	  */
	 Calendar calendar = GregorianCalendar.getInstance();
	 private UpFupDataTask(UpActivity activity) {
		super();
		this.activity = activity;
	}
	 UpFupDataTask(UpActivity activity, byte unused) {
		this(activity);
	}
	 private Void postData() {
			try {
        	    String NAMESPACE = "http://tempuri.org/";
                String METHOD_NAME = "AgentFupData";
                String SOAP_ACTION =  "http://tempuri.org/AgentFupData";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                request.addProperty("StartDate", startDate);
                request.addProperty("EndDate", endDate);
            	// The captcha field is filled from getSearchType; if the server rejects it, the
            	// reply is "Wrong Captcha Text".
            	request.addProperty("CaptchaText", UpActivity.getSearchType(this.activity));
            	List headerList = new ArrayList();
                // The activity's token goes as the session cookie, so this call joins the server
                // session instead of logging in again.
                headerList.add(new HeaderProperty("Cookie", "ASP.NET_SessionId="+UpActivity.getToken(this.activity)));
                SoapSerializationEnvelope envelops = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelops.dotNet = true;
                envelops.setOutputSoapObject(request);
                envelops.implicitTypes = true;
                // Timeout is 1000000 milliseconds, twice the one in PolicyYearTask.
                HttpTransportSE ht = new HttpTransportSE(UpActivity.getTrackingId(),1000000);
                ht.debug=true;
                ht.call(SOAP_ACTION, envelops,headerList);
                Object response = null;
                // Unlike PolicyYearTask, the fault message is kept as the reply; unless it matches
                // one of the checked texts or holds "#@#", it ends in the network-error message.
                if(envelops.bodyIn instanceof SoapFault){
                	response = envelops.bodyIn;
                	UpActivity.setServerReply(this.activity, ((SoapFault)response).getMessage());
                }else{
                	SoapObject resultObject = (SoapObject)envelops.bodyIn;
                	String msg = resultObject.getPropertyAsString("AgentFupDataResult").toString();
            		UpActivity.setServerReply(this.activity, msg);
                }
            } catch (Exception e) {
            	// Any thrown exception, including a failed cast of bodyIn, leaves null, which is
            	// reported as a network error.
            	UpActivity.setServerReply(this.activity, null);
            	Log.e("Exception",String.valueOf(e.getMessage()));
			}
			return null;
		}
	 public final void setButton(Button buttonText) {
			this.button = buttonText;
	 	}
	 /**
	  * With a label such as "2019-2020", year is "2019" and the start is "01/01/2019"; if the
	  * finance year is 2022 the end is "31/12/2021". Without a label the from date sets the start
	  * and the year, so "10/04/2018" gives year "2018".
	  */
	 public final void setDateRange(String dateRange) {
		if(dateRange!=null){
			this.dateRange = dateRange;
			String[] intermediate = dateRange.split("-");
			year = intermediate[0];
			// Calendar.MONTH counts from 0, hence the +1; the year is next year, so a 2024
			// calendar gives 2025.
			int todayMonth = calendar.get(Calendar.MONTH) + 1;
	    	int todayDay = calendar.get(Calendar.DAY_OF_MONTH);
	    	int currentYear = calendar.get(Calendar.YEAR)+1;
			startDate = "01/01/"+intermediate[0].trim();
			// A nonzero finance year ends the range on 31/12 of the year before it; 0, as set on a
			// mode change, ends it on today's day and month a year ahead, e.g. 15/11/2025 on 15
			// November 2024.
			if(UpActivity.getFinYear(this.activity)!=0){
			endDate = "31/12/"+(UpActivity.getFinYear(this.activity)-1);
			}else{
			endDate = String.valueOf(UpActivity.zeroPad(todayDay))+"/"+UpActivity.zeroPad(todayMonth)+"/"+currentYear;
			}
		}else{
			// No label: the finance year is ignored and the range always ends on today's day and
			// month of next year.
			int todayMonth = calendar.get(Calendar.MONTH) + 1;
	    	int todayDay = calendar.get(Calendar.DAY_OF_MONTH);
	    	int currentYear = calendar.get(Calendar.YEAR)+1;
	    	String[] intermediate = UpActivity.getFromDate(this.activity).split("/");
			year = intermediate[intermediate.length-1];
	    	startDate = UpActivity.getFromDate(this.activity);
	    	endDate = String.valueOf(UpActivity.zeroPad(todayDay))+"/"+UpActivity.zeroPad(todayMonth)+"/"+currentYear;
		}
	 }
	 @Override
	    protected final Object doInBackground(Object... params){
		return postData();
	    }
	    @Override
	    protected final void onPostExecute(Object result) {
	    	super.onPostExecute((Void) result);
	    	// Released first; the lapse task started on success locks it again until it ends.
	    	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
	    	// Checks run in order: captcha rejection, codes 1 to 3, a "Record Not Found" prefix,
	    	// then data. Each error path dismisses the dialog and shows a message.
	    	if(UpActivity.getServerReply(this.activity)!=null){
	    		if(UpActivity.getServerReply(this.activity).equalsIgnoreCase("Wrong Captcha Text")){
					UpActivity.getProgressDialog().dismiss();
					UpActivity.showMessageDialog(this.activity, "Invalid captcha key entered.Please try again",this.activity);
				}else if(UpActivity.getServerReply(this.activity).equals("1")){
					UpActivity.getProgressDialog().dismiss();
					UpActivity.showMessageDialog(this.activity, "Incorrect User Id and Password.",this.activity);
				}else if(UpActivity.getServerReply(this.activity).equals("2")){
					UpActivity.getProgressDialog().dismiss();
					UpActivity.showMessageDialog(this.activity, "Server Busy Try After Some Time.",this.activity);
				}else if(UpActivity.getServerReply(this.activity).equals("3")){
					UpActivity.getProgressDialog().dismiss();
					UpActivity.showMessageDialog(this.activity, "No Data Found For Given Date Range.",this.activity);
				}
				else if(UpActivity.getServerReply(this.activity).startsWith("Record Not Found, Please Try Again Later")){
	    				UpActivity.getProgressDialog().dismiss();
	    				UpActivity.showMessageDialog(this.activity, UpActivity.getServerReply(this.activity),this.activity);
	    			}
	    			else{
	    				// Records are separated by "#@#", fields within a record by "#"
	    				if(UpActivity.getServerReply(this.activity).contains("#@#")){
							// Only replies containing "#@#" are parsed; any other reply reaches
							// the network-error message below.
							String intermediate[] = UpActivity.getServerReply(this.activity).split("#@#");
							for(int i=0;i<intermediate.length;i++){
								String detail[] = intermediate[i].split("#");
								FupRecord policy = new FupRecord(detail);
								// Field 0 is the map key, so a later record with the same key
								// replaces an earlier one.
								UpActivity.getPoliciesByKey(this.activity).put(detail[0], policy);
							}
							UpActivity.getProgressDialog().dismiss();
			    			// The lapse task's fields are filled directly, repeating
			    			// setDateRange's rules with the lapse task's own calendar and the
			    			// finance year from before this batch.
			    			LapsePolicySyncTask lapseSync = new LapsePolicySyncTask(this.activity, (byte) 0);
			    			if(dateRange!=null){
			    				lapseSync.dateRange = dateRange;
			    				String[] yearParts = dateRange.split("-");
								lapseSync.year = yearParts[0];
								int currentYear = lapseSync.calendar.get(Calendar.YEAR)+1;
								lapseSync.startDate = "01/01/"+yearParts[0].trim();
								if(UpActivity.getFinYear(lapseSync.activity)!=0){
								lapseSync.endDate = "31/12/"+(UpActivity.getFinYear(lapseSync.activity)-1);
								}else{
								lapseSync.endDate = String.valueOf(UpActivity.zeroPad(lapseSync.calendar.get(Calendar.DAY_OF_MONTH)))+"/"+UpActivity.zeroPad(lapseSync.calendar.get(Calendar.MONTH) + 1)+"/"+currentYear;
								}
			    			}else{
			    				int currentlYear = lapseSync.calendar.get(Calendar.YEAR)+1;
			    				String[] yearParts = UpActivity.getFromDate(lapseSync.activity).split("/");
			    				lapseSync.year = yearParts[yearParts.length-1];
			    				lapseSync.startDate = UpActivity.getFromDate(lapseSync.activity);
			    				lapseSync.endDate = String.valueOf(UpActivity.zeroPad(lapseSync.calendar.get(Calendar.DAY_OF_MONTH)))+"/"+UpActivity.zeroPad(lapseSync.calendar.get(Calendar.MONTH) + 1)+"/"+currentlYear;
			    			}
			    			// Set after the lapse range is built, so the lapse range is this batch's
			    			// range; the next batch ends on 31/12 of the year before this one.
			    			UpActivity.setFinYear(this.activity, Integer.parseInt(year.trim()));
			    			// The same button is passed on, so the lapse task works with the
			    			// button that started this chain.
			    			lapseSync.button = button;
			    			lapseSync.execute(new Void[0]);
						}else{
							UpActivity.showMessageDialog(this.activity, "Network Communication Error!!!",this.activity);
							UpActivity.getProgressDialog().dismiss();
						}
	    			}
			}else{
				UpActivity.showMessageDialog(this.activity, "Network Communication Error!!!",this.activity);
				UpActivity.getProgressDialog().dismiss();
			}
	    }
	 @Override
		protected final void onPreExecute() {
			super.onPreExecute();
			UpActivity.setProgressDialog(new ProgressDialog(
				   new ContextThemeWrapper(this.activity, android.R.style.Theme_DeviceDefault_Dialog)));
			UpActivity.getProgressDialog().setTitle("Please wait");
			UpActivity.getProgressDialog().setMessage("Synchronizing Inforced Policies, It Will Take Some Time...");
			UpActivity.getProgressDialog().setIcon(com.ixtalix.tab_bimadeep.R.drawable.logodlg);
			UpActivity.getProgressDialog().setCancelable(true);
			UpActivity.getProgressDialog().setInverseBackgroundForced(true);
			UpActivity.getProgressDialog().setCanceledOnTouchOutside(false);
			// Locked before the dialog shows; onPostExecute releases it.
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
			UpActivity.getProgressDialog().show();
		}
}
