package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.GridView;

import java.util.ArrayList;

import norvorix.ExitConfirmListener;
import norvorix.MainMenuCleanupListener;
import norvorix.MainMenuExitListener;
import norvorix.MainMenuItemClickListener;
import norvorix.MainMenuResetListener;
import norvorix.NameIconAdapter;

import util.CompanyInfo;

/**
 * The tab's top menu: the terms (Agree/Reject), then a grid of "Tab Plus", "Register" and "Exit".
 */
public class MainMenuActivity extends Activity {
	private NameIconAdapter menuAdapter;

	public static NameIconAdapter getMenuAdapter(MainMenuActivity activity) {
		return activity.menuAdapter;
	}

	public static void acceptConditions(MainMenuActivity activity) {
	}

	public static void resetBackPressed(MainMenuActivity activity) {
	}

	public static void requestExit(MainMenuActivity activity) {
		AlertDialog alert = new AlertDialog.Builder(activity).setMessage("Are you sure you want to exit?")
				.setCancelable(false).setPositiveButton("Yes", new ExitConfirmListener(activity))
				.setNegativeButton("No", new MainMenuCleanupListener(activity)).create();
		alert.setTitle(activity.getResources().getString(R.string.app_name));
		alert.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration_menu);
		ArrayList<String> labels = new ArrayList<String>();
		labels.add("Tab Plus");
		labels.add("Register");
		labels.add("Exit");
		ArrayList<Integer> icons = new ArrayList<Integer>();
		icons.add(Integer.valueOf(R.drawable.logodlg));
		icons.add(Integer.valueOf(R.drawable.newuser));
		icons.add(Integer.valueOf(R.drawable.exit50x50));
		menuAdapter = new NameIconAdapter(this, labels, icons);
		GridView gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(menuAdapter);
		gridView.setOnItemClickListener(new MainMenuItemClickListener(this));
		AlertDialog terms = new AlertDialog.Builder(this).setMessage(CompanyInfo.eula).setCancelable(false)
				.setPositiveButton("Agree", new MainMenuResetListener(this))
				.setNegativeButton("Reject", new MainMenuExitListener(this)).create();
		terms.setTitle(getResources().getString(R.string.app_name));
		terms.show();
	}
}
