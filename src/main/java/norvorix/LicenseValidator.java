/*
 * Background licence check started from SplashActivity2. doInBackground calls a SOAP ValidateUser
 * operation with the device id and stores the reply, a fault message or an exception message on
 * the activity. onPostExecute branches on that text, ignoring case. "false" deletes the local
 * licence and opens Registration, and "trial" opens Start_app. "true" saves a licence record and
 * opens Start_app, and "expired" deletes the licence and shows a dialog. Any other text deletes
 * the licence and reports a network problem. The activity's message is the only data passed
 * between the two phases.
 */
package norvorix;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.fenviro.bimadeep.Registration;
import com.fenviro.bimadeep.SplashActivity2;
import com.fenviro.bimadeep.Start_app;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import welsarel.License;

public final class LicenseValidator extends AsyncTask {
final SplashActivity2 activity;

	 String message=null;
	  private LicenseValidator(SplashActivity2 activity)
	  
	 {
	
		this.activity=activity;
		}

	 /**
	  * The byte argument only selects this public constructor, which delegates to the private one.
	  */
	 public LicenseValidator(SplashActivity2 activity, byte unused)
	 {
		this(activity);
	 }
	 
	// Sends the device id to the licence service and stores the reply on the activity
	private Void validateUser()
	{
		try
		{
			
			// If the device id cannot be read, the exception is caught at the end of this method
			// and its message becomes the stored reply.
			String deviceId = ((TelephonyManager) activity.getSystemService(
			        Context.TELEPHONY_SERVICE)).getDeviceId().toString();
			
			try{
				if(((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber().equals(""))
				{	
				new StringBuilder(deviceId).reverse().toString();
				}
			}
			catch(Exception e)
			{
			
				new StringBuilder(deviceId).reverse().toString();
				
			}
			
			
				 SoapObject required = new SoapObject("http://tempuri.org/","ValidateUser");
				 // The request carries two properties: the device id as imino, and the id joined
				 // to the app name with an asterisk as mobileno. For example, id 123 and name X
				 // give "123*X".
				 required.addProperty("imino", deviceId);
				 required.addProperty("mobileno", deviceId+"*"+AppConstants.appName);
	    
				   SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	       
	      
				   // dotNet makes ksoap2 shape the request the way an ASP.NET web service expects,
				   // with namespaced parameters.
				   envelope.dotNet = true;
	      
				   envelope.setOutputSoapObject(required);
				   envelope.implicitTypes = true;
	      
	      
				   HttpTransportSE androidHttpTransport = new HttpTransportSE("http://license.example/ptracker.asmx");
				   // debug keeps the raw request and response text on the transport for
				   // inspection.
				   androidHttpTransport.debug = true;
	      
	      
				   // The SOAP action must be the request namespace followed by the operation name
				   // used for the request object.
				   androidHttpTransport.call("http://tempuri.org/ValidateUser" , envelope);
				   
			    // A SOAP fault is not thrown here but arrives as bodyIn. Its message is stored
			    // and, unless it matches a keyword, leads to the network-problem branch.
			    if(envelope.bodyIn instanceof SoapFault)
			    {
			    	SoapFault soapResult = (SoapFault) envelope.bodyIn;
					 SplashActivity2.setMessage(activity, soapResult.getMessage());
			    }
			    else
			    {	
	  
				   SoapObject objects = (SoapObject) envelope.bodyIn;
	                 
	 			 // Only ValidateUserResult is read. A reply without that property throws, and the
	 			 // exception message is stored instead.
	 			 SplashActivity2.setMessage(activity, objects.getPropertyAsString("ValidateUserResult").toString());
			    }
	    } 
	    catch(Exception e)
	    {
		   
	    	Log.e("Exception",e.getMessage());
	    	SplashActivity2.setMessage(activity, e.getMessage());
	    }
	    
	    
	 	// Nothing is returned, because onPostExecute reads the outcome from the activity's
	 	// message.
	 	return null;
	}

	
	
	// Called to initiate the background activity
	@Override
	protected final Object doInBackground(Object... args)
	{
		return validateUser();
	}

	// Called when the background activity has completed
	@Override
	protected final void onPostExecute(Object result)
	{
		
		
		// The null result is cast to Void only to match the parent call.
		super.onPostExecute((Void)result);
		Calendar cal = GregorianCalendar.getInstance();
	    int month = cal.get(Calendar.MONTH);
	    int day = cal.get(Calendar.DAY_OF_MONTH);
	    int year = cal.get(Calendar.YEAR);
	    
	    // Read before the calendar is moved, so this holds the current time in milliseconds. The
	    // "true" branch writes it into the licence.
	    long currentDateLong = cal.getTimeInMillis();
	    
	    cal.set(2014,4, 10);
	    long trialDateLong = cal.getTimeInMillis();
	    
	    // Keywords are tested in order against the stored reply, ignoring case. Text matching none
	    // of them, including fault and exception messages, ends in the final branch.
	    if(SplashActivity2.getMessage(activity).equalsIgnoreCase("false"))
	    {
	    	License license=new License();
	    	// The stored licence is removed before the user is sent to registration.
	    	license.deleteLicense();
	    	
  			Intent mainIntent = new Intent(activity, Registration.class);
            activity.startActivity(mainIntent);
            // finish closes the splash screen so Back does not return to it.
            activity.finish();
			
	    }
	    else if(SplashActivity2.getMessage(activity).equalsIgnoreCase("trial"))
	    {
	    	
			 Intent mainIntent = new Intent(activity, Start_app.class);
	            activity.startActivity(mainIntent);
	            activity.finish();
		      
	    }
	    
	    else if(SplashActivity2.getMessage(activity).equalsIgnoreCase("true"))
	    {
	    	 TelephonyManager  tm = ((TelephonyManager) activity.getSystemService(
		  	        Context.TELEPHONY_SERVICE));
			  		        
			  	String deviceId = tm.getDeviceId().toString();
	    	
	    	Calendar calendar = GregorianCalendar.getInstance();
			long expiryDateLong = calendar.getTimeInMillis();
	    	License license=new License();
			 // The start time is stored as the decimal text of its millisecond value, so 1000
			 // becomes the bytes of "1000".
			 license.setDate((currentDateLong+"").getBytes());
			 license.setCity("Lucknow".getBytes());
			 license.setDeveloper("DevName".getBytes());
			 // The device id is read again here and passed through the activity's decodeBytes to
			 // form the user code.
			 license.setUserCode(activity.decodeBytes(deviceId));
			 license.setRegistrationCode("5550100100".getBytes());
			 license.setMobile("999999999AABBHH".getBytes());
			 // The record is marked as a full licence and saved before Start_app opens.
			 license.setTrial(false);
			 license.save();
			 Intent mainIntent = new Intent(activity, Start_app.class);
	            activity.startActivity(mainIntent);
	            activity.finish();
		      
	    }
	    else if(SplashActivity2.getMessage(activity).equalsIgnoreCase("expired"))
	    {
	    	new License().deleteLicense();
			// This branch and the next do not navigate, so the splash screen stays open behind the
			// dialog.
			activity.showMessageDialog("Your License has been expired, please contact to Dealer.");
	    }
	    
	    else
	    {
	    	new License().deleteLicense();
			activity.showMessageDialog("Network Problem.");
	    }
	    
	}
	
	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		
	}
}
