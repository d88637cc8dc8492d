/*
 * Builds the same plan-grid screen as the endowment list, but with a single health plan. The grid
 * is wired to its own exit and item-click listeners, which reach the adapter through getAdapter.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.GridView;

import com.ixtalix.tab_bimadeep.R;

import norvorix.GridMenuAdapter;
import norvorix.HealthCloseListener;
import norvorix.HealthItemClickListener;
import norvorix.UserPreferences;

import java.util.ArrayList;

public class HealthActivity extends Activity {
	private GridView gridView1;
	private ArrayList<String> planNames;
	private ArrayList<Integer> planImages;
	private String set_value;
	private GridMenuAdapter adp;

	/**
	 * Exposes the private adapter to the listener classes. It is null before onCreate.
	 */
	public static GridMenuAdapter getAdapter(HealthActivity activity) {
		return activity.adp;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plan_group);
		Button back_button = (Button) findViewById(R.id.btnExit);
		back_button.setOnClickListener(new HealthCloseListener(this));
		// Names and images are paired by index, so this grid has exactly one cell; keep both lists
		// the same length when adding a plan.
		planNames = new ArrayList<String>();
		planNames.add("904 \n(Jeevan Arogya)");
		
		// adding images to the list
		planImages = new ArrayList<Integer>();
		planImages.add(R.drawable.health);
		
		UserPreferences userPrefValues = new UserPreferences(
				getApplicationContext());
		set_value = userPrefValues.getStoredValue();
		adp = new GridMenuAdapter(this, planNames, planImages);
		gridView1 = (GridView) findViewById(R.id.gridView1);
		gridView1.setAdapter(adp);
		gridView1.setOnItemClickListener(new HealthItemClickListener(this));
	}

	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
