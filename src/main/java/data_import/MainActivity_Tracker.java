/*
 * Builds the app's home screen: a grid of fourteen labelled icons, a share button, an options menu
 * that shows the stored license, and an exit prompt on back. onCreate fills two parallel lists of
 * labels and drawable ids and hands them to a NameIconAdapter with a TrackerItemClickListener. A
 * choice is stored with setSelectedItem and then acted on by openSelectedItem, which matches the
 * label text and opens a screen, shows a dialog or starts a background task. Per-screen state
 * lives in instance fields reached through static accessors that take the activity;
 * currentActivity, the progress dialog and the key strings are static and shared.
 */
package data_import;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.fenviro.bimadeep.Inscalculator;
import com.fenviro.bimadeep.MainMenuActivity;
import com.ixtalix.tab_bimadeep.Alarm;
import com.ixtalix.tab_bimadeep.ContactUsActivity;
import com.ixtalix.tab_bimadeep.DMActivity;
import com.ixtalix.tab_bimadeep.ExPresentMenuActivity;
import com.ixtalix.tab_bimadeep.LICOnlineActivity;
import com.ixtalix.tab_bimadeep.LICServices;
import com.ixtalix.tab_bimadeep.MainActivity;
import com.ixtalix.tab_bimadeep.R;
import com.ixtalix.tab_bimadeep.ReportMenuActivity;
import com.ixtalix.tab_bimadeep.SplashActivity_Tracker;
import com.ixtalix.tab_bimadeep.UpActivity;
import com.ixtalix.tab_bimadeep.WebActivity;

import norvorix.NameIconAdapter;
import norvorix.PolicyDataSource;
import norvorix.PremiumCalculator2;
import norvorix.TrackerItemClickListener;
import norvorix.TrackerCancelDialogListener;
import norvorix.TrackerClickListener;
import norvorix.LicenseUpdateDialogListener;
import norvorix.ExitActivityDialogListener;
import norvorix.GarbageCollectDialogListener;
import norvorix.ExitAppDialogListener;
import norvorix.CancelTrackerDialogListener;
import norvorix.TrackerDismissDialogListener;
import norvorix.OkDialogListener;
import norvorix.UserInfoTask;
import norvorix.VersionCheckTask;
import norvorix.DataImporter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import util.CompanyInfo;
import util.License;
import util.LicenseReader;

/**
 * Activity for handling application menu
 */
public class MainActivity_Tracker extends Activity{
	/**
	 * Parallel to menuIcons: index i of each list describes the same grid cell. Each label must
	 * equal, character for character, a string tested in openSelectedItem for that method to act
	 * on it.
	 */
	private ArrayList menuLabels;
	private ArrayList menuIcons;
	private GridView gridView;
	private NameIconAdapter gridAdapter;
	private AlertDialog.Builder dialogBuilder;
	private AlertDialog.Builder eulaDialogBuilder;
	/**
	 * Static, so one value is shared by every instance; onCreate overwrites it with the value from
	 * SplashActivity_Tracker, and getKeyText returns whatever was stored last.
	 */
	private static String keyText="?????<><><><<<>>>>///////";
	private static String supportContact="Support 09000000000";
	private UserInfoTask userInfoTask;

