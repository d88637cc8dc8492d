/*
 * Shows a start-up notice that can only be closed through its MIGRATE button, which hands off to
 * MarketRedirectListener with this activity. Three more dialog methods build the same
 * non-cancelable themed dialog and differ only in message, title and button listener.
 * onActivityResult starts a LicenseCheckTask when request code 1 returns. Public static fields and
 * static accessors expose state to code that holds the activity, and loadPremiumConfig fills the
 * static premium strings from RateDatabase.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import norvorix.LicenseCheckTask;
import norvorix.MarketRedirectListener;
import norvorix.ProceedToMainListener;
import norvorix.RateDatabase;
import norvorix.SplashCancelFinishListener;
import norvorix.SplashExitListener;

public class SplashActivity_Tracker extends Activity {
	
	/**
	 * Indexed by a single decimal digit in decodeDigits, so an input digit at or beyond its length
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private String[] digitMap;
	/**
	 * The four premium strings stay empty until loadPremiumConfig assigns them; being static, they
	 * are shared across all instances.
	 */
	public static String premiumDbName = "";
	public static String premiumKeyB = "";
	public static String premiumKeyC = "";
	public static String premiumKeyD = "";
	private String trackedValue;
	/**
	 * Static, so one flag is shared by every instance; onCreate resets it to false each time the
	 * activity is created.
	 */
	public static boolean noticeShown ;
	
	private static String supportContact = "Support 00000000000";

	/**
	 * These static accessors take the instance as an argument, so code holding the activity can
	 * read or replace the private trackedValue.
	 */
	public static String getTrackedValue(SplashActivity_Tracker splashActivity_Tracker) {
		return splashActivity_Tracker.trackedValue;
	}

	public static void setTrackedValue(SplashActivity_Tracker splashActivity_Tracker, String trackedValue2) {
		splashActivity_Tracker.trackedValue = trackedValue2;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		noticeShown = false;
		String permissionDenialString = "Dear user tie up between EXAMPLE SOFTWARE CO. AND SAMPLE PARTNERS for TAB BIMADEEP product is discontinued from 10 Oct 16 . So your software is migrated to INFO ASSIST as we are not going to serve TAB BIMADEEP any more. Plz update your reg TAB BIMADEEP soft , Now the product is served as INFO ASSIST For any query feel free to call +91-0000000001 , +91-0000000002.";

		Builder permissionDenialBuilder = new AlertDialog.Builder(new ContextThemeWrapper(SplashActivity_Tracker.this, android.R.style.Theme_DeviceDefault_Dialog));

		// setCancelable(false) stops back presses and outside taps from closing the dialog, so the
		// MIGRATE button is the only way to dismiss it.
		permissionDenialBuilder.setMessage(permissionDenialString).setCancelable(false).setPositiveButton("MIGRATE", new MarketRedirectListener(SplashActivity_Tracker.this));

		AlertDialog permissionDenialDialog = permissionDenialBuilder.create();

		permissionDenialDialog.setIcon(R.drawable.logodlg);
		permissionDenialDialog.setTitle(getResources().getString(R.string.title_activity_web));
		permissionDenialDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 starts the license check; the result code and returned data are not
		// examined.
		if (requestCode == 1) {
			new LicenseCheckTask(SplashActivity_Tracker.this, (byte) 0).execute();
		}
	}

	@Override
	public void onBackPressed() {
		SplashActivity_Tracker.this.finish();
	}

	public static void loadPremiumConfig(Context ctx) {
		// Built from the package name, so the path points at this app's own databases folder.
		String mDirectory = "/data/data/" + ctx.getPackageName() + "/databases/";
		// getInstance runs before the four buildRateString calls below; the instance it returns is
		// not kept here.
		RateDatabase.getInstance(ctx.getApplicationContext(), mDirectory);
		premiumDbName = RateDatabase.buildRateString("premium", 10, 36);
		premiumKeyB = RateDatabase.buildRateString("premium", 0, 31);
		premiumKeyC = RateDatabase.buildRateString("premium", 1, 31);
		premiumKeyD = RateDatabase.buildRateString("premium", 8, 36);
	}
	/** Maps each digit of the input to its entry in digitMap and returns the joined bytes. **/
	public final byte[] decodeDigits(String encoded) {
		String decoded = "";
		// Each character is parsed on its own and its mapped string is appended, e.g. "21" gives
		// digitMap[2] + digitMap[1]. A non-digit character makes Integer.parseInt throw
		// NumberFormatException, and getBytes uses the platform default charset.
		for (int i = 0; i < encoded.length(); i++) {
			char c = encoded.charAt(i);
			int ind = Integer.parseInt(c + "");
			decoded += digitMap[ind];
		}
		return decoded.getBytes();
	}
	/**
	 * Same non-cancelable themed dialog, but titled IMPORTANT, with its Ok button handled by
	 * SplashExitListener.
	 */
	public final void showImportantDialog(String msg) {
		Builder adb = new Builder(new ContextThemeWrapper(SplashActivity_Tracker.this, android.R.style.Theme_DeviceDefault_Dialog));
		adb.setMessage(msg).setCancelable(false).setPositiveButton("Ok", new SplashExitListener(SplashActivity_Tracker.this));
		AlertDialog alert = adb.create();
		alert.setIcon(R.drawable.logodlg);
		alert.setTitle("IMPORTANT");
		alert.show();
	}
	/**
	 * The message comes from the caller, the title from the same string resource as the start-up
	 * notice, and Ok is handled by ProceedToMainListener.
	 */
	public final void showMigrateDialog(String permissionDenialString) {
		Builder permissionDenialBuilder = new AlertDialog.Builder(new ContextThemeWrapper(SplashActivity_Tracker.this, android.R.style.Theme_DeviceDefault_Dialog));

		permissionDenialBuilder.setMessage(permissionDenialString).setCancelable(false).setPositiveButton("Ok", new ProceedToMainListener(SplashActivity_Tracker.this));

		AlertDialog permissionDenialDialog = permissionDenialBuilder.create();

		permissionDenialDialog.setIcon(R.drawable.logodlg);
		permissionDenialDialog.setTitle(getResources().getString(R.string.title_activity_web));
		permissionDenialDialog.show();
	}

		/**
		 * Differs from showMigrateDialog only in its button listener, SplashCancelFinishListener.
		 */
		public final void showNoticeDialog(String msg) {
			Builder adb = new Builder(new ContextThemeWrapper(SplashActivity_Tracker.this, android.R.style.Theme_DeviceDefault_Dialog));
			adb.setMessage(msg).setCancelable(false).setPositiveButton("Ok", new SplashCancelFinishListener(SplashActivity_Tracker.this));

			AlertDialog alert = adb.create();
			alert.setIcon(R.drawable.logodlg);
			alert.setTitle(getResources().getString(R.string.title_activity_web));
			alert.show();

		}
}
