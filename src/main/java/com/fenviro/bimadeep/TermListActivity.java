/*
 * Shows two plan entries in a grid through GridMenuAdapter, pairing each title with the image at
 * the same index. Item taps go to TermListItemClickListener, and the back button goes to
 * TermListBackListener. getAdapter lets other classes reach the adapter.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.GridView;

import com.ixtalix.tab_bimadeep.R;

import norvorix.GridMenuAdapter;
import norvorix.TermListBackListener;
import norvorix.TermListItemClickListener;
import norvorix.UserPreferences;

import java.util.ArrayList;

public class TermListActivity extends Activity {

	private GridView gridView;

	/**
	 * titles and images are parallel lists, so any entry added to one needs a matching entry at
	 * the same index in the other.
	 */
	private ArrayList titles;
	private ArrayList images;
	private GridMenuAdapter adapter;
	private String storedValue;
	

	public static GridMenuAdapter getAdapter(TermListActivity tra)
	{
		return tra.adapter;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plan_group);
		
		Button back;
		back = (Button) findViewById(R.id.btnExit);
		back.setOnClickListener(new TermListBackListener(this));
		
		// setting up grid view element
		titles = new ArrayList();
		titles.add("822 \n(Anmol Jeevan -II)");
		titles.add("823 \n(Amulya Jeevan -II)");
		
		
		images = new ArrayList();
		images.add(R.drawable.c159);
		images.add(R.drawable.c41);


		UserPreferences up = new UserPreferences(getApplicationContext());
		storedValue = up.getStoredValue();
		
		// The adapter is built only after both lists are filled.
		adapter = new GridMenuAdapter(this, titles, images);

        gridView = (GridView) findViewById(R.id.gridView1);        
        
        // gridview click event
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new TermListItemClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating a menu, so no options items appear.
		return true;
	}

}
