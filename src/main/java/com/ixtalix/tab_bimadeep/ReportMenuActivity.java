/*
 * Shows a grid of report names with matching icons and, once a report is chosen, opens the screen
 * for it. The chosen name must be stored with setSelectedReport before openSelectedReport
 * dispatches on it. Most choices start an activity, while the family members choice starts a
 * background load task instead. The grid adapter, database helper and progress dialog are kept
 * where helper classes can reach them through the static accessors.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import norvorix.NameIconAdapter;
import norvorix.ReportMenuItemClickListener;
import norvorix.FamilyLoadTask;
import norvorix.PolicyDataSource;

import java.util.ArrayList;

public class ReportMenuActivity extends Activity {
	
	/**
	 * Static, so they point at the radio controls of the most recently created instance; each
	 * onCreate reassigns them.
	 */
	public static RadioGroup reportRadioGroup;
	public static RadioButton newReportButton, oldReportButton;
		  
	private GridView reportGrid;
	private ArrayList reportNames;
	private ArrayList reportIcons;
	private NameIconAdapter gridAdapter;
	private PolicyDataSource databaseHelper;
	private String databasePath;
	/**
	 * Static and shared by all instances; it is set only through setProgressDialog.
	 */
	private static ProgressDialog progressDialog;
	private String selectedReport;
	
 
	public static ProgressDialog getProgressDialog() {
	    return progressDialog;
	}
	
	public static NameIconAdapter getGridAdapter(ReportMenuActivity rptMenuActivity) {
		return rptMenuActivity.gridAdapter;
	}
	
	public static PolicyDataSource getDatabaseHelper(ReportMenuActivity rptMenuActivity) {
		return rptMenuActivity.databaseHelper;
	}

	
	public static void setProgressDialog(ProgressDialog prgrsDlg) {
		ReportMenuActivity.progressDialog = prgrsDlg;
	}
	
	/**
	 * Dispatches on exact, case-sensitive name matches, and a name matching no case does nothing.
	 * selectedReport must be set first, because equals is called on it.
	 */
	public static void openSelectedReport(ReportMenuActivity rptMenuActivity) {
		if(rptMenuActivity.selectedReport.equals("Family Members")) {
			 // The only case that runs a task instead of starting an activity.
			 new FamilyLoadTask(rptMenuActivity, (byte) 0).execute();
		}
		else if(rptMenuActivity.selectedReport.equals("Family Investment Chart")) {
			rptMenuActivity.startActivity(new Intent(rptMenuActivity.getBaseContext(), FamilyRegisterActivity.class)); 
			
    
		}
		else if(rptMenuActivity.selectedReport.equals("Policy Register")) {
			rptMenuActivity.startActivity(new Intent(rptMenuActivity.getBaseContext(), PolicyRegActivity.class)); 
			
		}
		else if(rptMenuActivity.selectedReport.equals("Premium Due Statement")) {
			rptMenuActivity.startActivity(new Intent(rptMenuActivity.getBaseContext(), PremiumDueActivity.class)); 
			
    
		}
		else if(rptMenuActivity.selectedReport.equals("Lapsed Policy Statement")) {
			rptMenuActivity.startActivity(new Intent(rptMenuActivity.getBaseContext(), LapsedActivity.class)); 
		        
		}
		else if(rptMenuActivity.selectedReport.equals("Outstanding Details")) {
			rptMenuActivity.startActivity(new Intent(rptMenuActivity.getBaseContext(), OutStandingActivity.class));
		}
		
		else if(rptMenuActivity.selectedReport.equals("Policy Search")) {
			rptMenuActivity.startActivity(new Intent(rptMenuActivity.getBaseContext(), PolicySearchActivity.class));
		}
		else if(rptMenuActivity.selectedReport.equals("Birthday List")) {
			rptMenuActivity.startActivity(new Intent(rptMenuActivity.getBaseContext(), DOBActivity.class));
		}	
		
	}
	
	public static void setSelectedReport(ReportMenuActivity rptMenuActivity, String selectedReport) {
		rptMenuActivity.selectedReport = selectedReport;
	}
	
	 
		  
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_grid_tracker_report);
			
			LinearLayout layoutHolder = (LinearLayout) findViewById(R.id.layout);
			layoutHolder.setBackgroundColor(getResources().getColor(R.color.white_color));
			
			// Names and icons are parallel lists, so the icon at each index must belong to the
			// name at the same index. A new report needs an entry in both lists at the same
			// position.
			reportNames = new ArrayList();
			reportNames.add("Family Investment Chart");
			reportNames.add("Policy Register");
			reportNames.add("Premium Due Statement");
			reportNames.add("Lapsed Policy Statement");
			reportNames.add("Outstanding Details");
			reportNames.add("Policy Search");
			
			reportIcons = new ArrayList();
			reportIcons.add(R.drawable.family_register50x50);
			reportIcons.add(R.drawable.policy_register50x50);
			reportIcons.add(R.drawable.premium_due_statement50x50);
			reportIcons.add(R.drawable.lapsed_policy50x50);
			reportIcons.add(R.drawable.outstanding_details50x50);
			reportIcons.add(R.drawable.policy_search50x50);
			
			reportRadioGroup = (RadioGroup) findViewById(R.id.rgReport);
			newReportButton = (RadioButton) findViewById(R.id.rbtnNewReport);
			oldReportButton = (RadioButton) findViewById(R.id.rbtnOldReport);
			
			gridAdapter = new NameIconAdapter(this, reportNames, reportIcons);
			reportGrid = (GridView) findViewById(R.id.gridView1);
			reportGrid.setAdapter(gridAdapter);
			
			databasePath = "/data/data/"+ getPackageName()+"/databases/";
			// Obtained through getInstance with the application context, the databases folder
			// under the app's private data directory, and this activity.
			databaseHelper = PolicyDataSource.getInstance(getApplicationContext(), databasePath, this);

			// Item clicks go to a listener that holds this activity.
			reportGrid.setOnItemClickListener(new ReportMenuItemClickListener(this)); 
			
			
		}
		
		  
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			return true;
		}

		
	 
}
