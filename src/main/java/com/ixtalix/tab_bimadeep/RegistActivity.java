package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.widget.Button;

import norvorix.RegistExitClickListener;
import norvorix.RegistCancelClickListener;
import norvorix.RegistSuccessClickListener;
import norvorix.RegistrationServiceTask;
import norvorix.RegistSubmitListener;
import norvorix.RegistFormSubmitListener;

/**
 * Registration screen. Device identifiers and codes are kept in static fields, so listeners can
 * read them through static accessors without holding this instance.
 */
public class RegistActivity extends Activity 
{
	private RegistrationServiceTask listener;
	private static String pendingMessage;
	/**
	 * onCreate overwrites this with SplashActivity_Tracker.premiumDbName. Until then,
	 * getTrackerKey returns this initial literal.
	 */
	private static String trackerKey = "?!?/><,.******+++++++++++++";
	private AlertDialog.Builder exitDialogBuilder;
	private String mobileNumber;
	/**
	 * Static and set from outside through setProgressDialog. getProgressDialog returns null until
	 * that happens.
	 */
	private static ProgressDialog progressDialog;
	public static ProgressDialog getProgressDialog()
	{
		return progressDialog;
	}
	public static RegistrationServiceTask getListener(RegistActivity obj)
	{
		return obj.listener;
	}
	public static String getPendingMessage()
	{
		return pendingMessage;
	}
	public static String getMobileNumber(RegistActivity activity) 
	{
		return activity.mobileNumber;
	}
	/**
	* Sets the progress dialog
	* @param progressDialog of progressdialog type
	*/
	public static void setProgressDialog(ProgressDialog progressDialog)
	{
		RegistActivity.progressDialog = progressDialog;
	}

	/**
	* Shows exit dialog
	* @param ref reference of registactivity
	*/
	public static void showExitDialog(RegistActivity ref)
	{	
		// The dialog cannot be cancelled, so only Yes or No closes it. The builder is kept on the
		// given instance, not on the class.
		ref.exitDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(ref, android.R.style.Theme_DeviceDefault_Dialog));
		ref.exitDialogBuilder.setIcon(R.drawable.logo);
		ref.exitDialogBuilder.
		setMessage("Are you sure you want to Exit?")
		.setCancelable(false)
		.setPositiveButton("Yes", new RegistExitClickListener(ref))
		.setNegativeButton("No",new RegistCancelClickListener(ref));
		
		AlertDialog alert = ref.exitDialogBuilder.create();
		alert.setTitle(ref.getResources().getString(R.string.title_activity_web));
		alert.setIcon(R.drawable.logodlg);
		alert.show();
	}
	/**
	* Configures the registration details submission listener
	* @param obj reference of type registActivity
	* @param listener is the reference of type RegistrationServiceTask
	*/
	public static void setListener(RegistActivity obj,RegistrationServiceTask listener)
	{
		obj.listener = listener;
	}
	/**
	* Sets mobile number
	* @param obj reference of type registActivity
	* @param string of type string
	*/
	public static void setMobileNumber(RegistActivity obj,String string)
	{
		obj.mobileNumber = string;
	}
	/**
	* Shows a message dialog
	* @param ref is the reference of type registActivity
	* @param string of type string
	* @param obj is the reference of type Activity
	*/
	public static void showMessageDialog(RegistActivity ref,String string,Activity obj)
	{
		// The theme and title come from obj, not ref. The OK listener receives ref, the message
		// and obj.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(obj, android.R.style.Theme_DeviceDefault_Dialog));
		builder.setIcon(R.drawable.logodlg);
		builder.setMessage(string)
		.setCancelable(false)
		.setPositiveButton("Ok", new RegistSuccessClickListener(ref,string,obj));
		AlertDialog alert = builder.create();
		alert.setTitle(obj.getResources().getString(R.string.title_activity_web));
		alert.show();
	}
	
	/**
	* Saves pending code
	* @param pendingCode of type string
	*/	
	public static void setPendingCode(String pendingCode)
	{
		RegistActivity.pendingCode = pendingCode;
	}
	/**
	 * @return the secondCode
	 */
	public static String getSecondCode() 
	{
		return secondCode;
	}
	/**
	* Sets pending message
	* @param pendingMessage is of type string
	*/
	public static void setPendingMessage(String pendingMessage)
	{
		RegistActivity.pendingMessage = pendingMessage;
	}
	/**
	 * @return the fourthCode
	 */
	public static String getFourthCode() 
	{
		return fourthCode;
	}
	/**
	 * @param secondCode the secondCode to set
	 */
	public static void setSecondCode(String secondCode) 
	{
		RegistActivity.secondCode = secondCode;
	}
	/**
	 * @return the thirdCode
	 */
	public static String getThirdCode() 
	{
		return thirdCode;
	}
	/**
	 * @param thirdCode the thirdCode to set
	 */
	public static void setThirdCode(String thirdCode) 
	{
		RegistActivity.thirdCode = thirdCode;
	}
	/**
	 * @return the deviceId
	 */
	public static String getDeviceImei() 
	{
		return deviceId;
	}
	/**
	 * @param fourthCode the fourthCode to set
	 */
	public static void setFourthCode(String fourthCode) 
	{
		RegistActivity.fourthCode = fourthCode;
	}
	/**
	 * @return the firstCode
	 */
	public static String getFirstCode() 
	{
		return firstCode;
	}
	/**
	 * @param firstCode the firstCode to set
	 */
	public static void setFirstCode(String firstCode) 
	{
		RegistActivity.firstCode = firstCode;
	}
	/**
	 * @return the simSerial
	 */
	public static String getSimSerial() 
	{
		return simSerial;
	}
	/**
	 * @return the trackerKey
	 */
	public static String getTrackerKey() 
	{
		return trackerKey;
	}
	/**
	 * @return the pendingCode
	 */
	public static String getPendingCode() 
	{
		return pendingCode;
	}
	/**
	 * These static values outlive any single activity instance and are shared by all of them. They
	 * are null until their setters or onCreate assign them.
	 */
	private static String firstCode;
	private static String secondCode;
	private static String thirdCode;
	private static String fourthCode;
	private static String simSerial;
	private static String deviceId;
	private static String pendingCode;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);
		
		trackerKey = SplashActivity_Tracker.premiumDbName;
		// for getting device Id
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId().toString();
		try
		{
			// If the serial is empty, or the lookup throws (including a null serial on equals),
			// the reversed device id is used instead. For example, "12345" becomes "54321".
			simSerial = tm.getSimSerialNumber();
			if(simSerial.equals(""))
			{
				simSerial = new StringBuilder(deviceId).reverse().toString();
			}
		}
		catch(Exception e)
		{
			simSerial = new StringBuilder(deviceId).reverse().toString();
		}
		
		Button buttonExit = (Button)findViewById(R.id.btn_exit);
		buttonExit.setOnClickListener(new RegistSubmitListener(this));
		
		Button buttonRegis = (Button)findViewById(R.id.btn_register);
		buttonRegis.setOnClickListener(new RegistFormSubmitListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
