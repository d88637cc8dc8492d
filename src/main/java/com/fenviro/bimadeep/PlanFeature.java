/*
 * Lists plans as a table of alternating rows: a plan name, then that plan's feature text read from
 * the app database. The names and plan numbers come as two index-aligned string lists inside a
 * bundle stored under "bundle" in the launching Intent. Each plan adds exactly two rows, and the
 * row's position picks one of two gradient backgrounds.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import com.ixtalix.tab_bimadeep.R;

import java.util.ArrayList;

import welsarel.DBAdapter;

public class PlanFeature extends Activity
{
	String planFeature;
	private TableLayout table;
	String dbPath;
	int  planCount=0;
	/**
	 * i decides the background: even values use gradient2 and odd values use gradient. Callers
	 * pass 1 for name rows and 2 for feature rows.
	 */
	private void addRow(String rowText, int i) {
		TableRow.LayoutParams rparams = new TableRow.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The one-pixel margin lets the row's black background show as a thin border around the
		// text.
		rparams.setMargins(1, 1, 1, 1);
		
		
		TableRow row = new TableRow(this);
		row.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		TextView b = new TextView(this);
		b.setTextSize(18);
		b.setGravity(Gravity.LEFT);
		b.setHorizontalScrollBarEnabled(true);
		if(i%2==0)
			b.setBackgroundResource(R.drawable.gradient2);
		else
			b.setBackgroundResource(R.drawable.gradient);
		b.setText(rowText);
		row.addView(b, rparams);
		row.setBackgroundColor(Color.BLACK);
		row.setHorizontalScrollBarEnabled(true);
		table.addView(row,new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.planfeature);
	   dbPath = "/data/data/" + this.getPackageName() + "/databases/";
		table=(TableLayout)findViewById(R.id.table);
		table.setHorizontalScrollBarEnabled(true);
		table.setPadding(5, 0, 5, 15);
		
		Intent planintent = getIntent();
		// The Intent must carry a bundle under "bundle"; without one these reads throw and the
		// screen stays empty.
		Bundle planmode = planintent.getBundleExtra("bundle");
		ArrayList<String> planlist = planmode.getStringArrayList("planlist");
		ArrayList<String> planNolist = planmode.getStringArrayList("planNolist");
		String planNolist1;
		planCount=planlist.size();
		String pln[] = new String[planCount];
		 // toArray with a presized array fills it in place, so pln and pno keep the list order.
		 pln = planlist.toArray(new String[planCount]);
		 String pno[] = new String[planCount];
		 // Numbers are read at the same index as names, so planNolist must have at least as many
		 // entries as planlist.
		 pno = planNolist.toArray(new String[planCount]);
		for(int i = 0; i <= planCount - 1; i++){
			// The inner loop runs twice per plan: j = 1 adds the name row, j = 2 looks up and adds
			// the feature row.
			for (int j = 1; j <= 2; j++) {
				if (j % 2 == 0) {
					planNolist1=pno[i];
					// A DBAdapter is requested for each plan, built from the private databases
					// path set above.
					DBAdapter adapter = DBAdapter.getAdapter(getBaseContext(),dbPath);
					planFeature = adapter.getPlanFeature(planNolist1);
					addRow(planFeature, j);
				}
				else
					addRow(pln[i], j);
			}
			
			
		}
	}
}
