/*
 * Shows a table of plans passed in the launching intent as two parallel string lists: plan names
 * and plan numbers. Each plan adds a name row and then a details row, whose text is fetched from
 * RateDatabase by plan number. Rows alternate between two background drawables.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import norvorix.RateDatabase;

import java.util.ArrayList;

public class PlanFeature extends Activity{
	private TableLayout table;
	String dbPath;
	int planCount =0;
	String planNote;
	
	/**
	 * Each row holds one TextView with 1-pixel margins over a black row background, so the black
	 * shows as a border. An even index picks gradient2 and an odd index picks gradient.
	 */
	private void addRow(String item,int i){
		TableRow row;
		TableRow.LayoutParams layoutParams = new TableRow.LayoutParams (TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT);
        layoutParams.setMargins (1, 1, 1, 1);
		row = new TableRow(this);
		row.setLayoutParams (new TableRow.LayoutParams (TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.FILL_PARENT));
		TextView tv = new TextView(this);
		
		tv.setTextSize(18.0f);
		tv.setGravity(Gravity.LEFT);
		tv.setHorizontalScrollBarEnabled(true);
		if (i % 2== 0)
			tv.setBackgroundResource(R.drawable.gradient2);
		else
			tv.setBackgroundResource(R.drawable.gradient);
	    tv.setText(item);
	    row.addView(tv,layoutParams);
	    row.setBackgroundColor(Color.BLACK);   
	    row.setHorizontalScrollBarEnabled(true);
	    table.addView(row, new TableLayout.LayoutParams(
			    TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
	    
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.planfeature);
		dbPath = "/data/data/" + getPackageName() + "/databases/";
		table = (TableLayout) findViewById(R.id.table);
		table.setHorizontalScrollBarEnabled(true);
		table.setPadding(5, 0, 5, 15);
		Bundle calBundle = getIntent().getBundleExtra("bundle");
		ArrayList<String> list = calBundle.getStringArrayList("planlist");
		ArrayList<String> planNo = calBundle.getStringArrayList("planNolist");
		planCount = list.size();
		// Plan numbers are read with the same index as names, so the two lists are paired by
		// position.
		String[] plan = list.toArray(new String[planCount]);
		String[] planNoArray =  planNo.toArray(new String[planCount]);
		// Each plan gets two rows: its name, then its details from the database
		for(int i=0;i<=planCount-1;i++){
			
			// j = 1 adds the name with the odd background, and j = 2 adds the details with the
			// even background.
			for(int j =1;j<= 2;j++){
				
				if(j%2==0){
					String pNo = planNoArray[i];
					// getInstance is called with the context and path before the static lookup,
					// and its return value is not kept.
					RateDatabase.getInstance(getBaseContext(), dbPath);
					planNote =RateDatabase.getPlanDetails(pNo);
					addRow(planNote,j);
				
				}
				else
					addRow(plan[i],j);
					
			}
			}
		
	}

}
