/*
 * Shows a grid of thirteen titles with icons and, once a title is picked, starts the activity that
 * matches it. onCreate fills two parallel lists, hands them to NameIconAdapter and installs
 * MenuItemClickListener, which is given this activity. The static setSelectedTitle and
 * openSelectedActivity take the activity as an argument so other classes can record a choice and
 * then launch it, in that order. While SplashActivity_Tracker.noticeShown is false, a dialog
 * showing CompanyInfo.eula opens over the grid and must be answered.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import norvorix.ExPresentMenuNoticeCancelListener;
import norvorix.DialogFinishListener;
import norvorix.MenuItemClickListener;
import norvorix.NameIconAdapter;

import java.util.ArrayList;

import util.CompanyInfo;

public class ExPresentMenuActivity extends Activity {
	private NameIconAdapter adapter;
	/**
	 * Raw parallel lists: icons entry i is drawn with titles entry i, so both must be edited
	 * together.
	 */
	private ArrayList titles, icons;
	private GridView gridView;
	private AlertDialog.Builder dialogBuilder;
	private String selectedTitle;

	/**
	 * Static so other classes can reach the screen; each onCreate overwrites it with the newest
	 * instance.
	 */
	public static Activity currentActivity;

	public static NameIconAdapter getAdapter(ExPresentMenuActivity act) {
		return act.adapter;
	}

	/**
	 * Compares selectedTitle with each title by exact equality, so these strings must match the
	 * ones added in onCreate character for character; a title matching none starts nothing, and a
	 * null selectedTitle throws NullPointerException. Each of the thirteen titles appears in
	 * exactly one branch, so branch order has no effect.
	 */
	public static void openSelectedActivity(ExPresentMenuActivity act) {
		String maneger_id, emei;
		TelephonyManager tMgr = (TelephonyManager) act
				.getSystemService(Activity.TELEPHONY_SERVICE);
		emei = tMgr.getDeviceId();
		maneger_id = tMgr.getSimSerialNumber();
		if (act.selectedTitle.equals("Bouncer (814)")) {
			act.startActivity(new Intent(act.getBaseContext(),
					M814.class));
		} else if (act.selectedTitle.equals("Bouncer (815)")) {
			act.startActivity(new Intent(act.getBaseContext(),
					M815.class));
		} else if (act.selectedTitle.equals("Bouncer (817)")) {
			act.startActivity(new Intent(act.getBaseContext(),
					M817.class));
		} else if (act.selectedTitle.equals("Bouncer (820)")) {
			act.startActivity(new Intent(act.getBaseContext(),
					M820.class));
		} else if (act.selectedTitle.equals("Bouncer (821)")) {
			act.startActivity(new Intent(act.getBaseContext(),
					M821.class));
		} else if (act.selectedTitle.equals("Bouncer (816)")) {
			act.startActivity(new Intent(act.getBaseContext(),
					M816.class));
		} else if (act.selectedTitle.equals("Bouncer (836)")) {
			act.startActivity(new Intent(act.getBaseContext(),
					M836.class));
		} else if (act.selectedTitle.equals("Jeevan Bahar")) {
			act.startActivity(new Intent(act.getBaseContext(),
					JBActivity.class));
		} else if (act.selectedTitle.equals("Jeevan Samrat")) {
			act.startActivity(new Intent(act.getBaseContext(),
					M189.class));
		} else if (act.selectedTitle.equals("Happy Retirement")) {
			act.startActivity(new Intent(act.getBaseContext(),
					HRActivity.class));
		} else if (act.selectedTitle.equals("Bhagya Sukh")) {
			act.startActivity(new Intent(act.getBaseContext(),
					UNActivity.class));
		} else if (act.selectedTitle.equals("Future King")) {
			act.startActivity(new Intent(act.getBaseContext(),
					FutureKingActivity.class));
		} else if (act.selectedTitle.equals("Crorepati Jeevan")) {
			act.startActivity(new Intent(act.getBaseContext(),
					CJActivity.class));
		}
	}

	/**
	 * Must run before openSelectedActivity, which reads this field.
	 */
	public static void setSelectedTitle(ExPresentMenuActivity act, String name) {
		act.selectedTitle = name;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid_tracker);
		setTitle(getResources().getString(R.string.Version));
		// Insertion order sets each title's grid position.
		titles = new ArrayList();
		titles.add("Bouncer (814)");
		titles.add("Bouncer (815)");
		titles.add("Bouncer (816)");
		titles.add("Bouncer (817)");
		titles.add("Bouncer (820)");
		titles.add("Bouncer (821)");
		titles.add("Bouncer (836)");
		titles.add("Jeevan Bahar");
		titles.add("Jeevan Samrat");
		titles.add("Happy Retirement");
		titles.add("Bhagya Sukh");
		titles.add("Future King");
		titles.add("Crorepati Jeevan");

		icons = new ArrayList();
		icons.add(R.drawable.e88);
		icons.add(R.drawable.bonus50x50);
		icons.add(R.drawable.e89);
		icons.add(R.drawable.revival);
		icons.add(R.drawable.e807);
		icons.add(R.drawable.branch_details);
		icons.add(R.drawable.e149);
		icons.add(R.drawable.banks50x50);
		icons.add(R.drawable.c168);
		icons.add(R.drawable.c103);
		icons.add(R.drawable.c90);
		icons.add(R.drawable.e91);
		icons.add(R.drawable.c184);

		adapter = new NameIconAdapter(ExPresentMenuActivity.this, titles,
				icons);
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(adapter);

		if (!SplashActivity_Tracker.noticeShown) {
			dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle(getResources().getString(R.string.app_name));
			// setCancelable(false) keeps the back key from closing the notice, so only Agree or
			// Reject closes it.
			dialogBuilder
					.setMessage(CompanyInfo.eula)
					.setCancelable(false)
					.setPositiveButton("Agree",
							new ExPresentMenuNoticeCancelListener(ExPresentMenuActivity.this))
					.setNegativeButton("Reject",
							new DialogFinishListener(
									ExPresentMenuActivity.this));
			AlertDialog alert = dialogBuilder.create();
			alert.setIcon(R.drawable.logodlg);
			alert.setTitle(getResources().getString(R.string.app_name));
			alert.show();
		}

		// The click listener receives this activity and is attached after the adapter, so clicks
		// always have titles behind them.
		gridView.setOnItemClickListener(new MenuItemClickListener(
				ExPresentMenuActivity.this));
		currentActivity = this;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so the options menu has no items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Reports every item as handled without acting on it.
		return true;
	}

}
