/*
 * Gates entry to the app on a stored, device-bound license checked at launch, and only before a
 * fixed cutoff time. With a network, onCreate calls connectToServer, which starts a
 * LicenseValidator or, when offline, shows a dialog offering network settings or a retry. Without
 * a network, it reads the stored License and compares the encoded user code with the device id. It
 * opens Start_app only when the current time falls within one month after the license's stored
 * timestamp; otherwise it deletes the license and shows a dialog or exits. encode and decodeBytes
 * both read codeTable, so it must be assigned from CustomMath.arr before either runs.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.ixtalix.tab_bimadeep.R;

import norvorix.ExitDialogListener;
import norvorix.LicenseValidator;
import norvorix.RetryDialogListener;
import norvorix.WirelessSettingsDialogListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import welsarel.CustomMath;
import welsarel.License;

public class SplashActivity2 extends Activity {

	/**
	 * Lookup table whose entries are matched by their first character and identified by their
	 * index; it stays null until connectToServer or the offline branch of onCreate assigns it.
	 */
	private String[] codeTable ;
	private String message;
	private static String supportContact="Sample 01234567890";
	
	public static String getMessage(SplashActivity2 sa)
	{
		return sa.message;
	}
	
	/**
	 * For each character of key, appends the index of every table entry whose first character
	 * matches. A character matching only entry 12 appends "12", so the result can hold more digits
	 * than key has characters. Unmatched characters add nothing, and an empty key gives "".
	 */
	private String encode(String key)
	{
		String code = "";
		for (int i=0 ;i< key.length() ;i++)
		{
			char ch = key.charAt(i);
			for (int j=0 ;j<codeTable.length; j++)
			{
				if (key.charAt(i) == codeTable[j].charAt(0))
				{
					code += j; 					
				}
			}
		}
		return code;
	}
	
	public static void setMessage(SplashActivity2 sa,String msg)
	{
		sa.message=msg;
	}
	
	/**
	 * Checks Wi-Fi, then mobile, then the active network, returning true at the first that is
	 * connected or connecting; it returns false only when all three are null or disconnected.
	 */
	private static boolean isNetworkAvailable(Context context) {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    if ( (wifiInfo != null) && (wifiInfo.isConnectedOrConnecting()) ) {
	      return true;
	    }
	    NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	    if ( (mobileInfo != null) && (mobileInfo.isConnectedOrConnecting()) ) {
	      return true;
	    }
	    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		if ( (activeNetwork != null) && (activeNetwork.isConnectedOrConnecting()) ) 
				{
				  return true;
				}
	    return false;
	  }
	
	public final void connectToServer()
	{	
		File f,path;
		f =  Environment.getExternalStorageDirectory();
		 path = new File(f, "Android/data/data/bm.bm");	
		
		// Assigns the table on this path; the offline path in onCreate assigns it separately.
		codeTable = CustomMath.arr;
		//check for internet connection
		if(isNetworkAvailable(getApplicationContext()))
		{
		// The validator is constructed with this activity and started with no arguments, and this
		// method returns right after starting it.
		new LicenseValidator(this, (byte) 0).execute(new Void[0]);			
		}
		else{
			// The dialog is not cancelable, so the user must choose either network settings or a
			// retry.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setMessage("You cannot be connect to Server at this Time. Please check your mobie network settings and try again.")
		           .setCancelable(false)
		           .setPositiveButton("Network Settings", new WirelessSettingsDialogListener(this))
		           .setNegativeButton("Try Again", new RetryDialogListener(this));
		    AlertDialog alert = builder.create();
		    alert.setTitle(getResources().getString(R.string.app_name));
		    alert.show();
		}
		
		
	}
/**
 * Non-cancelable dialog whose only button is handled by ExitDialogListener.
 */
public final void showMessageDialog(String message)
{
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(message)
           .setCancelable(false)
           .setPositiveButton("Ok", new ExitDialogListener(this));
    AlertDialog alert = builder.create();
    alert.setIcon(R.drawable.logodlg);
    alert.setTitle(getResources().getString(R.string.app_name));
    alert.show();
}

/**
 * Each character of msg must be one decimal digit, used as an index into codeTable. For "02",
 * codeTable[0] and codeTable[2] are joined and returned as bytes in the platform default charset.
 * A non-digit throws NumberFormatException, and only indexes 0 to 9 can be reached.
 */
public final byte[] decodeBytes(String msg)
{
	String decode="";
	for (int i=0;i<msg.length();i++)
	{
		char ch= msg.charAt(i);
		int ind = Integer.parseInt(ch+"");
		decode+=codeTable[ind];
	}
	return decode.getBytes();
}

@Override
public void onBackPressed() {	
	finish();
}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);		
		
		//the license checks only run before a fixed cutoff date
		Calendar gc = GregorianCalendar.getInstance();
		// The current time is read before gc is reused for the cutoff, so these two steps must
		// stay in this order.
		long appCurrentTime =gc.getTimeInMillis();
		// Calendar months are zero-based here, and set keeps the current time of day; at or after
		// the cutoff, onCreate only shows the layout.
		gc.set(2014, 6, 10);
		long appLaunchTime = gc.getTimeInMillis();
		if(appCurrentTime<appLaunchTime)
		{	
		if (isNetworkAvailable(getApplicationContext()))
			connectToServer();
		else	
		{
		try {
			// Blocks the UI thread for one second before the stored license is read.
			Thread.sleep(1000);
			} catch (InterruptedException e) {			
			e.printStackTrace();
			}
		
		License licobj = new License();
		codeTable = CustomMath.arr;
		// A null result means there is no stored license, which leads to the server path below.
		License lic = licobj.getLicense();
		if(lic!=null)
		{
			TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
			String deviceid =  tm.getDeviceId().toString();
		
			//check license file validity:device id
			Calendar cal = GregorianCalendar.getInstance(); 
			try {
				// The user code bytes are read as UTF-8 and encoded, and the result must equal the
				// device id exactly.
				if(encode(new String(lic.getUserCode(),"UTF-8")).equals(deviceid))
				{		
					//calculate month period
				long lmil = Long.parseLong(new String(lic.getDate(),"UTF-8"));				
				Calendar licGC = GregorianCalendar.getInstance();
				licGC.setTimeInMillis(lmil);
				// The valid window runs from lmil to one calendar month later; adding a month to a
				// date on the 31st clamps it to the last day of a shorter month.
				licGC.add(Calendar.MONTH, 1);
				long validToTime = licGC.getTimeInMillis();
				if(cal.getTimeInMillis()<=validToTime)
				{
				// A license timestamp later than the current time is rejected as well.
				if(cal.getTimeInMillis()>=lmil)
				{
					//start	
				final Intent iLaunch = new Intent(SplashActivity2.this,Start_app.class);
				startActivity(iLaunch);
				// Finishing means Back from Start_app does not return to the splash screen.
				finish();
				}
				else
				{
					licobj.deleteLicense();
					showMessageDialog("Please Update Your License (On Your Mobile Internet and Re-Launch Application).");
				}
				}
				else
				{
					licobj.deleteLicense();
					showMessageDialog("Please Update Your License (On Your Mobile Internet and Re-Launch Application).");
				}
				
				}
				else
				{
					// A device mismatch deletes the license and ends the process with no message.
					licobj.deleteLicense();
					System.exit(0);
				}
				} catch (UnsupportedEncodingException e) {					
					e.printStackTrace();
					System.exit(0);
				}
		}
		
		//no stored license: check with the server
		else{
			connectToServer();	
		}
		}
		}
	}

}
