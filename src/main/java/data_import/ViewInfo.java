/*
 * Displays the records prepared by DUActivity in an expandable list, with the last-updated date
 * above it and a back button. It reads DUActivity.formattedDate, records and dataMap straight from
 * static fields, so DUActivity must have filled them before this activity starts.
 */
package data_import;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixtalix.tab_bimadeep.R;

import norvorix.ViewInfoFinishClickListener;
import norvorix.ExpandableMenuAdapter;

/**
 * Activity showing the records loaded by DUActivity
 */
public class ViewInfo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_up);
		// get the listview
		ExpandableListView expandableListView = (ExpandableListView) findViewById(R.id.elv);
		
		TextView dateView = (TextView) findViewById(R.id.date);
		dateView.setText("Last Updated On :" + DUActivity.formattedDate);
		// preparing list data
		ExpandableMenuAdapter listAdapter = new ExpandableMenuAdapter(ViewInfo.this, ViewInfo.this,DUActivity.records, DUActivity.dataMap);

		getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Button btnBack=(Button)findViewById(R.id.btnBack);
		
		// Called after the adapter is constructed and before it is attached to the list view.
		ExpandableMenuAdapter.init();
		
		
		expandableListView.setAdapter(listAdapter);
		
		
		btnBack.setOnClickListener(new ViewInfoFinishClickListener(ViewInfo.this));
		

	}

}
