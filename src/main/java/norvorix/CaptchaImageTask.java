/*
 * Fetches a captcha token and image from the GetCaptchaImage SOAP operation and hands both to
 * UpActivity, which then shows the captcha dialog. onPreExecute shows a progress dialog and locks
 * orientation. doInBackground stores the raw reply in UpActivity's shared server reply.
 * onPostExecute splits the reply, decodes the image, restores orientation and dismisses the
 * progress dialog.
 */
package norvorix;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.ixtalix.tab_bimadeep.R;
import com.ixtalix.tab_bimadeep.UpActivity;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public final class CaptchaImageTask extends AsyncTask{
	
	final UpActivity activity;
	boolean success=false;
	
	private CaptchaImageTask(UpActivity activity){
		this.activity=activity;
	}

	CaptchaImageTask(UpActivity activity, byte ignored){
		this(activity);
	}
	
	
	/**
	 * Sets the shared reply to an empty string before the call, so a failed call leaves "" in
	 * place of an older reply. Splitting "" gives a single part, so onPostExecute shows no
	 * captcha.
	 */
	private Void fetchCaptchaImage(){
		
		try{
		UpActivity.setServerReply(activity, "");
		SoapObject request = new SoapObject("http://tempuri.org/", "GetCaptchaImage");		
		request.addProperty("Username", UpActivity.loginId);
		request.addProperty("Password", UpActivity.getPassword(activity));
		
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);
		soapEnvelope.implicitTypes = true;
		String url = UpActivity.getTrackingId();
		// The timeout is 500000 ms, about 8.3 minutes.
		HttpTransportSE transport = new HttpTransportSE(url,500000);
		transport.debug = true;
		transport.call("http://tempuri.org/GetCaptchaImage", soapEnvelope);
		if (soapEnvelope.bodyIn instanceof SoapFault) {
			String message = ((SoapFault) soapEnvelope.bodyIn).getMessage();
			Log.e("Exception",message);
		} else {
			SoapObject rootObj = (SoapObject) soapEnvelope.bodyIn;
			UpActivity.setServerReply(activity, rootObj.getPropertyAsString("GetCaptchaImageResult").toString());
			
		}
		} catch (Exception exp) {
			success=false;
			Log.e("Exception", "GetCaptchaImage failed", exp);
		}
		
		return null;
	}
	
	 @Override
        protected final void onPreExecute(){
            super.onPreExecute();

			UpActivity.setProgressDialog(new ProgressDialog(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog)));
            UpActivity.getProgressDialog().setTitle("Please wait");
            UpActivity.getProgressDialog().setMessage("Wait...");
            UpActivity.getProgressDialog().setIcon(R.drawable.logodlg);
            UpActivity.getProgressDialog().setCanceledOnTouchOutside(false);
            UpActivity.getProgressDialog().setCancelable(true);
            UpActivity.getProgressDialog().setInverseBackgroundForced(true);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
          
            UpActivity.getProgressDialog().show();
        }

	
	@Override
	protected final Object doInBackground(final Object... arg0) {
		
		
	  return	fetchCaptchaImage();
		
			
	}
	
	 @Override
	        protected final void onPostExecute(final Object result) {
	       
	            super.onPostExecute((Void) result);
	          
	            // Without both a token part and an image part, the captcha dialog is skipped and
	            // only the progress dialog is dismissed.
	            if (UpActivity.getServerReply(activity) != null) {
	            	
	            	// response is "token#@#base64 image"
	            	String[] parts=UpActivity.getServerReply(activity).split("#@#");
	            	if(parts.length>1){
	            	UpActivity.setToken(activity, parts[0]);
	        		// The text after the separator is Base64-decoded. decodeByteArray returns null
	        		// when the bytes are not a decodable image, so the stored bitmap may be null.
	        		byte[] imageBytes = Base64.decode(parts[1].getBytes(),Base64.DEFAULT);
	        		
	        		UpActivity.setCaptchaBitmap(activity, BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
	        		 UpActivity.showCaptchaDialog(activity);
	            	}
	            }
	            
	            
	            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
	   
	            // Dismissed on every path, including when no captcha was produced.
	            UpActivity.getProgressDialog().dismiss();
	           
       }
	
}
