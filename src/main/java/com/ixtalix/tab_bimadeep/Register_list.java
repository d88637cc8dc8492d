/*
 * Shows the registration menu as a grid of four labelled icons (New User, Mobile Transfer, Contact
 * Us, Exit) and asks for confirmation before leaving. onCreate builds the labels and icons, hands
 * them to NameIconAdapter and passes taps to RegisterListItemClickListener. The back key and
 * openExitDialog both open the same exit dialog.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.widget.GridView;

import norvorix.NameIconAdapter;
import norvorix.RegisterListItemClickListener;
import norvorix.ExitAppClickListener;
import norvorix.RegisterListDialogDismissClickListener;

import java.util.ArrayList;

public class Register_list extends Activity{

	/**
	 * Labels and icons are filled in matching order, so entry i of each list belongs to the same
	 * menu item.
	 */
	private ArrayList<String> labels;
	private ArrayList<Integer> icons;
	private NameIconAdapter adapter;
	private GridView gridView;
	/**
	 * Replaced with a new builder each time the exit dialog opens.
	 */
	private AlertDialog.Builder dialogBuilder;
		
	/**
	 * @return the adapter
	 */
	public static NameIconAdapter getAdapter(Register_list obj) 
	{
		return obj.adapter;
	}
	
	/**
	 * Shows a dialog asking the user to confirm exiting.
	 */
	private void showExitDialog()
	{
		// The ContextThemeWrapper gives the device default dialog style. setCancelable(false)
		// means only Yes or No closes the dialog, not back or an outside tap.
		dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog));
		dialogBuilder.setMessage("Are you sure you want to exit?")
		.setCancelable(false)
		.setPositiveButton("Yes", new ExitAppClickListener(this))
		.setNegativeButton("No", new RegisterListDialogDismissClickListener(this));
		AlertDialog alertDialog = dialogBuilder.create();
		alertDialog.setTitle(getResources().getString(R.string.title_activity_web));
		alertDialog.setIcon(R.drawable.logodlg);
		alertDialog.show();
	}

	/**
	 * Static entry point for other classes holding the activity.
	 */
	public static void openExitDialog(Register_list obj)
	{
		obj.showExitDialog();
	}

	@Override
	public void onBackPressed()
	{
		// Replaces the default back behaviour, which would finish the activity, with the
		// confirmation dialog.
		showExitDialog();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration_menu);
		labels = new ArrayList<String>();
		labels.add("New User");
		labels.add("Mobile Transfer");
		labels.add("Contact Us");
		labels.add("Exit");
		
		icons = new ArrayList<Integer>();
		icons.add(Integer.valueOf(R.drawable.newuser));
		icons.add(Integer.valueOf(R.drawable.phonetransfer));
		icons.add(Integer.valueOf(R.drawable.contact_us50x50));
		icons.add(Integer.valueOf(R.drawable.exit50x50));
		
		adapter = new NameIconAdapter(this, labels, icons);
		gridView = (GridView)findViewById(R.id.gridView1);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new RegisterListItemClickListener(this));

	}

}
