/*
 * Splash screen that reads the device ID, records the app status as "Registered", and runs
 * ImeiCheckTask with that ID one second later. showRiskDialog shows an alert that cannot be
 * cancelled, whose OK button is handled by FinishDialogListener.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Menu;

import norvorix.FinishDialogListener;
import norvorix.ImeiCheckTask;

import register.AppStatus;

public class SplashActivity2 extends Activity 
{
	private AppStatus appStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_activity2);
		TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId requires the READ_PHONE_STATE permission.
		String IMEI_NO = tel.getDeviceId();
		Handler h = new Handler();
		appStatus = new AppStatus(getApplicationContext());
		appStatus.setAppStatus("Registered");
		h.postDelayed(new ImeiCheckTask(this, IMEI_NO), 1000);
	}
	
	
	public static void showRiskDialog(String msg, Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Not cancellable, so the back button cannot dismiss it; only OK closes it.
		builder.setMessage(msg).setCancelable(false).setPositiveButton("Ok", new FinishDialogListener(activity));
		AlertDialog alert = builder.create();
		alert.setTitle("Your Phone at high Risk...");
		alert.show();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Returns true without adding any items.
		return true;
	}


}
