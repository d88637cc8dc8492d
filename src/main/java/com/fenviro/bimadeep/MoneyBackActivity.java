/*
 * Shows a grid of five money-back plans. Each label is paired by position with an icon and fed to
 * GridMenuAdapter, and the close button and item taps are handled by listener objects that receive
 * the activity. The static getAdapter lets those outside listeners reach the private adapter.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.GridView;

import com.ixtalix.tab_bimadeep.R;

import norvorix.GridMenuAdapter;
import norvorix.MoneyBackCloseListener;
import norvorix.MoneyBackItemClickListener;
import norvorix.UserPreferences;

import java.util.ArrayList;

public class MoneyBackActivity extends Activity{
	private GridView gridView;
	private GridMenuAdapter adapter;
	private String savedSetting;
	private ArrayList planIcons;
	private ArrayList planNames;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.plan_group);
	Button btn_exit = (Button) findViewById(R.id.btnExit);
	btn_exit.setOnClickListener(new MoneyBackCloseListener(this));
		// Label i is paired with icon i, so both lists must change together at the same position;
		// each label embeds a line break after its number.
		planNames=new ArrayList();
		planNames.add("820 \n(New Money Back-20Year)");
		planNames.add("821 \n(New Money Back-25Year)");
		planNames.add("832 \n(New Childrens Money Back)");
		planNames.add("834 \n(JEEVAN TARUN)");
		planNames.add("841 \n(Bima Diamond)");

	planIcons=new ArrayList();
	planIcons.add(R.drawable.m178);
	planIcons.add(R.drawable.m108);
	planIcons.add(R.drawable.m179);
	planIcons.add(R.drawable.m107);
	planIcons.add(R.drawable.m106);

	
	// The stored preference value is read into savedSetting each time the activity is created.
	UserPreferences userSettings=new UserPreferences(getApplicationContext());
	savedSetting=userSettings.getStoredValue();

	adapter=new GridMenuAdapter(this,planNames,planIcons);

	gridView=(GridView) findViewById(R.id.gridView1);
	gridView.setAdapter(adapter);
	gridView.setOnItemClickListener(new MoneyBackItemClickListener(this));
	
	
}

/**
 * No menu items are added; the method only returns true.
 */
@Override
public boolean onCreateOptionsMenu(Menu menu) {
	return true;
}
/**
 * This static accessor takes the instance, so listener classes in another package can read the
 * private adapter.
 */
public static GridMenuAdapter getAdapter(MoneyBackActivity instance)
{
	return instance.adapter;
}
	

}
