/*
 * Shows a three-option grid menu and can send a usage report keyed to this device. sendUsageReport
 * builds a code from the telephony device id, stores two forms of the report URL and starts a
 * RegisterTask with this activity. The static accessors let other classes read or clear data, set
 * the progress dialog, pending code and data fields, and reach the grid adapter. parseData splits
 * data into seven tab-separated fields, while showMessage and resetDialogShowing share one static
 * flag and builder across all instances.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.GridView;

import com.ixtalix.tab_bimadeep.R;

import norvorix.GridMenuAdapter;
import norvorix.RegisterItemClickListener;
import norvorix.RegisterDialogCancelListener;
import norvorix.RegisterTask;

import java.util.ArrayList;

public class Register_list extends Activity {

	private GridMenuAdapter adapter;
	private GridView gridView;
	private ArrayList optionTitles, optionIcons;
	private String deviceId, reportUrl, reportUrlWithSpaces, data;
	private String pendingCode;

	private String[] deviceCodeParts;
	private String[] dataFields;
	private String firstField, secondField, thirdField,
			fourthField, fifthField, sixthField, seventhField;

	private ProgressDialog progressDialog;
	/**
	 * Static, so one flag serves every instance: showMessage sets it and resetDialogShowing clears
	 * it.
	 */
	private static boolean dialogShowing;
	private static AlertDialog.Builder progressDialogBuilder;

	public static ProgressDialog getProgressDialog(Register_list image) {
		return image.progressDialog;
	}

	public static GridMenuAdapter getAdapter(Register_list image) {
		return image.adapter;
	}

	/**
	 * Returns null after showing a message when the id cannot be read or has neither 15 nor 17
	 * characters, so callers must check for null. A 15-character id 123456789012345 gives
	 * TABP1-00000-12345-67890-12345.
	 */
	private String buildDeviceCode() {

		try {
			TelephonyManager tmngr = (TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE);
			// A null id from getDeviceId throws on toString and lands in the catch.
			deviceId = tmngr.getDeviceId().toString();
		} catch (Exception exception) {
			// The message is shown and no code is built.
			showMessage("Can Not Get User Code.", Register_list.this);
			return null;
		}

		// device Id into parts
		if (deviceId.length() == 17) {
			deviceCodeParts = new String[5];
			deviceCodeParts[0] = "TABP1";// Tablet pc
			deviceCodeParts[1] = "00000";// static part
			// For 17 characters the first two are dropped and the other 15 are cut into three
			// groups of five, the same layout as the 15-character case.
			deviceCodeParts[2] = deviceId.substring(2, 7);
			deviceCodeParts[3] = deviceId.substring(7, 12);
			deviceCodeParts[4] = deviceId.substring(12, 17);
		} else if (deviceId.length() == 15) {
			deviceCodeParts = new String[5];
			deviceCodeParts[0] = "TABP1";// Tablet pc
			deviceCodeParts[1] = "00000";// static part
			deviceCodeParts[2] = deviceId.substring(0, 5);
			deviceCodeParts[3] = deviceId.substring(5, 10);
			deviceCodeParts[4] = deviceId.substring(10, 15);
		} else {
			showMessage("Can Not Get User Code.", Register_list.this);
			return null;
		}

		String uniqueDevCode = deviceCodeParts[0] + "-" + deviceCodeParts[1]
				+ "-" + deviceCodeParts[2] + "-" + deviceCodeParts[3] + "-"
				+ deviceCodeParts[4];

		return uniqueDevCode;
	}

	// To get data of message
	public static String getData(Register_list register_list) {
		return register_list.data;
	}

	public static void clearData(Register_list register_list) {
		register_list.data = null;
	}

	// To Set ProgressDialog
	public static void setProgressDialog(Register_list register_list,
			ProgressDialog progressDialog) {

		register_list.progressDialog = progressDialog;
	}

	// To Set Pending Code
	public static void setPendingCode(Register_list set_pendingCode,
			String pending_code) {

		set_pendingCode.pendingCode = pending_code;
	}

	// To Set Data Fields
	public static void setDataFields(Register_list register_list,
			String[] dataFields2) {

		register_list.dataFields = dataFields2;
	}

	// To show Status of Activity
	public static void showMessage(String message, Activity activity) {

		dialogShowing = true;
		progressDialogBuilder = new AlertDialog.Builder(activity);
		// Not cancelable: Back does not dismiss it, only the Ok button, handled by
		// RegisterDialogCancelListener.
		progressDialogBuilder.setMessage(message).setCancelable(false)
				.setPositiveButton("Ok", new RegisterDialogCancelListener());

		AlertDialog myalert = progressDialogBuilder.create();
		myalert.setIcon(R.drawable.ic_launcher);
		myalert.setTitle(activity.getResources().getString(R.string.app_name));
		myalert.show();
	}

	// To reset the Dialog of Activity
	public static void resetDialogShowing() {

		dialogShowing = false;
	}

	// To send report of activity
	public final void sendUsageReport() {
		String deviceCode;
		deviceCode = buildDeviceCode();
		// Without a device code the URLs are not rebuilt and no task is started.
		if (deviceCode == null) {
			return;
		}
		reportUrl = "http://www.reports.example/mis/one97.aspx"
				+ "?via=software" + "&message=ACME%20RT.Detail,uc=" + deviceCode;

		// Same URL as reportUrl, but with a literal space where reportUrl has %20.
		reportUrlWithSpaces = "http://www.reports.example/mis/one97.aspx"
				+ "?via=software" + "&message=ACME RT.Detail,uc=" + deviceCode;
		RegisterTask listener = new RegisterTask(this, (byte) 0);
		listener.execute(new Void[0]);
	}

	// To parse data
	public static void parseData(Register_list register_list) {

		// Needs data set and holding at least seven tab-separated fields, or this throws; split
		// also drops trailing empty fields, which lowers the count. Fields past the seventh stay
		// only in dataFields.
		register_list.dataFields = register_list.data.split("\t");
		register_list.firstField = register_list.dataFields[0];
		register_list.secondField = register_list.dataFields[1];
		register_list.thirdField = register_list.dataFields[2];
		register_list.fourthField = register_list.dataFields[3];
		register_list.fifthField = register_list.dataFields[4];
		register_list.sixthField = register_list.dataFields[5];
		register_list.seventhField = register_list.dataFields[6];

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Titles and icons are added in matching order, so index 0 to 2 of each list belongs to
		// the same option.
		optionTitles = new ArrayList();
		optionTitles.add("New User");
		optionTitles.add("Transfer(Mobile Format)");
		optionTitles.add("Mobile Transfer");

		// icons to be used
		optionIcons = new ArrayList();
		optionIcons.add(R.drawable.c90);
		optionIcons.add(R.drawable.trial);
		optionIcons.add(R.drawable.phoneicon);

		adapter = new GridMenuAdapter(this, optionTitles, optionIcons);
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new RegisterItemClickListener(this));

	}
}
