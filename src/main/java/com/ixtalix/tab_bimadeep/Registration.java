/*
 * Collects a user's name, city, two mobile numbers and a 19-character coupon, and validates them
 * one field at a time as focus leaves each field. It then either reveals a table for typing a
 * registration code by hand or builds request URLs and starts a background registration task.
 * Focus handling chains the checks, so each field is validated only when the one before it looks
 * filled. Leaving a complete coupon fills a read-only user code built from the device ID and a day
 * count. Helpers in another package reach the activity's widgets and values through the static
 * getters and setters.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;

import norvorix.FocusRegistrationDealerTask;
import norvorix.FocusRegistrationETask;
import norvorix.FocusGivenFieldTask;
import norvorix.RegistrationFinishClickListener;
import norvorix.RegistrationCancelClickListener;
import norvorix.RegistrationResetClickListener;
import norvorix.RegistrationFormatWatcher;
import norvorix.RegistrationTask2;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

import register.AppStatus;

public class Registration extends Activity implements View.OnClickListener, View.OnFocusChangeListener {
	
	/**
	 * Set from outside through setProgressDialog; the code in this class never creates one itself.
	 */
	private ProgressDialog progressDialog;
	private Button registerButton,registerNowButton,manualButton,onlineButton,backButton;
	
	private String nameValue,couponValue,cityValue,mobileValue,userKey,regMobileValue;
	private EditText nameField,regMobileField;
	private EditText cityField;
	private EditText mobileField;
	private EditText couponField;
	private EditText userCodeField;
	private EditText registerCodeField;
	private View focusedView;
	/**
	 * Holds the activation key handed in by setGeneratedCode; nothing in this class computes it.
	 */
	private String generatedCode;
	private TableLayout manualTable,regCodeTable,regButtonTable;
	/**
	 * Assigned only in the online branch of onClick, just before the background task starts, so
	 * both stay null until that branch has run.
	 */
	private String onlineUrl,altUrl;
	/**
	 * Static, so all instances share it; showAlert replaces it with a fresh builder on each call.
	 */
	private static AlertDialog.Builder alertBuilder = null;
	private String databasePath;
	private AppStatus appStatus;
	private String deviceId,serialDays;
	/**
	 * Kept between calls to buildUserCode and reassigned there only when the device ID has 15 or
	 * 17 characters.
	 */
	private String[]  codeParts;
	/**
	 * Static; set by showAlert and cleared only by clearDialogFlag.
	 */
	private static boolean dialogShown = false;
	
	
	/**
	 * The static accessors take the activity as an argument and expose its private widgets and
	 * values to helper classes, such as the tasks and listeners this class constructs.
	 */
	public static ProgressDialog getProgressDialog(Registration regActivity) {
	    return regActivity.progressDialog;
	}
	
	public static Button getRegisterButton(Registration regActivity) {
	    return regActivity.registerButton;
	}
	
	public static EditText getCouponField(Registration regActivity) {
	    return regActivity.couponField;
	}
	
	public static TableLayout getRegCodeTable(Registration regActivity) {
	    return regActivity.regCodeTable;
	}
	
	public static void setProgressDialog(Registration regActivity, ProgressDialog pDialog) {
		regActivity.progressDialog = pDialog;
	}
	
	public static EditText getUserCodeField(Registration regActivity) {
	    return regActivity.userCodeField;
	}
	
	public static EditText getRegisterCodeField(Registration regActivity) {
	    return regActivity.registerCodeField;
	}
	  
	public static void setGeneratedCode(Registration regActivity, String activationKey) {
		regActivity.generatedCode = activationKey;
	}
	
	public static TableLayout getRegButtonTable(Registration activity) {
		
	    return activity.regButtonTable;
	}
	
	/**
	 * Recomputes the code on every call instead of returning a cached value. It therefore also
	 * refreshes deviceId and serialDays, and it can raise the failure alert.
	 */
	public static String getUserCode(Registration regActivity) {
		
		return regActivity.buildUserCode();
	}
	
	public static EditText getNameField(Registration regActivity) {
		return regActivity.nameField;
		
	}
	
	public static EditText getCityField(Registration regActivity) {
		return regActivity.cityField;
		
	}
	
	public static String getOnlineUrl(Registration registrationActivity) {
		return registrationActivity.onlineUrl;
	}
	
	public static String getAltUrl(Registration registrationActivity) {
		return registrationActivity.altUrl;
	}
	
	public static String getGeneratedCode(Registration regActivity) {
	    return regActivity.generatedCode;
	}
	
	public static void disableRegisterCodeField(Registration regActivity) {
		regActivity.registerCodeField.setEnabled(false);
	}
	
	public static Button getBackButton(Registration regActivity) {
		return regActivity.backButton;
	}
	
	public static void clearDialogFlag() {
		dialogShown = false;
	}
	
	
	/**
	 * Posts a focus task for the given EditText to its message queue.
	 * 
	 * @param focusField
	 */
	private void focusLater(EditText focusField) {
		// Posting runs the focus task from the view's message queue after the current event
		// handler returns, not inside it.
		focusField.post(new FocusGivenFieldTask(this, focusField));
	}
	 
	  
	/**
	 * Works with any activity. The dialog is themed from the caller's context and cannot be
	 * cancelled with back or an outside tap, and its single button is handled by
	 * RegistrationResetClickListener.
	 */
	public static void showAlert(String message, Activity callingActivity) { 
	
		dialogShown = true;
		alertBuilder = new AlertDialog.Builder(new ContextThemeWrapper(callingActivity,android.R.style.Theme_DeviceDefault_Dialog));
		alertBuilder
		.setMessage(message)
		.setCancelable(false)
		.setPositiveButton("Ok",new RegistrationResetClickListener());
		
		AlertDialog alert = alertBuilder.create();
		alert.setIcon(R.drawable.ic_launcher);
		alert.setTitle(callingActivity.getResources().getString(R.string.app_name));
		// show it
		alert.show();
	}
	
	
	private String readName() {
		
		return nameField.getText().toString();
	}
	  
	
	private String readCity() {
			
		return cityField.getText().toString();
	}
	  
	
	private String readMobile() {

		return mobileField.getText().toString();
	}
	  
	
	private String readRegMobile() {

		return regMobileField.getText().toString();
	}
	  
	
	/**
	 * Builds a dash-separated code of five parts: the fixed prefix TABP1, a day count, and three
	 * five-character groups taken from the device ID. Any exception, including a missing telephony
	 * service or device ID, shows an alert and returns null, so callers can receive null.
	 */
	private String buildUserCode() {

		try{
			 TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			 //Getting the Device ID
			 deviceId = telephonyManager.getDeviceId().toString();
			 Calendar serial = GregorianCalendar.getInstance();
			 // Only the year, month and day are set, so the start instant keeps the current time
			 // of day and the difference below is a whole number of days.
			 serial.set(1900,0,1);
			 Calendar today = GregorianCalendar.getInstance();
			 long today_msec= today.getTimeInMillis();
			 long startTime=serial.getTimeInMillis();
			
			 // Integer division drops partial days. For example, ten days and a few hours elapsed
			 // gives 10, which the next step stores as the string 12.
			 int numOfDays= (int) ((today_msec - startTime)/(24 * 60 * 60 * 1000));
			 serialDays = String.valueOf(numOfDays + 2);
			 // A 17-character ID skips its first two characters and splits the remaining fifteen
			 // into three groups of five.
			 if(deviceId.length() == 17){
			 		codeParts = new String[5];
			 		codeParts[0] = "TABP1";
			 		codeParts[1] = serialDays;
					codeParts[2] = deviceId.substring(2, 7);
					codeParts[3] = deviceId.substring(7, 12);
					codeParts[4] = deviceId.substring(12, 17);
			    }
			  
			 else if(deviceId.length() == 15){
			 		codeParts = new String[5];
			 		codeParts[0] = "TABP1";
			 		codeParts[1] = serialDays;
					codeParts[2] = deviceId.substring(0, 5);
					codeParts[3] = deviceId.substring(5, 10);
					codeParts[4] = deviceId.substring(10, 15);
			 }
		 

			 // For example, with the values above the result is TABP1-12-12345-67890-12345. With
			 // any other ID length codeParts is not reassigned above, so this line uses whatever
			 // the field already holds. On a first call that is null, and the resulting exception
			 // is caught below.
			 String userCode = codeParts[0]+"-"+codeParts[1]+"-"+codeParts[2]+"-" +codeParts[3]+"-"+codeParts[4];
			 
			 return userCode;
		
		}catch(Exception e){
				e.printStackTrace();
				showAlert("Can Not Get User Code.",this);
				return null;
		} 

	}
	
	
	/**
	 * Public and final so helper classes can read the current coupon text directly.
	 */
	public final String readCoupon() {

		return couponField.getText().toString();
	}
	
	
	public final String readRegisterCode() {

		return registerCodeField.getText().toString();
	}
	  
	
	/**
	 * Replaces the default back behaviour with a dialog that cannot be cancelled; whether the
	 * screen finishes or stays is left to the two button listeners.
	 */
	@Override
	public void onBackPressed() {

		AlertDialog.Builder alert3 = new AlertDialog.Builder(this);
		alert3.setTitle(getResources().getString(R.string.app_name));
		alert3.setIcon(R.drawable.exit);
		alert3.setMessage("Complete Full Form and Register Your App!")

		.setCancelable(false).setPositiveButton("Exit",
				new RegistrationFinishClickListener(this))
				.setNegativeButton("OK", new RegistrationCancelClickListener(this));

		AlertDialog alert = alert3.create();
		alert.show();
	}
	
	
	@Override
	public void onClick(View v) {

		// The register button advances only when the coupon has exactly 19 characters. With any
		// other length the click falls through every branch to the fill-details alert. A click on
		// registerNowButton, which no branch matches, ends there too.
		if (v.getId() == registerButton.getId() && readCoupon().length() == 19) {
		    registerButton.setVisibility(View.GONE);
		    manualTable.setVisibility(View.VISIBLE);
		}
		else if (v.getId() == manualButton.getId()) { 
		    regCodeTable.setVisibility(View.VISIBLE);
		    regButtonTable.setVisibility(View.VISIBLE);
		    registerCodeField.requestFocus();
		    manualTable.setVisibility(View.GONE);
		}
		else if (v.getId() == onlineButton.getId()) {
			// External storage is checked first. Without it no URL is built and no task starts.
			File sdCard = Environment.getExternalStorageDirectory();
			if(sdCard == null || !sdCard.exists()) {
				showAlert("Please Please Insert Memory Card.", this);
			}
			else {	
				// Concatenates the user code and form values behind fixed tags. If buildUserCode
				// returns null, string concatenation inserts the text null in its place.
				String urlMsgPart2 = buildUserCode() + ",cd." + readCoupon()
						+ ",s1.," + "cn." + readName() + ",cm."
						+ readMobile() + ",ct." + readCity()
						+ ",sp." + "&bymobile="
						+ readRegMobile();
							
				// A second buildUserCode call recomputes the code. The copies below record the
				// form values as they were at the moment of the request.
				userKey = buildUserCode();
				nameValue = readName();
				couponValue = readCoupon();
				mobileValue = readMobile();
				cityValue = readCity();
				regMobileValue = readRegMobile();

				// Both URLs share the same message suffix. This one writes the spaces in the fixed
				// prefix as %20 and the alternative keeps them literal, while the form values are
				// left as typed in both.
				onlineUrl = "http://www.registration.example/mis/one97.aspx?via=software&message=ACME%20SUITE%20ReqType.L,lm.lic,uc."
						 	+ urlMsgPart2;
				altUrl = "http://www.registration.example/mis/one97.aspx?via=software&message=ACME SUITE ReqType.L,lm.lic,uc."
					 	+ urlMsgPart2;
				// The task receives this activity, whose getOnlineUrl and getAltUrl return the two
				// URLs just set.
				new RegistrationTask2(this, (byte) 0).execute();
			}
			
		}
		else if (v.getId() == backButton.getId()) {
			// Reverses the manual step: the code entry tables are hidden and the choice table is
			// shown again.
			regCodeTable.setVisibility(View.GONE);
			regButtonTable.setVisibility(View.GONE);
			manualTable.setVisibility(View.VISIBLE);
		}
		
		else
			showAlert("Please Fill All Details.", this);
	}

	 
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration);
		
		    databasePath = "/data/data/"+ getPackageName()+"/databases/";
			appStatus = new AppStatus(getApplicationContext());	
		
		registerButton = (Button) findViewById(R.id.btn_getregister);
		registerNowButton = (Button) findViewById(R.id.btn_registernow);
		manualButton = (Button) findViewById(R.id.btn_manual);
		onlineButton = (Button) findViewById(R.id.btn_online);
		backButton = (Button) findViewById(R.id.btn_back);
		
		nameField = (EditText) findViewById(R.id.name_etxt);
		cityField = (EditText) findViewById(R.id.city_etxt);
		mobileField = (EditText) findViewById(R.id.mobile_etxt);
		regMobileField = (EditText) findViewById(R.id.regMobile_etxt);
		couponField = (EditText) findViewById(R.id.cc_etxt);
		userCodeField = (EditText) findViewById(R.id.usercode_etxt);
		registerCodeField = (EditText) findViewById(R.id.registercode_etxt);
		manualTable = (TableLayout) findViewById(R.id.manual_tbl);
		 regCodeTable = (TableLayout) findViewById(R.id.regCode);
		 regButtonTable = (TableLayout) findViewById(R.id.regButton);
			 
			 // All three tables start hidden. The register button reveals the manual choice table,
			 // and the manual button then reveals the code tables.
			 manualTable.setVisibility(View.GONE);
			 regCodeTable.setVisibility(View.GONE);
			 regButtonTable.setVisibility(View.GONE);
		

		// The same watcher class is used on the three coded fields, and each instance receives the
		// field it watches.
		couponField.addTextChangedListener(new RegistrationFormatWatcher(this, couponField));
		userCodeField.addTextChangedListener(new RegistrationFormatWatcher(this, userCodeField));
		registerCodeField.addTextChangedListener(new RegistrationFormatWatcher(this, registerCodeField));
		
		// Every form field reports focus changes to this activity. That drives both the
		// field-by-field validation and the tracking of focusedView.
		nameField.setOnFocusChangeListener(this);
		cityField.setOnFocusChangeListener(this);
		mobileField.setOnFocusChangeListener(this);
		regMobileField.setOnFocusChangeListener(this);
		couponField.setOnFocusChangeListener(this);
		userCodeField.setOnFocusChangeListener(this);
		registerCodeField.setOnFocusChangeListener(this);

		 
		registerButton.setOnClickListener(this);
		registerNowButton.setOnClickListener(this);
		manualButton.setOnClickListener(this);
		onlineButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		 

	}

	 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}

	  
	/**
	 * Validates a field when it loses focus. After the name, each field is checked only when the
	 * previous one looks filled: city needs a name longer than one character, mobile needs a city
	 * longer than one, the second mobile needs a first mobile of exactly 10 characters, and the
	 * coupon needs a second mobile of exactly 10. Gaining focus records the field in focusedView.
	 */
	@Override
	public void onFocusChange(View viewWidget, boolean hasFocus) {
	
			if(viewWidget.getId() == nameField.getId()) {
				if (!hasFocus) {
			      	// The name is the only field checked without a condition on another field. An
			      	// empty name shows an alert and posts a task to the field's queue.
			      	if(readName().length() <= 0) {
			      		showAlert("Please Enter Your Name.", this);
			      		nameField.post(new FocusRegistrationDealerTask(this));	
			      	} 
				}
				else if (hasFocus) {
		    		focusedView = nameField;
		    	}
				 
	        }
			else if (viewWidget.getId() == cityField.getId()) {
				// When focus is lost but the name is too short, neither branch runs, so the city
				// goes unchecked.
				if (!hasFocus && readName().length() > 1) {
			      	if(readCity().length() <= 0) {
			      		showAlert("Please Enter Your City.", this);
			      		cityField.post(new FocusRegistrationETask(this));	
			      	}	
				}
				else if (hasFocus) {
		    		focusedView = cityField;
		    	}
		        
	        }
			else if (viewWidget.getId() == mobileField.getId()) {
				if (!hasFocus && readCity().length() > 1) {
					// Fewer than 10 characters fails. Longer input passes here, although the next
					// field's check only runs when this one has exactly 10.
					if(readMobile().length() < 10) {
						showAlert("Please Enter Your Valid Mobile Number.", this);
						focusLater(mobileField);
					}
				}
				else if (hasFocus) {
		    		focusedView = mobileField;
		    	}
		       
	        }
			else if (viewWidget.getId() == regMobileField.getId()) {
				if (!hasFocus && readMobile().length() == 10) {
					if(readRegMobile().length() < 10) {
						showAlert("Please Enter Your Valid Mobile Number.", this);
						focusLater(regMobileField);
					}
				}
				else if (hasFocus) {
		    		focusedView = regMobileField;
		    	}

			}
			else if (viewWidget.getId() == couponField.getId()) {
				if(!hasFocus && readRegMobile().length() == 10) { 
					// A coupon under 19 characters fails. A coupon of 19 or more fills the user
					// code field from buildUserCode and disables it so it cannot be edited.
					if(readCoupon().length() < 19) {
						showAlert("Please Enter a Valid Coupon Code.", this);
						focusLater(couponField);
					}
					else {
	
						userCodeField.setText(buildUserCode());
						
						userCodeField.setEnabled(false);
						userCodeField.isFocusable();
					
					} 
				}
				else if (hasFocus) {
		    		focusedView = couponField;
		    	}
	        }
			  
	}
	
}
