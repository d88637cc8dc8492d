/*
 * Shows a grid of seven endowment plans, each a label with its plan number paired with an image,
 * and passes taps and the exit button to listener objects from the norvorix package. Those
 * listeners reach this screen's adapter through the static getAdapter accessor, because the field
 * itself is private.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.GridView;

import com.ixtalix.tab_bimadeep.R;

import norvorix.EndowmentCloseListener;
import norvorix.EndowmentItemClickListener;
import norvorix.GridMenuAdapter;
import norvorix.UserPreferences;

import java.util.ArrayList;

public class EndowmentActivity extends Activity {
	private GridView gridView1;
	private ArrayList<String> planNames;
	private ArrayList<Integer> planImages;
	private String set_value;
	private GridMenuAdapter adp;

	/**
	 * Static accessor so listener classes outside this one can reach the private adapter. It
	 * returns null until onCreate has run.
	 */
	public static GridMenuAdapter getAdapter(EndowmentActivity activity) {
		return activity.adp;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plan_group);
		
		
		
		Button back_button = (Button) findViewById(R.id.btnExit);
		back_button.setOnClickListener(new EndowmentCloseListener(this));


		// planNames and planImages are parallel lists: entry i of each forms grid cell i, so both
		// must keep the same length and order when a plan is added or removed.
		planNames = new ArrayList<String>();
		planNames.add("814 \n(New Endowment Plan)");
		planNames.add("815 \n(New Jeevan Anand)");
		planNames.add("827 \n(Jeevan Rakshak)");
		planNames.add("830 \n(Limited Premium Endowment)");
		planNames.add("833 \n(Jeevan Lakshya)");
		planNames.add("836 \n(Jeevan Labh)");
		planNames.add("838 \n(Jeevan Pragati)");
		
		// adding images to the list
		planImages = new ArrayList<Integer>();
		planImages.add(R.drawable.e14);
		planImages.add(R.drawable.e133);
		planImages.add(R.drawable.e88);
		planImages.add(R.drawable.e807);
		planImages.add(R.drawable.e89);
		planImages.add(R.drawable.e149);
		planImages.add(R.drawable.c168);
		
		UserPreferences userPrefValues = new UserPreferences(
				getApplicationContext());
		set_value = userPrefValues.getStoredValue();
		adp = new GridMenuAdapter(this, planNames, planImages);
		gridView1 = (GridView) findViewById(R.id.gridView1);
		gridView1.setAdapter(adp);
		gridView1.setOnItemClickListener(new EndowmentItemClickListener(this));
	}

	

	/**
	 * Returning true without adding any items leaves the options menu with nothing in it.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
