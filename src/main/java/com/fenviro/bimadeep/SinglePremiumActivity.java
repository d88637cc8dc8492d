/*
 * Shows the single-premium plan menu. onCreate fills matching lists of four titles and four
 * images, passes them to a GridMenuAdapter, and attaches click listeners to the grid and to the
 * exit button. The value stored in UserPreferences is kept as databasePath.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.GridView;

import com.ixtalix.tab_bimadeep.R;

import norvorix.GridMenuAdapter;
import norvorix.SinglePremiumFinishClickListener;
import norvorix.SinglePremiumItemClickListener;
import norvorix.UserPreferences;

import java.util.ArrayList;

/**
 * Grid menu of single premium plans. Selecting a tile is handled by SinglePremiumItemClickListener.
 */
public class SinglePremiumActivity extends Activity {
  private  ArrayList planTitles;
  private ArrayList planImages;
  private GridView planGrid;

  private String databasePath;
  
  /**
   * Returns null before onCreate has run.
   */
  public static GridMenuAdapter getPlanAdapter(SinglePremiumActivity ma)
  {
  	return ma.planAdapter;
  }
  
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.plan_group);
	    Button button = (Button) findViewById(R.id.btnExit);
		 button.setOnClickListener(new SinglePremiumFinishClickListener(this)); 
	    // Titles and images are matched by index, so both lists must keep the same length and
	    // order.
	    planTitles = new ArrayList();
	    planTitles.add("816 \n(New Bima Bachat)");
	    planTitles.add("817 \n(Single Premium Plan)");
	    planTitles.add("831 \n(Jeevan Sangam)");
	    planTitles.add("837 \n(Jeevan Shikhar)");

	    planImages = new ArrayList();
	    planImages.add(R.drawable.si808);
	    planImages.add(R.drawable.si175);
	    planImages.add(R.drawable.si808);
	    planImages.add(R.drawable.si175);
	    UserPreferences user=new UserPreferences(getApplicationContext());
		this.databasePath=user.getStoredValue();
	    planAdapter = new GridMenuAdapter(this, planTitles, planImages);
	    planGrid = (GridView) findViewById(R.id.gridView1);
	    planGrid.setAdapter(planAdapter);
	    planGrid.setOnItemClickListener(new SinglePremiumItemClickListener(this));
	  }
	 /**
	  * Assigned in onCreate, even though it is declared after it.
	  */
	 private GridMenuAdapter planAdapter;
	 

	  /**
	   * Returns true without adding any items.
	   */
	  public boolean onCreateOptionsMenu(Menu menu)
	  {
	    return true;
	  }
	}
