package com.ixtalix.tab_bimadeep;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.util.Log;

import norvorix.RateDatabase;
import norvorix.UpdateCheckTask;

/**
 * Receiver for the repeating alarm. Each broadcast takes a partial wake lock, reloads the premium
 * rate string and starts UpdateCheckTask if any network is up.
 */
public class Alarm extends BroadcastReceiver {

	 private static String statusText="";
	 private static String premium="";
	 private Context context;
	 private PowerManager.WakeLock wakeLock;

	public static Context getContext(Alarm alarm) {
		return alarm.context;
	}

	public static PowerManager.WakeLock getWakeLock(Alarm alarm) {
		return alarm.wakeLock;
	}

	        @Override
	        public void onReceive(Context context, Intent intent) {
	           this.context=context;
	           PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
	           // getWakeLock and getContext let UpdateCheckTask, which is given this instance,
	           // reach the lock and context held here.
	           wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
	           wakeLock.acquire();
	           String DB_PATH="/data/data/" + context.getPackageName() + "/databases/";
	           
	           RateDatabase.getInstance(context.getApplicationContext(), DB_PATH);
		  		// premium is static, so getPremium returns the value from the most recent
		  		// broadcast, or "" before the first one.
		  		premium =RateDatabase.buildRateString("premium",1, 31);
	     		Log.d("onreceive", "from on receive");
		  	  		ConnectivityManager cm =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 

		  		    boolean isConnected = false; 

		  		    // Wi-Fi, then mobile, then the active network are tried. A null result means
		  		    // that type is unavailable, and connected or connecting on any one is enough.
		  		    NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
		  		    if (networkInfo != null && networkInfo.isConnectedOrConnecting()) { 
		  		        isConnected = true; 
		  		    } else { 
		  		        networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); 
		  		        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) { 
		  		            isConnected = true; 
		  		        } else { 
		  		            networkInfo = cm.getActiveNetworkInfo(); 
		  		            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) { 
		  		                isConnected = true; 
		  		            } 
		  		        } 
		  		    } 
		  		    if(isConnected)
		  		    {
		  		    	this.context.getPackageName();
		  		    	new UpdateCheckTask(this).execute(new String[0]);
		  		    }

	     	 }

	     	        public static void scheduleAlarm(Context context) {
	     	        	// Cancelling a PendingIntent with the same request code and intent first
	     	        	// leaves a single schedule however often this runs. Failures while
	     	        	// cancelling are ignored.
	     	        	try {
	     	        	PendingIntent pintent = PendingIntent.getBroadcast(context, 0, new Intent(context, Alarm.class), 0);
	        	          AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE); 
	        	          alarmManager.cancel(pintent);
	        	          
	     	        	}
	     	        	catch(Exception ex)
	     	        	{
	     	        		
	     	        	}
	     	        	
			              AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE); 
	     	           	 PendingIntent pintent = PendingIntent.getBroadcast(context, 0, new Intent(context, Alarm.class), 0);
	     	               
	     	          // RTC_WAKEUP fires once right away, then every 6 h (6*60*60*1000 =
	     	          // 21,600,000 ms), waking the device.
	     	          alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 6 * 60 * 60 *1000L, pintent);

	     	        }
	public static String getPremium() {
		return premium;
	}

	}
