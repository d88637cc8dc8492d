/*
 * Builds the top-level screen: a grid of six plan categories, with labels and icons kept in two
 * lists paired by index and handed to GridMenuAdapter. Item clicks and the exit button go to
 * listener objects that receive the activity. Static helpers take the activity as an argument so
 * that outside code can reach its private adapter and backPressed flag. showExitDialog raises that
 * flag around a Yes/No exit prompt and resetBackPressed clears it. Only the two boolean flags are
 * written to the saved instance state.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;

import com.ixtalix.tab_bimadeep.R;

import norvorix.GridMenuAdapter;
import norvorix.MainMenuBackListener;
import norvorix.MainMenuItemListener;
import norvorix.MainMenuExitConfirmListener;
import norvorix.MainMenuCancelListener;
import norvorix.UserPreferences;

import java.util.ArrayList;

	public class MainMenuActivity extends Activity{
		private GridView gridView;
		private GridMenuAdapter adapter;
		private AlertDialog.Builder exitDialogBuilder;
		private ArrayList planNames;
		private ArrayList planIcons;
		private boolean conditionsAccepted, backPressed;
		private String savedSetting;
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_grid_ibliss);
									
			// Label i is paired with icon i in the adapter, so adding or reordering a category
			// means changing both lists at the same position.
			planNames=new ArrayList();
			planNames.add("Endowment Plans");
			planNames.add("Money Back Plans");
			planNames.add("Single Premium Plans");
			planNames.add("Term Plans");
			planNames.add("Pension Plans");
			planNames.add("Health Plans");

			planIcons=new ArrayList();
			
			// The list is raw, so each int resource id is autoboxed to Integer when it is added.
			planIcons.add(R.drawable.endowment);
			planIcons.add(R.drawable.money);
			planIcons.add(R.drawable.c185);
			planIcons.add(R.drawable.single);
			planIcons.add(R.drawable.pension);
			planIcons.add(R.drawable.health);
			

			UserPreferences userSettings=new UserPreferences(getApplicationContext());

			savedSetting=userSettings.getStoredValue();
			
			adapter=new GridMenuAdapter(this,planNames,planIcons);

			gridView=(GridView) findViewById(R.id.gridView1);
			gridView.setAdapter(adapter);
			Button btn_exit = (Button) findViewById(R.id.btnExit);
			btn_exit.setOnClickListener(new MainMenuBackListener(this));  	
			
			gridView.setOnItemClickListener(new MainMenuItemListener(this));

		}
		@Override
		protected void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
		
			outState.putBoolean("isConditionsAccepted", conditionsAccepted);
			outState.putBoolean("isBackPressed", backPressed);
		}
		/**
		 * This is a static accessor that takes the instance, so code outside this class can read
		 * the private adapter.
		 */
		public static GridMenuAdapter getAdapter(MainMenuActivity instance)
		{
			return instance.adapter;
		}
		public static void showExitDialog(MainMenuActivity instance)
		{
			
			// The flag is raised before the dialog opens, and resetBackPressed is the only code in
			// this class that sets it back to false.
			instance.backPressed=true;
			instance.exitDialogBuilder=new AlertDialog.Builder(instance);
			// setCancelable(false) stops the back key and outside taps from dismissing the prompt,
			// so the user must pick Yes or No.
			instance.exitDialogBuilder
			.setIcon(R.drawable.exit)
			.setMessage("Are you sure you want to exit?")
			.setCancelable(false)
			.setPositiveButton("Yes", new MainMenuExitConfirmListener(instance))
			.setNegativeButton("No", new MainMenuCancelListener(instance));
			AlertDialog exitDialog=instance.exitDialogBuilder.create();
			// The title is set on the built dialog rather than on the builder, and its text comes
			// from the app_name string resource.
			exitDialog.setTitle(instance.getResources().getString(R.string.app_name));
			exitDialog.show();
		}
		public static void resetBackPressed(MainMenuActivity instance)
		{
			instance.backPressed=false;
		}

	}
