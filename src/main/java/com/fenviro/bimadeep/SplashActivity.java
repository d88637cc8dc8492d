/*
 * Shows a splash layout, then one second later hands control to OpenMainMenuRunnable.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;

import com.ixtalix.tab_bimadeep.R;

import norvorix.OpenMainMenuRunnable;

public class SplashActivity extends Activity 
{
	private String databasePath;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
				
		setContentView(R.layout.activity_splash);
		databasePath="/data/data/"+getPackageName()+"/databases/";
		
		// The Handler is created on the UI thread, so the runnable runs there after 1000 ms.
		new Handler().postDelayed(new OpenMainMenuRunnable(SplashActivity.this),1000);		
	}
	
	/**
	 * Returning true with no items added.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		return true;
	}

		
}
