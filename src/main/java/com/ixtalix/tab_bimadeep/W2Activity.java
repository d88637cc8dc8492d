/*
 * Shows a web page inside the app, taking its address from the launching intent and covering the
 * load with a progress dialog. onCreate reads the "url" string from the intent's "bundle" extra,
 * configures the WebView, installs a ReportWebViewClient bound to this activity, shows the dialog,
 * and loads the page only when LicenseChecker.isAllowed() returns true. The static getters hand
 * the WebView and the dialog to code outside the activity that holds a reference to it.
 */
package com.ixtalix.tab_bimadeep;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import norvorix.WebPageCancelDialogClickListener;
import norvorix.ReportWebViewClient;
import norvorix.LicenseChecker;

public class W2Activity extends Activity {
	
	private WebView webView;
	private ProgressDialog progressDialog;
	
	/**
	 * Static accessor for code outside the activity; the field is only set once onCreate has run,
	 * so it is null before that.
	 */
	public static ProgressDialog getProgressDialog(
			W2Activity activity) {
		return activity.progressDialog;
	}
	
	public static WebView getWebView(W2Activity activity) {
		return activity.webView;
	}
	/**
	 * Builds a non-cancelable alert titled with the app name, with a single Ok button handled by
	 * WebPageCancelDialogClickListener.
	 */
	public static void showMessageDialog(String msg, Activity context)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.logodlg);
		 builder.setMessage(msg)
			       .setCancelable(false)
			       .setPositiveButton("Ok",new WebPageCancelDialogClickListener());
			      	
			AlertDialog alert = builder.create();
			alert.setTitle(context.getResources().getString(R.string.app_name));	
			alert.show();
			
	}
	
	@Override
	@SuppressLint({ "SetJavaScriptEnabled", "SetJavaScriptEnabled" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_w2); 
		
		 webView = (WebView) findViewById(R.id.webview);
		
		 Intent in = getIntent();
		 // The intent must carry a "bundle" extra holding "url"; if the extra is absent, b is null
		 // and the next line throws NullPointerException.
		 Bundle b = in.getBundleExtra("bundle");
		
		String url = b.getString("url");
		
		// A later call replaces this client with ReportWebViewClient, which is the one that
		// receives page events.
		webView.setWebViewClient(new WebViewClient()); // to open url in webView instead of a browser
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setBuiltInZoomControls(true);

		// scroll within webview scroll bar properties
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(false);
		webView.setWebViewClient(new ReportWebViewClient(this));
		
		
		/* To Show Loading Progress Dialog when Data Loading from Server */	
		progressDialog =new ProgressDialog(new android.view.ContextThemeWrapper(this,android.R.style.Theme_DeviceDefault_Dialog));
		progressDialog.setTitle(getResources().getString(R.string.app_name));
		progressDialog.setIcon(R.drawable.logodlg);
		progressDialog.setMessage("Loading Please wait");
		// Shown before any load starts; nothing in this class dismisses it.
		progressDialog.show();

		// isAllowed is only queried after getInstance has been given the application context and
		// this activity.
		LicenseChecker.getInstance(getApplicationContext(),"",W2Activity.this);
		if(LicenseChecker.isAllowed())
		{		
			// When the check fails, no page is loaded and the progress dialog stays on screen.
			webView.loadUrl(url);
			webView.reload();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating anything gives an empty options menu.
		return true;
	}

}