	private String selectedItem;
	private String ownerName;
	private String ownerCity;
	private String ownerMobile;
	private String registrationCode;
	private String dealerMobile;
	private String pendingUrl;
	private String pendingMessage;
	/**
	 * Assigned in onCreate to the newest instance. showExitDialog, the license dialog and the
	 * outdated-database message are built on it, so those paths need onCreate to have run first.
	 */
	public static Activity currentActivity;
	private static String passKey="!@#$<>????++++++";
	/**
	 * Cleared by the Version Update choice before a new VersionCheckTask starts; otherwise changed
	 * only through setUpdatePending.
	 */
	private boolean updatePending;
	private VersionCheckTask versionTask;
	/**
	 * Static, so a dialog stored by setProgressDialog is what getProgressDialog returns to any
	 * caller.
	 */
	private static ProgressDialog progressDialog;
	
	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}
	/**
	 * These static accessors take the activity as a parameter because the fields they reach are
	 * instance fields; a null argument throws NullPointerException.
	 */
	public static NameIconAdapter getGridAdapter(MainActivity_Tracker main) {
		return main.gridAdapter;
	}
	
	public static VersionCheckTask getVersionTask(MainActivity_Tracker main) {
		return main.versionTask;
	}
	
	public static String getPassKey() {
		return passKey;
	}
	
	public static String getOwnerName(MainActivity_Tracker main) {
		return main.ownerName;
	}
	
	/**
	 * Non-cancellable confirmation: Yes goes to ExitAppDialogListener and No to
	 * CancelTrackerDialogListener. It is reached from onBackPressed and from the Exit item, and it
	 * replaces the shared dialogBuilder field each time.
	 */
	private void showExitDialog(){
		dialogBuilder=new Builder(new ContextThemeWrapper(currentActivity, android.R.style.Theme_DeviceDefault_Dialog));
		dialogBuilder.setMessage("Are you sure you want to exit?").setCancelable(false)
		.setPositiveButton("Yes",new ExitAppDialogListener(this))
		.setNegativeButton("No",new CancelTrackerDialogListener(this));
		AlertDialog alert=dialogBuilder.create();
		alert.setTitle(getResources().getString(R.string.title_activity_web));
		alert.setIcon(R.drawable.logodlg);
		alert.show();
	}
	
	
	public static void setProgressDialog(ProgressDialog progressDialog) {
		MainActivity_Tracker.progressDialog = progressDialog;
	}
	/**
	 * Needs setSelectedItem to have stored a non-null label, or the first equals call throws. The
	 * labels are tested in order: offline screens and local data tasks first, then a single
	 * connectivity check, then the web-backed and online items. With no connection, every label
	 * not matched before the check, including an unknown one, shows the connection message. With a
	 * connection, an unknown label does nothing.
	 */
	public static void openSelectedItem(MainActivity_Tracker main) {
		Intent intent;
		

		// Read before any branch runs; only the web-report branches use them, as query parameters
		// alongside CompanyInfo.companyNameRegistration.
		TelephonyManager tMgr=(TelephonyManager)main.getSystemService(Context.TELEPHONY_SERVICE);
		String imino=tMgr.getDeviceId();
		String mobno=tMgr.getSimSerialNumber();
		
		if(main.selectedItem.equals("Premium Calculator")){
			intent=new Intent(main.getBaseContext(), MainMenuActivity.class);
			
			main.startActivity(intent);	
		}else if(main.selectedItem.equals("Insurance Calculator")){
			intent=new Intent(main.getBaseContext(), Inscalculator.class);
			
			main.startActivity(intent);	
		}else if(main.selectedItem.equals("Cocktail")){
			// The reset happens before startActivity, so the counter is already cleared when
			// MainActivity is created.
			PremiumCalculator2.resetInstanceCount();
			intent=new Intent(main.getBaseContext(), MainActivity.class);
			
			main.startActivity(intent);	
		}else if(main.selectedItem.equals("Excellent presentation")){
			intent=new Intent(main.getBaseContext(), ExPresentMenuActivity.class);
			main.startActivity(intent);	
		}else if(main.selectedItem.equals("Exit")){
			main.showExitDialog();
			
		}else if(main.selectedItem.equals("Contact Us")){
			intent=new Intent(main.getBaseContext(), ContactUsActivity.class);
			main.startActivity(intent);	
			
		}else if(main.selectedItem.equals("Import Data")){
			
			// The path is built from the package name and points into the app's private databases
			// directory.
			String destPath="/data/data/"+main.getPackageName()+"/databases/";
			String fileName=destPath+"lic_data";
			File databaseFile=new File(fileName);
			// Fixed cutoff moment; set does not touch the milliseconds field, so the cutoff keeps
			// whatever millisecond value getInstance returned.
			Calendar specifiedCal=GregorianCalendar.getInstance();
			specifiedCal.set(2013, 11, 20, 15, 45, 0);
			Calendar modCal=GregorianCalendar.getInstance();
			modCal.setTimeInMillis(databaseFile.getAbsoluteFile().lastModified());
			
			// If the file is older than the cutoff, it is deleted and the database is reset before
			// importing. The exists test matters because lastModified returns 0 for a missing
			// file, which would otherwise always count as older. In every case DataImporter then
			// imports into destPath.
			if(modCal.getTimeInMillis()< specifiedCal.getTimeInMillis() && databaseFile.exists()){
				databaseFile.delete();
				PolicyDataSource.getInstance(main.getApplicationContext(), destPath,main).resetDatabase();
			}
			
			DataImporter dataImporter=new DataImporter(main.getApplicationContext(), destPath,main);
			dataImporter.importFiles();
		}
		// SMS reminders are sent from the premium due, lapsed and outstanding reports.
		else if(main.selectedItem.equals("Servicing Reports") || main.selectedItem.equals("SMS Reminder")){
			
			String destPath="/data/data/"+main.getPackageName()+"/databases/";
			String fileName=destPath+"lic_data";
			File databaseFile=new File(fileName);
			Calendar specifiedCal=GregorianCalendar.getInstance();
			specifiedCal.set(2013, 11, 20, 15, 45, 0);
			Calendar modCal=GregorianCalendar.getInstance();
			// A missing file is given a time of ten seconds before now, so reports open only when
			// the clock is over ten seconds past the cutoff. An existing file must have been
			// modified at or after the cutoff.
			if(databaseFile.exists()){
				modCal.setTimeInMillis(databaseFile.getAbsoluteFile().lastModified());
			}else{
				modCal.setTimeInMillis(modCal.getTimeInMillis()-10000);
			}
			
			// Older than the cutoff shows the reimport message on currentActivity instead of
			// opening ReportMenuActivity.
			if(modCal.getTimeInMillis()< specifiedCal.getTimeInMillis()){
				showOkDialog("Database has been outdated,kindly Reimport your data files", currentActivity);
			}else{
				intent=new Intent(main.getBaseContext(), ReportMenuActivity.class);
				main.startActivity(intent);
			}
			
		}else if(main.selectedItem.equals("ASK LIC Services")){
			intent=new Intent(main.getBaseContext(), LICServices.class);
			main.startActivity(intent);	
		}else if(main.selectedItem.equals("Data Management")){
			intent=new Intent(main.getBaseContext(), DMActivity.class);
			main.startActivity(intent);
			
		}else if(!isNetworkAvailable(main)){
			String msg="You cannot be connect to server at this Time. Please check your mobie network settings and try again.";
			showOkDialog(msg, main);
		}
		else if(main.selectedItem.equals("Branch Address")){
			intent=new Intent(main.getBaseContext(), WebActivity.class);
			// WebActivity receives its address as the url string inside a nested Bundle stored
			// under the extra name bundle. Every web branch below uses the same shape.
			Bundle bundle=new Bundle();
			bundle.putString("url","http://licindia.in/branch_locator.htm");
			intent.putExtra("bundle",bundle);
			main.startActivity(intent);
			
			}
		

		else if(main.selectedItem.equals("Policy Status")){
			intent=new Intent(main.getBaseContext(), WebActivity.class);
			Bundle bundle=new Bundle();
			
			bundle.putString("url","http://tracker.vendor.example/policystatus.aspx?imino="+imino+"&mobno="+mobno+"&cname="+CompanyInfo.companyNameRegistration);
			intent.putExtra("bundle",bundle);
			main.startActivity(intent);
			
			}
		
	
		
		else if(main.selectedItem.equals("Loan Available")){
			intent=new Intent(main.getBaseContext(), WebActivity.class);
			Bundle bundle=new Bundle();
			
			bundle.putString("url","http://tracker.vendor.example/LoanEligibility.aspx?imino="+imino+"&mobno="+mobno+"&cname="+CompanyInfo.companyNameRegistration);
			intent.putExtra("bundle",bundle);
			main.startActivity(intent);
			
			}
		else if(main.selectedItem.equals("Surrender Value")){
			intent=new Intent(main.getBaseContext(), WebActivity.class);
			Bundle bundle=new Bundle();
			
			bundle.putString("url","http://tracker.vendor.example/SurrenderValue.aspx?imino="+imino+"&mobno="+mobno+"&cname="+CompanyInfo.companyNameRegistration);
			intent.putExtra("bundle",bundle);
			main.startActivity(intent);
			
			}
		
		else if(main.selectedItem.equals("Bonus")){
			intent=new Intent(main.getBaseContext(), WebActivity.class);
			Bundle bundle=new Bundle();
			
			bundle.putString("url","http://tracker.vendor.example/AccruedBonus.aspx?imino="+imino+"&mobno="+mobno+"&cname="+CompanyInfo.companyNameRegistration);
			intent.putExtra("bundle",bundle);
			main.startActivity(intent);
			
			}
		else if(main.selectedItem.equals("Revival Quotation")){
			intent=new Intent(main.getBaseContext(), WebActivity.class);
			Bundle bundle=new Bundle();
			
			bundle.putString("url","http://tracker.vendor.example/revival.aspx?imino="+imino+"&mobno="+mobno+"&cname="+CompanyInfo.companyNameRegistration);
			intent.putExtra("bundle",bundle);
			main.startActivity(intent);
			
			}
		else if(main.selectedItem.equals("Doctor's List")){
			intent=new Intent(main.getBaseContext(), WebActivity.class);
			Bundle bundle=new Bundle();
			
			bundle.putString("url","http://licindia.in/doctor_locator.htm");
			intent.putExtra("bundle",bundle);
			main.startActivity(intent);
			
			}
		else if(main.selectedItem.equals("Premium Certficate")){
			intent=new Intent(main.getBaseContext(), WebActivity.class);
			Bundle bundle=new Bundle();
			
			bundle.putString("url","http://tracker.vendor.example/premiumstatement.aspx?imino="+imino+"&mobno="+mobno+"&cname="+CompanyInfo.companyNameRegistration);
			intent.putExtra("bundle",bundle);
			main.startActivity(intent);
			
			}
		else if(main.selectedItem.equals("Bank Details")){
			intent=new Intent(main.getBaseContext(), WebActivity.class);
			Bundle bundle=new Bundle();
			
			bundle.putString("url"," http://tracker.vendor.example/ifsc.html");
			intent.putExtra("bundle",bundle);
			main.startActivity(intent);
			
			}
		
		else if(main.selectedItem.equals("LIC Login")){
			intent=new Intent(main.getBaseContext(), LICOnlineActivity.class);
			main.startActivity(intent);
		}	
		else if(main.selectedItem.equals("Online FUP Update")){
			intent=new Intent(main.getBaseContext(), DUActivity.class);
			main.startActivity(intent);	
			
		}
		else if(main.selectedItem.equals("Online NB Update")){
			intent=new Intent(main.getBaseContext(), UpActivity.class);
			main.startActivity(intent);	
			
		}
		else if(main.selectedItem.equals("Update User Info")){
			// The task is kept in userInfoTask and runs asynchronously, so this method returns
			// before it finishes.
			main.userInfoTask=new UserInfoTask(main, (byte) 0);
			main.userInfoTask.execute();
		}
		else if(main.selectedItem.equals("Version Update")){
			
			// Clearing the flag first makes isUpdatePending read false until setUpdatePending is
			// called again. Keeping the task lets getVersionTask return it.
			main.updatePending=false;
			main.versionTask=new VersionCheckTask(main, (byte) 0);
			main.versionTask.execute();
			
		}
	
	}
	public static void setVersionTask(MainActivity_Tracker main,VersionCheckTask versionTask) {
		main.versionTask = versionTask;
	}
	
	public static void setOwnerName(MainActivity_Tracker main, String name) {
		
		main.ownerName = name;
		
	}
	
	public static void setUpdatePending(MainActivity_Tracker main,boolean updatePending) {
		main.updatePending = updatePending;
	}
	public static void showMessage(String message,Activity act){
		showOkDialog(message, act);
	}
	/**
	 * Checks Wi-Fi, then mobile, then the active network, and returns true as soon as one is
	 * connected or connecting. A null NetworkInfo from any lookup counts as unavailable. The
	 * queries need the network-state permission.
	 */
	public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        
        boolean isAvailable=false;
        
        NetworkInfo activeNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if(activeNetworkInfo!=null && activeNetworkInfo.isConnectedOrConnecting()){
			isAvailable=true;
		}else{
			activeNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if(activeNetworkInfo!=null && activeNetworkInfo.isConnectedOrConnecting()){
				isAvailable=true;
			}else{
				activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
				if(activeNetworkInfo!=null &&activeNetworkInfo.isConnectedOrConnecting()){
					isAvailable=true;
				}
			}
		}
        
        return isAvailable;
        
}
	public static boolean isUpdatePending(MainActivity_Tracker main) {
		return main.updatePending;
	}
	public static String getKeyText(){
		return keyText;
	}
	
	public static String getDealerMobile(MainActivity_Tracker main) {
		return main.dealerMobile;
	}
	/**
	 * Wrapped in a chooser so the user picks the receiving app each time; any app that accepts
	 * text/plain for ACTION_SEND is listed.
	 */
	public static void shareApp(MainActivity_Tracker mainActivity){
		Intent intent = new Intent(android.content.Intent.ACTION_SEND); 
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Tab Bimadeep-LIC Software URL" );
		intent.putExtra(android.content.Intent.EXTRA_TEXT,"Dear Friends, Kindly Download The Tab Bimadeep (LIC) Software By Clicking The Below Link.\n"
				+ "https://play.google.com/store/apps/details?id=com.ixtalix.tab_bimadeep");
		intent.setType("text/plain");
		
		mainActivity.startActivity(Intent.createChooser(intent, "Choose an Email client :"));		 
	 }
	
	public static void setPendingMessage(MainActivity_Tracker main,String message) {
		main.pendingMessage = message;
	}
	/**
	 * Used by openSelectedItem and showMessage. It shows a non-cancellable dialog themed on the
	 * given activity, with one button handled by TrackerDismissDialogListener. The activity must
	 * still be attached, because it hosts the window and supplies the title resource.
	 */
	private static void showOkDialog(String msg, Activity act) {
		AlertDialog.Builder dialogBuilder = new Builder(new ContextThemeWrapper(act, android.R.style.Theme_DeviceDefault_Dialog));
		dialogBuilder.setIcon(R.drawable.logodlg);
		dialogBuilder.setMessage(msg).setCancelable(false).setPositiveButton("Ok",new TrackerDismissDialogListener());
		AlertDialog alert=dialogBuilder.create();
		alert.setTitle(act.getResources().getString(R.string.title_activity_web));
		alert.show();
	}
	public static String getOwnerMobile(MainActivity_Tracker main) {
		return main.ownerMobile;
	}
	
	public static void setOwnerCity(MainActivity_Tracker main, String city) {
		main.ownerCity = city;
		
	}
	
	public static String getRegistrationCode(MainActivity_Tracker main) {
		return main.registrationCode;
	}

	public static void setOwnerMobile(MainActivity_Tracker main, String mobile) {
		main.ownerMobile = mobile;
		
	}

	public static String getPendingMessage(MainActivity_Tracker main) {
		return main.pendingMessage;
	}

	public static void setRegistrationCode(MainActivity_Tracker main, String regCode) {
		main.registrationCode = regCode;
		
	}

	public static String getPendingUrl(MainActivity_Tracker main) {
		return main.pendingUrl;
	}

	public static void setDealerMobile(MainActivity_Tracker main, String mobile) {
		main.dealerMobile = mobile;
		
	}

	public static String getOwnerCity(MainActivity_Tracker main) {
		return main.ownerCity;
		
	}

	public static void setPendingUrl(MainActivity_Tracker main, String url) {
		main.pendingUrl = url;
		
	}

	public static void setSelectedItem(MainActivity_Tracker main, String item) {
		main.selectedItem = item;
	}

	/**
	 * Unlike showOkDialog, this builds on this instance rather than a passed activity and offers
	 * OK and Cancel, routed to OkDialogListener and TrackerCancelDialogListener.
	 */
	public final void showConfirmDialog(String msg) {
		AlertDialog.Builder dialogBuilder = new Builder(
				new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog));
		dialogBuilder
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("OK", new OkDialogListener(MainActivity_Tracker.this))
				.setNegativeButton("Cancel", new TrackerCancelDialogListener(MainActivity_Tracker.this));
		AlertDialog alert=dialogBuilder.create();
		alert.setIcon(R.drawable.logodlg);
		alert.setTitle(getResources().getString(R.string.title_activity_web));
		alert.show();
	}
	
	/**
	 * Back never finishes the activity directly; it always goes through the exit confirmation.
	 */
	@Override
	public void onBackPressed() {
		showExitDialog();
	}
	
	/**
	 * Order matters: the layout must be set before any findViewById, both lists must be complete
	 * before the adapter is built, and currentActivity is assigned only after the license dialog,
	 * which uses this instance directly.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity_tracker);
		
		this.setTitle(getResources().getString(R.string.Version));
		
		menuLabels=new ArrayList();
		menuLabels.add("LIC Login");
		menuLabels.add("ASK LIC Services");
		menuLabels.add("Branch Address");
		menuLabels.add("Doctor's List");
		menuLabels.add("Premium Calculator");
		menuLabels.add("Insurance Calculator");
		menuLabels.add("Cocktail");
		menuLabels.add("Excellent presentation");
		
		menuLabels.add("Data Management");
		menuLabels.add("Servicing Reports");
		menuLabels.add("SMS Reminder");
		menuLabels.add("Update User Info");
		menuLabels.add("Contact Us");
		
		menuLabels.add("Exit");
		
		
		menuIcons=new ArrayList();
		
		menuIcons.add(R.drawable.lic_online);
		
		menuIcons.add(R.drawable.asklic);
		menuIcons.add(R.drawable.branch_details);
		menuIcons.add(R.drawable.doctors_details70x70);
		menuIcons.add(R.drawable.fenbetec);
		menuIcons.add(R.drawable.financial_calculator);
		menuIcons.add(R.drawable.cocktail50x50);
		menuIcons.add(R.drawable.ready_made);
		
		menuIcons.add(R.drawable.dbm);
		menuIcons.add(R.drawable.report50x50);
		menuIcons.add(R.drawable.sms_reminder50x50);
		menuIcons.add(R.drawable.c90);
		menuIcons.add(R.drawable.contact_us50x50);
		menuIcons.add(R.drawable.exit50x50);
		
		// Pushed into MainActivity's static lists here, so they exist only after this screen has
		// been created. Arrays.asList returns fixed-size lists backed by these arrays.
		String[] plans={"189","814","815","816","817","818","820","821","827","828","830","832","833","834","835"};
		String[] restrictedSchedule={"822","823","904"};
		MainActivity.sc_array=Arrays.asList(restrictedSchedule);
		MainActivity.pc_array=Arrays.asList(plans);
		
		// From here on, getPassKey and getKeyText return the values held by
		// SplashActivity_Tracker.
		passKey=SplashActivity_Tracker.premiumKeyB;
		keyText=SplashActivity_Tracker.premiumKeyC;
		gridAdapter=new NameIconAdapter(MainActivity_Tracker.this, menuLabels, menuIcons);
		gridView=(GridView)findViewById(R.id.gridView1);
		gridView.setAdapter(gridAdapter);
		
		// Shown only while SplashActivity_Tracker.noticeShown is false. Agree goes to
		// LicenseUpdateDialogListener and Reject to ExitActivityDialogListener; the dialog is not
		// cancellable, so back cannot dismiss it.
		if(!SplashActivity_Tracker.noticeShown){
			eulaDialogBuilder=new Builder(MainActivity_Tracker.this);
			eulaDialogBuilder.setTitle(getResources().getString(R.string.app_name));
			eulaDialogBuilder.setMessage(CompanyInfo.eula).
			setCancelable(false).
			setPositiveButton("Agree", new LicenseUpdateDialogListener(MainActivity_Tracker.this)).
			setNegativeButton("Reject", new ExitActivityDialogListener(MainActivity_Tracker.this));
			AlertDialog alert=eulaDialogBuilder.create();
			alert.setIcon(R.drawable.logodlg);
			alert.setTitle(getResources().getString(R.string.app_name));
			alert.show();
		}
		
		
		gridView.setOnItemClickListener(new TrackerItemClickListener(MainActivity_Tracker.this));
		
		
		LinearLayout mainLayout=(LinearLayout)findViewById(R.id.layout);
		mainLayout.setBackgroundColor(getResources().getColor(R.color.white_color));
			
		currentActivity=MainActivity_Tracker.this;
		
		Button btnShare=(Button)findViewById(R.id.btnShare);
		btnShare.setOnClickListener(new TrackerClickListener(MainActivity_Tracker.this));
		
		new Alarm();
        Alarm.scheduleAlarm(getApplicationContext());
		
	}


	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	/**
	 * Only license123 has behaviour: it reads the stored license and, when one exists, lists the
	 * owner and dealer details. A null license shows nothing. Every item, handled or not, returns
	 * true, so each selection is reported as consumed.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		
		if (item.getItemId() == R.id.license123) {
			LicenseReader reader=new LicenseReader();
			License license=reader.readLicense();
			if(license!=null){
				dialogBuilder=new Builder(new ContextThemeWrapper(currentActivity, android.R.style.Theme_DeviceDefault_Dialog));

				dialogBuilder.setMessage("Name : \n  "+license.getName()+
						"\n\n City : \n  "+license.getCity()+
						"\n\n Mobile : \n  "+license.getMobile()+
						"\n\n Registration Id : \n  "+license.getRegistrationCode()+
						"\n\n Dealer Mobile No. : \n  "+license.getRegMobile()).
						setCancelable(false).
						setPositiveButton("Ok",new GarbageCollectDialogListener(MainActivity_Tracker.this));

				AlertDialog alert=dialogBuilder.create();
				alert.setTitle(getResources().getString(R.string.title_activity_web));
				alert.setIcon(R.drawable.logodlg);
				alert.show();
			}
			
			return true;

		}


		
		return true;
	}
}
