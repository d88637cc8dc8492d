/*
 * Serves as a grid menu of data-management actions and carries them out. onCreate fills two
 * parallel lists of titles and icons for the grid and passes clicks to DMItemClickListener.
 * performAction compares the action string stored through setAction against these titles and then
 * opens another screen, checks the age of the database file, or checks the network first. Backup
 * and restore go through SaveAs with request codes 1 and 2, and onActivityResult copies the
 * lic_data database file out to the picked .bak file or back from it. The static currentActivity
 * holds the most recently created instance for use by dialogs.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import data_import.DUActivity;

import norvorix.DMDialogOkListener;
import norvorix.DMItemClickListener;
import norvorix.DMDialogCancelListener;
import norvorix.NameIconAdapter;
import norvorix.PolicyDataSource;
import norvorix.DataImporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import util.License;
import util.LicenseReader;

public class DMActivity extends Activity {

	private NameIconAdapter adapter ;
	/**
	 * titles and iconIds are raw lists kept in step: entry i of each describes grid cell i, so an
	 * item added to one must be added at the same position in the other.
	 */
	private ArrayList titles,iconIds ;
	private GridView gridView ;
	/**
	 * Set to the newest instance in onCreate and read by the Reports branch of performAction and
	 * by the license dialog, so it points at whichever DMActivity was created last.
	 */
	public static Activity currentActivity ;
	private AlertDialog.Builder dialogBuilder ;
	/**
	 * action holds the string that setAction stores and performAction compares; filePath and
	 * fileName hold the last location returned from the SaveAs picker.
	 */
	private String filePath ,fileName ,action;
	    
	 /**
	  * Receives the SaveAs result: request code 1 is the backup started from performAction and 2
	  * is the restore. Both read "filepath" and "filename" from the returned "bundle" extra.
	  */
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        if (requestCode == 1) {
	            // A null result Intent, as when the picker is left without a choice, makes the
	            // backup do nothing.
	            if(data != null){
	                Bundle b = data.getBundleExtra("bundle");
	                filePath = b.getString("filepath");
	                fileName = b.getString("filename");

	                File newFile = null;
	                // The .bak suffix is added only when it is missing, compared
	                // case-insensitively: "data" becomes "data.bak", while "DATA.BAK" is used as
	                // given.
	                if(fileName.toLowerCase().endsWith(".bak")){
	                    newFile = new File(filePath+File.separator+fileName);
	                }
	                else{
	                    newFile = new File(filePath+File.separator+fileName+".bak");
	                }


	                try {
						File sd = Environment.getExternalStorageDirectory();
						File data1 = Environment.getDataDirectory();
						// On the device this is /data/data/<package>/databases/lic_data, the same file
						// that the Update Data and Reports branches check.
						String currentDBPath = "/data"+"/" + getPackageName()+ "/databases/lic_data";
						// getDatabasePath gives the app's own lic_data database file, which is the
						// source of the backup copy.
						File currentDB = getDatabasePath("lic_data");
						@SuppressWarnings("resource")
						FileChannel src = null;
						FileChannel dst = null;
						try {
							src = new FileInputStream(currentDB).getChannel();
							dst = new FileOutputStream(newFile).getChannel();
							// transferFrom is asked for src.size() bytes starting at position 0,
							// so the backup receives the database from its start; opening the
							// FileOutputStream has already truncated any existing file of that
							// name.
							dst.transferFrom(src, 0, src.size());
							src.close();
							dst.close();
							Toast.makeText(this, "Data Exported!", Toast.LENGTH_LONG).show();
						} catch (Exception e) {
							e.printStackTrace();
							// A failure shows a toast instead of propagating, so the activity
							// keeps running.
							Toast.makeText(this, "Data export failed!", Toast.LENGTH_LONG).show();
						} finally {
							// The finally block closes the channels when an exception skipped the
							// explicit close calls; closing an already closed channel has no
							// effect.
							closeChannel(src);
							closeChannel(dst);
						}



					} catch (Exception e) {
						e.printStackTrace();
					}
	            }
	        }
	        else if(requestCode==2){
	            // Any exception here, including a null result Intent or a missing bundle, ends in
	            // the same failure toast.
	            try {
	                Bundle b = data.getBundleExtra("bundle");
	                filePath = b.getString("filepath");
	                fileName = b.getString("filename");

	                File oldFile = null;
	                // Same suffix rule as the backup: the name is opened with .bak appended unless
	                // it already ends in it.
	                if(fileName.toLowerCase().endsWith(".bak")){
	                    oldFile = new File(filePath+File.separator+fileName);
	                }
	                else{
	                    oldFile = new File(filePath+File.separator+fileName+".bak");
	                }

	                File sd = Environment.getExternalStorageDirectory();
					File data1 = Environment.getDataDirectory();
					String currentDBPath = "/data"+"/" + getPackageName()+ "/databases/lic_data";
					File currentDB  = getDatabasePath("lic_data");

					@SuppressWarnings("resource")
					FileChannel src = null;
					FileChannel dst = null;
					try {
						src = new FileInputStream(oldFile).getChannel();
						// Opening the output stream truncates the live database file before any
						// byte is copied, so the restore replaces its contents with the chosen
						// backup.
						dst = new FileOutputStream(currentDB).getChannel();
						dst.transferFrom(src, 0, src.size());
						src.close();
						dst.close();
						Toast.makeText(this, "Data Restored!", Toast.LENGTH_LONG).show();
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(this, "Data restore failed!", Toast.LENGTH_LONG).show();
					} finally {
						closeChannel(src);
						closeChannel(dst);
					}
	            } catch (Exception e) {
	                e.printStackTrace();
	                Toast.makeText(this, "Data restore failed!", Toast.LENGTH_LONG).show();
	            }

	        }
	    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid_tracker);
		setTitle(getResources().getString(R.string.Version));
		
		titles =new ArrayList();
		titles.add("Online NB Update");
		titles.add("Online FUP Update");
		titles.add("Offline Data Update");
		titles.add("Update Data");
		titles.add("Backup Data");
		titles.add("Restore Data");
		
		iconIds = new ArrayList();
		iconIds.add(R.drawable.cloud);
		iconIds.add(R.drawable.update_fup);
		iconIds.add(R.drawable.odu);
		iconIds.add(R.drawable.import_data50x50);
		iconIds.add(R.drawable.backup);
		iconIds.add(R.drawable.restore);
		
		adapter =new NameIconAdapter(this, titles, iconIds);
		gridView = (GridView)findViewById(R.id.gridView1);
		gridView.setAdapter(adapter);
		
		Button btnShare =(Button)findViewById(R.id.btnShare);
		// The share button in this layout is hidden on this screen.
		btnShare.setVisibility(View.GONE);
        
		gridView.setOnItemClickListener(new DMItemClickListener(this));
		
		View mainView = findViewById(R.id.layout);

		// Stores this instance for the static dialog helpers that need an Activity.
		DMActivity.currentActivity = this ;
	}
	
	/**
	 * Static accessor that gives outside classes the private adapter.
	 */
	public static NameIconAdapter getAdapter(DMActivity instance){
		return instance.adapter;
	}

	/**
	 * Dispatches on instance.action, which must be set through setAction first; a null action
	 * throws NullPointerException at the first equals. Each branch either starts another activity,
	 * checks the database file, or checks connectivity.
	 */
	public static void performAction(DMActivity instance) {
		
		TelephonyManager tManager = (TelephonyManager) instance
				.getSystemService(Context.TELEPHONY_SERVICE);
		String uid = tManager.getDeviceId();
		String simserial = tManager.getSimSerialNumber();
		if(instance.action.equals("Offline Data Update")){
			instance.startActivity(new Intent(instance.getBaseContext(),MDUActivity.class)); 
        }else if(instance.action.equals("Backup Data")){
        	// Request code 1 routes the picker's answer to the backup branch of onActivityResult;
        	// SaveAs reads the type Save_db.
        	Intent intent =new Intent(instance,SaveAs.class);
        	Bundle b = new Bundle();
			b.putString("type", "Save_db");
			intent.putExtras(b);
			instance.startActivityForResult(intent,1);
		}else if(instance.action.equals("Restore Data")){
			// Request code 2 routes the answer to the restore branch; the type Open_db tells
			// SaveAs which mode to use.
			Intent intent =new Intent(instance,SaveAs.class);
        	Bundle b = new Bundle();
			b.putString("type", "Open_db");
			intent.putExtras(b);
			instance.startActivityForResult(intent,2);
		}else if(instance.action.equals("Update Data")){
        	
        	// Path built by hand to the same database file that backup and restore copy.
        	String dataBasePath="/data/data/"+instance.getPackageName()+"/databases/";
    		String licFileName=dataBasePath+"lic_data";
    		File licFile=new File(licFileName);
    		//COMPARE TIME: a database file modified before this moment is outdated
			Calendar compareTime = GregorianCalendar.getInstance();
			compareTime.set(2013,11,20,15,45,00);
			
    		Calendar myTime =  GregorianCalendar.getInstance();
    		// For a missing file lastModified returns 0, and the exists() check in the next
    		// condition keeps that case from deleting or resetting anything.
    		myTime.setTimeInMillis(licFile.getAbsoluteFile().lastModified());
    		
    		// Only an existing file older than the cutoff is deleted and the database reset; in
    		// every case the import below runs next.
    		if(myTime.getTimeInMillis()<compareTime.getTimeInMillis() && licFile.exists()){
    				
    			licFile.delete();
    			PolicyDataSource importer =PolicyDataSource.getInstance(instance.getApplicationContext(),dataBasePath,instance);
    			importer.resetDatabase();
    		}
       		// Imports the data files into the database path whether or not the reset ran.
       		DataImporter importer =new DataImporter(instance.getApplicationContext(),dataBasePath,instance);
       		importer.importFiles();
    		
		}else if(instance.action.equals("Reports")){
			
        	String dataBasePath="/data/data/"+instance.getPackageName()+"/databases/";
    		String licFileName=dataBasePath+"lic_data";
    		File licFile=new File(licFileName);
    		//COMPARE TIME: a database file modified before this moment is outdated
			Calendar compareTime = GregorianCalendar.getInstance();
			compareTime.set(2013,11,20,15,45,00);
			
    		Calendar myTime =  GregorianCalendar.getInstance();
    		
			// When no file exists, the time used is ten seconds before now, so the check compares
			// the current clock against the cutoff instead of a zero timestamp.
			if(!licFile.exists()){
				myTime.setTimeInMillis(myTime.getTimeInMillis()-10000);
    		}	
    		else{
    			 myTime.setTimeInMillis(licFile.getAbsoluteFile().lastModified());
    		 	}
    		
    		// An older time only shows the reimport message, through currentActivity rather than
    		// instance; otherwise the report menu opens.
    		if(myTime.getTimeInMillis()<compareTime.getTimeInMillis()){
    				
    			DMActivity.showMessageDialog("Database has been outdated,kindly Reimport your data files", DMActivity.currentActivity) ;
    		}else
    		instance.startActivity(new Intent(instance.getBaseContext(),ReportMenuActivity.class));
        	 
		}else{
			

			// Any other action is treated as an online one and needs a network: Wi-Fi is tried
			// first, then mobile, then whatever network is active, and a connecting network counts
			// as connected.
			ConnectivityManager connectivityManager=(ConnectivityManager)instance.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			boolean connected=false ;
			if(activeNetInfo!=null && activeNetInfo.isConnectedOrConnecting()){
				connected=true ;
			}else{
				activeNetInfo=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if(activeNetInfo!=null && activeNetInfo.isConnectedOrConnecting()){
					connected=true ;
				}
				else{
					activeNetInfo=connectivityManager.getActiveNetworkInfo();
					if(activeNetInfo!=null && activeNetInfo.isConnectedOrConnecting()){
						connected=true ;
					}
				}
			}
			
			if(connected==true){
				// Only these two titles start an activity when connected; any other action string
				// that reaches here does nothing while online.
				if(instance.action.equals("Online FUP Update")){
					instance.startActivity(new Intent(instance.getBaseContext(),DUActivity.class)); 
				}else if(instance.action.equals("Online NB Update")){
					instance.startActivity(new Intent(instance.getBaseContext(), UpActivity.class));
				}
		    }else{
		    	
		    	// Without a connection the message dialog is shown on the given instance and
		    	// nothing is started.
		    	DMActivity.showMessageDialog("You cannot be connect to Server at this Time. Please check your mobie network settings and try again.", instance);
		    }
		}
		
	}

	/**
	 * Stores the action string that performAction reads next.
	 */
	public static void setAction(DMActivity instance, String action) {
		instance.action =action ;
		
	}

	/**
	 * Closes the channel if it is present, printing and swallowing any error so that the caller's
	 * finally block cannot throw.
	 */
	private static void closeChannel(FileChannel channel) {
		if (channel != null) {
			try {
				channel.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows a non-cancelable dialog with a single Ok button wired to DMDialogCancelListener; the
	 * themed wrapper gives it the device default dialog style.
	 */
	private static void showMessageDialog(String message, Activity instance) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(instance,android.R.style.Theme_DeviceDefault_Dialog));

		builder.setIcon(R.drawable.logodlg) ;
		builder.setMessage(message)
			   .setCancelable(false)
			   .setPositiveButton("Ok", new DMDialogCancelListener());
				AlertDialog alert = builder.create();
				alert.setTitle(instance.getResources().getString(R.string.title_activity_web));
				alert.show();
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		
		

		return true;
	}
	
	/**
	 * Handles only the license123 item: reads the license and, when one is found, lists its fields
	 * in a dialog; a null license shows nothing. Every item returns true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	  switch (item.getItemId()) {
	  case R.id.license123: {
		  LicenseReader licenseReader =new LicenseReader();
		  License license =licenseReader.readLicense();
		  if(license!=null){
		  // The dialog is built on currentActivity, the last created instance, and kept in the
		  // dialogBuilder field.
		  dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(DMActivity.currentActivity,android.R.style.Theme_DeviceDefault_Dialog));
			dialogBuilder.setMessage("Name : \n  "+license.getName() +"\n\n City : \n  "+license.getCity() +"\n\n "
					+ "Mobile : \n  "+license.getMobile()+"\n\n Registration Id : \n  "
							+ ""+license.getRegistrationCode()+"\n\n Dealer Mobile No. : \n  "+license.getRegMobile())
			.setCancelable(false)
			.setPositiveButton("Ok",new DMDialogOkListener(this));
			AlertDialog alert = dialogBuilder.create();
			alert.setTitle(getResources().getString(R.string.title_activity_web));
			alert.setIcon(R.drawable.logodlg);
			alert.show();
		  }
	    break;
	  }
	  
	  default:
	     
	  }
	  return true;
	}

}
