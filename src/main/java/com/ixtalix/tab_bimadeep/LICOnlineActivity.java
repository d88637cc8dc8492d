/*
 * Shows a grid of eight named online-service entries and, once one is picked, opens a web page for
 * it in W2Activity if a network is available. onCreate fills two lists, labels and drawable ids,
 * in matching order, hands both to NameIconAdapter and attaches LicOnlineItemClickListener. It may
 * first show an agreement dialog. The static accessors give outside classes a way to reach the
 * private adapter and selection. setSelectedItem must run before openSelectedItem, because
 * openSelectedItem calls equals on the stored label.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import norvorix.LicOnlineCancelClickListener;
import norvorix.DismissFinishListener;
import norvorix.LicOnlineItemClickListener;
import norvorix.NameIconAdapter;
import norvorix.TrackerAcceptListener;

import java.util.ArrayList;

import util.CompanyInfo;

public class LICOnlineActivity extends Activity {

	private GridView gridView;
	/**
	 * Set to the most recently created instance at the end of onCreate, so code without a
	 * reference to the activity can still reach it.
	 */
	public static Activity currentActivity;
	private AlertDialog.Builder builder;
	/**
	 * Label of the grid entry last chosen. It is null until setSelectedItem runs, and
	 * openSelectedItem dereferences it.
	 */
	private String selected;
	/**
	 * Kept in step with icons_online: onCreate gives each list eight entries, and entry i of one
	 * goes with entry i of the other.
	 */
	private ArrayList names_online;
	private ArrayList icons_online;	
	private NameIconAdapter adapter_online;
	
	public static NameIconAdapter getAdapter(LICOnlineActivity activity)
	{
		return activity.adapter_online;
	}
	
	/**
	 * Works out connectivity first, then matches the stored label against fixed strings and starts
	 * W2Activity with the matching page address. A label with no matching branch does nothing.
	 * With no connection, a non-cancelable error dialog is shown instead.
	 */
	public static void openSelectedItem(LICOnlineActivity activity) 
	{		
		boolean connected = false;

		// The device and SIM identifiers are read but not used.
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		tm.getDeviceId();
		tm.getSimSerialNumber();

			// Checks Wi-Fi first, then mobile, then the active network. A network that is only
			// connecting counts as connected here.
			ConnectivityManager conMan = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo net_wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (net_wifi != null && net_wifi.isConnectedOrConnecting()) {
				connected = true;
			}
			else
			{
				NetworkInfo net_mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (net_mobile != null && net_mobile.isConnectedOrConnecting()) {
					connected = true;
				}
				else
				{
					// The last fallback covers any active transport that the two typed lookups
					// above do not.
					NetworkInfo activeNetInfo = conMan.getActiveNetworkInfo();
					if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting() ) {
						connected = true;
					}
				}				
			}

			if ( connected ) {
				// Matching uses exact string equality against the labels added in onCreate. If a
				// label changes there, it must change here too, or that entry silently does
				// nothing.
				if(activity.selected.equals("Agent Login"))
				{
					// The address goes into a nested Bundle under the "bundle" extra, keyed "url",
					// not into a top-level string extra.
					Intent in=new Intent(activity.getBaseContext(),W2Activity.class);

					Bundle b=new Bundle();
					b.putString("url", "https://customer.onlinelic.in/MobileWeb/AgentLogin.jsp");

					in.putExtra("bundle", b);
					activity.startActivity(in);
				}
				else if(activity.selected.equals("Portal Login (DO/Agent/CLIA)"))
				{
					Intent in=new Intent(activity.getBaseContext(),W2Activity.class);

					Bundle b=new Bundle();

					b.putString("url", "https://customer.onlinelic.in/LICEPS/Login/begin.do");
					in.putExtra("bundle", b);
					activity.startActivity(in);
				}
				else if(activity.selected.equals("Customer Login"))
				{
					Intent in=new Intent(activity.getBaseContext(),W2Activity.class);

					Bundle b=new Bundle();
					b.putString("url", "https://customer.onlinelic.in/MobileWeb/UserLogin.jsp");

					in.putExtra("bundle", b);
					activity.startActivity(in);
				}
				else if(activity.selected.equals("Payment"))
				{
					Intent in=new Intent(activity.getBaseContext(),W2Activity.class);

					Bundle b=new Bundle();
					b.putString("url", "https://customer.onlinelic.in/MobileWeb/PayPremiumForm.jsp");

					in.putExtra("bundle", b);
					activity.startActivity(in);
				}
				else if(activity.selected.equals("Transaction Status"))
				{
					Intent in=new Intent(activity.getBaseContext(),W2Activity.class);

					Bundle b=new Bundle();
					b.putString("url", "https://customer.onlinelic.in/MobileWeb/ShowTrans.jsp");

					in.putExtra("bundle", b);
					activity.startActivity(in);
				}
				else if(activity.selected.equals("New User Registration"))
				{
					Intent in=new Intent(activity.getBaseContext(),W2Activity.class);

					Bundle b=new Bundle();
					b.putString("url", "https://www.licindia.in/NewUserRegistration.htm");

					in.putExtra("bundle", b);
					activity.startActivity(in);
				}
				else if(activity.selected.equals("IRDA"))
				{
					Intent in=new Intent(activity.getBaseContext(),W2Activity.class);

					Bundle b=new Bundle();
					b.putString("url", "http://www.irdaonline.org/");

					in.putExtra("bundle", b);
					activity.startActivity(in);
				}
				else if(activity.selected.equals("NAV"))
				{
					Intent in=new Intent(activity.getBaseContext(),W2Activity.class);

					Bundle b=new Bundle();
					b.putString("url", "http://licindia.in/PLAN-NAV/Bima-Plus");

					in.putExtra("bundle", b);
					activity.startActivity(in);
				}
				
				
			} else {
				// The dialog is themed through a ContextThemeWrapper. Because setCancelable(false)
				// is set, only the Ok button, handled by LicOnlineCancelClickListener, closes it.
				AlertDialog.Builder builder= new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog));				
				builder.setIcon(R.drawable.logodlg);
				builder.setMessage("You cannot be connect to Server at this Time. Please check your mobile network settings and try again.")
				.setCancelable(false)
				.setPositiveButton("Ok", new LicOnlineCancelClickListener());						

				AlertDialog alert = builder.create();
				alert.setTitle(activity.getResources().getString(R.string.title_activity_web));
				alert.show();
			}
		
	}
	
	/**
	 * Only writes the field. openSelectedItem reads it later.
	 */
	public static void setSelectedItem(LICOnlineActivity activity,
			String selectedName) {
		activity.selected = selectedName;		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid_tracker);
		this.setTitle(this.getResources().getString(R.string.Version));
		
		// This order sets the grid positions. NAV is third in the grid but tested last in
		// openSelectedItem, which makes no difference because matching is by label, not index.
		names_online = new ArrayList();
		names_online.add("Agent Login");
		names_online.add("Portal Login (DO/Agent/CLIA)");
		names_online.add("NAV");
		names_online.add("Customer Login");
		names_online.add("Payment");
		names_online.add("Transaction Status");
		names_online.add("New User Registration");
		names_online.add("IRDA");
		
				
		// Drawable ids are autoboxed into a raw list. The i-th icon goes with the i-th name above.
		icons_online = new ArrayList();
		icons_online.add(R.drawable.e91);
		icons_online.add(R.drawable.si808);
		icons_online.add(R.drawable.sp164);
		icons_online.add(R.drawable.sp167);
		icons_online.add(R.drawable.sp186);
		icons_online.add(R.drawable.e807);
		icons_online.add(R.drawable.e149);
		icons_online.add(R.drawable.si809);		
		
		adapter_online = new NameIconAdapter(LICOnlineActivity.this, names_online,icons_online);
	
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(adapter_online);
		
		// The agreement dialog appears only while SplashActivity_Tracker.noticeShown is false. It
		// cannot be cancelled, so the user has to press Agree (TrackerAcceptListener) or Reject
		// (DismissFinishListener).
		if(!SplashActivity_Tracker.noticeShown)
		{
		builder = new AlertDialog.Builder(this);

		builder.setTitle(this.getResources().getString(R.string.app_name));
		builder.setMessage(CompanyInfo.eula)
		.setCancelable(false)
		.setPositiveButton("Agree", new TrackerAcceptListener(this))
		.setNegativeButton("Reject", new DismissFinishListener(this));
		AlertDialog alert = builder.create();
		alert.setIcon(R.drawable.logodlg);
		alert.setTitle(LICOnlineActivity.this.getResources().getString(R.string.app_name));
		alert.show();
		}
		
		// The listener is given this activity, which is the argument the static helpers above
		// expect.
		gridView.setOnItemClickListener(new LicOnlineItemClickListener(this));


		currentActivity=this;
	}

	/**
	 * Returns true without adding items, so the options menu has no entries. onOptionsItemSelected
	 * likewise consumes any item and takes no action.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}
}
