/*
 * Shows a form for name, city, new mobile, old mobile, old registration id, dealer mobile and a
 * reason, and fills in what it can from the stored license. Entries are checked as focus leaves
 * each field and again when Register is pressed. A failed check shows a message dialog that cannot
 * be cancelled and posts a runnable to the field that failed. When every submit check passes it
 * starts TransferRequestTask with this activity. Other classes reach the activity's private fields
 * through the static getters and setters. Back and Cancel both open a confirmation dialog instead
 * of leaving directly.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import norvorix.TransferFocusFirst;
import norvorix.TransferFocusSecond;
import norvorix.TransferDoneListener;
import norvorix.TransferEditFocus;
import norvorix.TransferFinishListener;
import norvorix.TransferDialogDismissListener;
import norvorix.TransferDialogDismissListenerAlt;
import norvorix.TransferRequestTask;

import util.License;
import util.LicenseReader;

public class Mobile_Transfer extends Activity implements View.OnClickListener, View.OnFocusChangeListener {

	private ProgressDialog progressDialog;
	private String messageText;
	/**
	 * Static, so the value from the latest onCreate is shared by every instance and can be read
	 * through getSimSerialNumber without an activity.
	 */
	private static String simSerialNumber;
	private EditText mobileEditText;
	private EditText nameEditText;
	private EditText cityEditText;
	private EditText oldMobileEditText;
	private EditText oldRegIdEditText;
	private EditText regMobileEditText;
	private EditText reasonEditText;
	private EditText focusedEditText;
	private Button registerButton;
	private Button cancelButton;
	private License license;
	/**
	 * Static and only written through setPendingValue; this class never reads it except in
	 * getPendingValue.
	 */
	private static String pendingValue;
	private String deviceId;
	
	/**
	 * This is only a default, which onCreate replaces with SplashActivity_Tracker.premiumDbName.
	 * Because the field is static, the new value stays in place for anyone who later calls
	 * getPaddingValue.
	 */
	private static String paddingValue = "##############";
	private String databasePath;
	
	/**
	 * The static accessors that take a Mobile_Transfer let classes outside the activity read and
	 * replace its private fields, such as the progress dialog, device id, message text and edit
	 * fields.
	 */
	public static ProgressDialog getProgressDialog(Mobile_Transfer activity) {
		return activity.progressDialog;
	}

	public static EditText getReasonEditText(Mobile_Transfer activity) {
		return activity.reasonEditText;
	}

	public static String getDeviceId(Mobile_Transfer activity) {
		return activity.deviceId;
	}

	/**
	 * View.post puts the runnable on the field's message queue, so it runs after the current focus
	 * or click event has finished rather than inside it.
	 */
	private void requestFocusLater(EditText editText) {
		editText.post(new TransferEditFocus(this, editText));
	}

	public static void setProgressDialog(Mobile_Transfer activity,
			ProgressDialog progressDialog) {
		activity.progressDialog = progressDialog;
	}
	
	
	public static void setMessageText(Mobile_Transfer activity,
			String messageText) {
		activity.messageText = messageText;
	}
	
	public static void setPendingValue(String name) {
		Mobile_Transfer.pendingValue = name;
	}

	/**
	 * Message box for validation errors. setCancelable(false) means only Ok, handled by
	 * TransferDialogDismissListenerAlt, can close it. The activity argument only supplies the
	 * title string.
	 */
	private void showMessageDialog(String string, Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog));
		builder.setMessage(string).setCancelable(false)
				.setPositiveButton("Ok", new TransferDialogDismissListenerAlt(this));
		AlertDialog messageDialog = builder.create();
		messageDialog
				.setTitle(activity.getResources().getString(R.string.app_name));
		messageDialog.show();
		
	}

	public static EditText getNameEditText(Mobile_Transfer activity) {
		return activity.nameEditText;
	}

	public static String getMessageText(Mobile_Transfer activity) {
		return activity.messageText;
	}
	
	/**
	 * Static so callers outside the activity can show a result text. Ok passes both the activity
	 * and the shown text to TransferDoneListener.
	 */
	public static void showResultDialog(Mobile_Transfer activity, String resultText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog));
		builder.setIcon(R.drawable.logodlg);
		builder.setMessage(resultText)
				.setCancelable(false)
				.setPositiveButton("Ok", new TransferDoneListener(activity, resultText));
		AlertDialog resultDialog = builder.create();
		resultDialog.setTitle(activity.getResources().getString(
				R.string.title_activity_web));
		resultDialog.show();
	}

	public static EditText getCityEditText(Mobile_Transfer activity) {
		return activity.cityEditText;
	}

	public static String getSimSerialNumber() {
		return simSerialNumber;
	}

	public static String getPaddingValue() {
		return paddingValue;
	}
	
	public static String getPendingValue() {
		return pendingValue;
	}
	
	/**
	 * These getters return the raw field text without trimming, so spaces count toward the length
	 * checks in onClick and onFocusChange.
	 */
	public final String getNameText()
    {
        return nameEditText.getText().toString();
    }

    public final String getCityText()
    {
        return cityEditText.getText().toString();
    }

    public final String getMobileText()
    {
        return mobileEditText.getText().toString();
    }

    public final String getOldMobileText()
    {
        return oldMobileEditText.getText().toString();
    }

    public final String getOldRegIdText()
    {
        return oldRegIdEditText.getText().toString();
    }

    public final String getRegMobileText()
    {
        return regMobileEditText.getText().toString();
    }

	@Override
	public void onBackPressed() {
		// Back opens a choice that cannot be cancelled and never calls super, so pressing back
		// never closes the activity directly. Exit goes to TransferFinishListener and OK goes to
		// TransferDialogDismissListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog));
		builder.setTitle(getResources().getString(R.string.app_name));
		builder.setIcon(R.drawable.exit);
		builder.setMessage("Complete Full Form and Register Your App!")
				.setCancelable(false)
				.setPositiveButton("Exit", new TransferFinishListener(this))
				.setNegativeButton("OK", new TransferDialogDismissListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
		
	}

	@Override
	public void onClick(View v) {
		// Checks run in form order and stop at the first failure, so at most one message dialog
		// appears per press.
		if(v.getId() == registerButton.getId()) {
			if (getNameText().length() <= 0) {
				// An empty name reuses the name field's focus-loss branch, which shows the name
				// message and posts TransferFocusFirst.
				onFocusChange(nameEditText, false);
				return;
				
			}
			else if(getCityText().length() <= 0) {
				showMessageDialog("Please Enter Your City.", this);
				cityEditText.post(new TransferFocusSecond(this));
				return;
			}
			else if (getMobileText().length() != 10) {
				showMessageDialog(
						"Please Enter Your Valid Mobile Number.", this);
				requestFocusLater(mobileEditText);
			}
			else if (getOldMobileText().length() != 10) {
				showMessageDialog(
						"Please Enter Your Valid Old Mobile Number.", this);
				requestFocusLater(oldMobileEditText);
			}
			else if (getRegMobileText().length() != 10 ) {
				showMessageDialog(
						"Please Enter Valid Dealer Mobile Number.", this);
				requestFocusLater(regMobileEditText);
			}			
			else {
				// Reached only when name, city, mobile, old mobile and dealer mobile all pass. Old
				// registration id and reason are not checked before the task starts.
				new TransferRequestTask(this, (byte) 0).execute(new Void[0]);
			}
		} 
		else if(v.getId() == cancelButton.getId()) {
			// Cancel shows the same exit confirmation as the back key.
			onBackPressed();
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_transfer);
		this.setTitle(getResources().getString(R.string.Version));
		databasePath = "/data/data/" + getPackageName() + "/databases/";
		// Replaces the static padding value every time this activity is created.
		paddingValue = SplashActivity_Tracker.premiumDbName;
		LicenseReader myLicense = new LicenseReader();
		// If readLicense gives null, the prefill below is skipped and the fields start empty.
		license = myLicense.readLicense();
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId().toString();
		// A null serial makes equals throw, and the catch uses the same fallback as an empty one:
		// the device id reversed. For example, 12345 becomes 54321.
		try {
			simSerialNumber = tm.getSimSerialNumber();
			if(simSerialNumber.equals(""))
				simSerialNumber = new StringBuilder(deviceId).reverse().toString();
		}
		catch(Exception e) {
			simSerialNumber = new StringBuilder(deviceId).reverse().toString();
		}
		registerButton = (Button) findViewById(R.id.btn_register);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		nameEditText = (EditText) findViewById(R.id.name_etxt);
		cityEditText = (EditText) findViewById(R.id.city_etxt);
		mobileEditText = (EditText) findViewById(R.id.mobile_etxt);
		regMobileEditText = (EditText) findViewById(R.id.regMobile_etxt);
		oldMobileEditText = (EditText) findViewById(R.id.old_mobile_etxt);
		oldRegIdEditText = (EditText) findViewById(R.id.old_reg_id_etxt);
		reasonEditText = (EditText) findViewById(R.id.etReason);
		// The license's mobile goes into the old-mobile field, so the new mobile field is always
		// left for the user to type.
		if (license != null) {
			nameEditText.setText(license.getName());
			cityEditText.setText(license.getCity());
			regMobileEditText.setText(license.getRegMobile());
			oldMobileEditText.setText(license.getMobile());
			oldRegIdEditText.setText(license.getRegistrationCode());
		}
		// Only these five fields get focus checks; old registration id and reason have none.
		nameEditText.setOnFocusChangeListener(this);
		cityEditText.setOnFocusChangeListener(this);
		mobileEditText.setOnFocusChangeListener(this);
		regMobileEditText.setOnFocusChangeListener(this);
		oldMobileEditText.setOnFocusChangeListener(this);
		registerButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each branch checks its field only when focus leaves it, and records the field in
		// focusedEditText when focus arrives.
		if (v.getId() == nameEditText.getId()) {
			if (!hasFocus) {
				if (getNameText().length() <= 0) {
					showMessageDialog("Please Enter Your Name.", this);
					nameEditText.post(new TransferFocusFirst(this));
				}
			}
			else if (hasFocus) {
				focusedEditText = nameEditText;
			}
		}
		else if (v.getId() == cityEditText.getId()) {
			// City is checked on leave only when the name has more than one character. With a
			// one-letter name, an empty city gets no message here but is still caught by Register.
			if (!hasFocus && getNameText().length() > 1) {
				if (getCityText().length() <= 0) {
					showMessageDialog("Please Enter Your City.", this);
					cityEditText.post(new TransferFocusSecond(this));
				}
			}
			else if (hasFocus) {
				focusedEditText = cityEditText;
			}
		}
		else if (v.getId() == mobileEditText.getId()) {
			// The mobile and old-mobile checks run only once the city has more than one character.
			if (!hasFocus && getCityText().length() > 1) {
				if (getMobileText().length() < 10) {
					showMessageDialog(
							"Please Enter Your Valid Mobile Number.", this);
					requestFocusLater(mobileEditText);
				}
			}
			else if (hasFocus) {
				focusedEditText = mobileEditText;
			}
		}
		else if (v.getId() == oldMobileEditText.getId()) {
			if (!hasFocus && getCityText().length() > 1) {
				if (getOldMobileText().length() < 10) {
					showMessageDialog(
							"Please Enter Your Valid Old Mobile Number.", this);
					requestFocusLater(oldMobileEditText);
				}
			}
			else if (hasFocus) {
				focusedEditText = oldMobileEditText;
			}
		}
		else if (v.getId() == regMobileEditText.getId()) {
			// The dealer number is checked only after the new mobile has exactly 10 characters.
			if (!hasFocus && getMobileText().length() == 10) {
				if (getRegMobileText().length() < 10) {
					showMessageDialog(
							"Please Enter Valid Dealer Mobile Number.", this);
					requestFocusLater(regMobileEditText);
				}
			}
			else if (hasFocus) {
				focusedEditText = regMobileEditText;
			}
		}
		
	}
}
