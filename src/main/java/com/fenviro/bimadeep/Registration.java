/*
 * Runs the registration screen and holds the registration details. onCreate reads the telephony
 * device id into a static field, loads the digit lookup table from CustomMath.arr and hands this
 * activity to the listeners of the exit and register buttons. The six details codeA to codeF, the
 * device id and the progress dialog are static, so every instance shares them and they outlive any
 * one activity. Token and listener belong to an instance and are reached through static getters
 * and setters. applySubstitution turns a digit string into bytes through the lookup table.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.widget.Button;

import com.ixtalix.tab_bimadeep.R;

import norvorix.RegistrationStartListener;
import norvorix.RegistrationSubmitListener;
import norvorix.RegistrationExitListener;
import norvorix.RegistrationDialogCancelListener;
import norvorix.RegistrationSuccessListener;
import norvorix.RegistrationTask;

import welsarel.CustomMath;

public class Registration extends Activity {

	private String token;
	private RegistrationTask listener;

	public static String appName = "" + "" + "BIMADEEP",
			appTitle = "BIMADEEP MOBILE", fileExtension = ".BMV";

	private static String deviceId;
	/**
	 * By their getters and setters: codeA customer name, codeB address, codeC branch, codeD dealer
	 * number, codeE mobile number, codeF registration id.
	 */
	private static String codeA, codeB, codeC, codeD, codeE, codeF;;
	private String[] lookupTable;
	private static ProgressDialog progressDialog;
	private AlertDialog.Builder dialogBuilder;

	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	public static RegistrationTask getListener(Registration registration) {
		return registration.listener;
	}

	public static String getCustomerName() {
		return codeA;
	}

	public static String getToken(Registration registration) {
		return registration.token;
	}

	public static void setProgressDialog(ProgressDialog progressDialog) {

		Registration.progressDialog = progressDialog;
	}

	// To show exit Dialog
	public static void showExitDialog(Registration registration) {

		registration.dialogBuilder = new AlertDialog.Builder(registration);
		registration.dialogBuilder.setIcon(R.drawable.logodlg);

		// Not cancelable, so the user must pick Yes or No; each choice goes to a listener holding
		// this registration.
		registration.dialogBuilder.setMessage("Exit").setCancelable(false)
				.setPositiveButton("Yes", new RegistrationExitListener(registration))
				.setNegativeButton("No", new RegistrationDialogCancelListener(registration));

		AlertDialog exitDialog = registration.dialogBuilder.create();
		exitDialog.setTitle(registration.getResources().getString(
				R.string.app_name));
		exitDialog.setIcon(R.drawable.logodlg);
		exitDialog.show();
	}

	public static void setListener(Registration registration,
			RegistrationTask listener) {

		registration.listener = listener;
	}

	public static void setToken(Registration registration, String token) {

		registration.token = token;
	}

	public static void showRegistrationMessage(Registration registration,
			String message, Activity activity) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(R.drawable.logodlg);
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("Ok", new RegistrationSuccessListener(registration, message,
						activity));
		AlertDialog alert = builder.create();
		alert.setTitle(activity.getResources().getString(R.string.app_name));
		alert.show();
	}

	public static void setMobileNo(String codeE2) {

		codeE = codeE2;
	}

	public static String getBranch() {
		return codeC;
	}

	public static void setCustomerName(String codea) {

		codeA = codea;

	}

	public static String getRegistrationId() {
		return codeF;
	}

	public static void setBranch(String codec) {

		codeC = codec;
	}

	public static String getDealerNo() {

		return codeD;
	}

	public static void setDealerNo(String coded) {

		codeD = coded;
	}

	public static String getDeviceId2() {
		return deviceId;
	}

	public static void setRegistrationId(String codef) {

		codeF = codef;
	}

	public static String getAddress() {

		return codeB;
	}

	public static void setAddress(String codeB2) {

		codeB = codeB2;
	}

	public static String getMobileNo() {

		return codeE;
	}

	// Replaces each digit with its entry in the lookup table
	public final byte[] applySubstitution(String source) {

		String substitutedSource = "";

		// Each character must be a digit, else Integer.parseInt throws NumberFormatException, and
		// onCreate must have loaded lookupTable first. For "07" the result is lookupTable[0]
		// followed by lookupTable[7].
		for (int i = 0; i < source.length(); i++) {

			char thisChar = source.charAt(i);
			int thisInt = Integer.parseInt("" + thisChar);
			substitutedSource += lookupTable[thisInt];
		}

		// Encoded with the platform default charset.
		byte[] stringBytes = substitutedSource.getBytes();

		return stringBytes;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration);

		TelephonyManager tmngr = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Kept static so getDeviceId2 can return it without an instance; it is read again each
		// time the screen is created.
		deviceId = tmngr.getDeviceId();
		lookupTable = CustomMath.arr;
		

		Button buttn = (Button) findViewById(R.id.btn_exit);
		buttn.setOnClickListener(new RegistrationStartListener(this));

		// To set click listener to register button
		Button registerButton = (Button) this.findViewById(R.id.btn_register);
		registerButton
				.setOnClickListener(new RegistrationSubmitListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}
}
