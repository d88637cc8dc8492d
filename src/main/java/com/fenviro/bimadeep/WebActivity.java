/*
 * Shows the page whose address comes in the intent's "bundle" extra under "url", in a WebView with
 * JavaScript, DOM storage and zoom turned on. A progress dialog is shown before loading starts.
 * Static getters give other classes the dialog and the WebView, and showAlert is a helper that any
 * activity can call.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtalix.tab_bimadeep.R;

import norvorix.NoOpCancelListener;
import norvorix.WebPageClient;

public class WebActivity extends Activity {

	private WebView webView;
	private ProgressDialog progressDialog;
	
	public static ProgressDialog getProgressDialog(WebActivity wa)
	{
		return wa.progressDialog;
	}
	
	public static WebView getWebView(WebActivity wa)
	{
		return wa.webView;
	}
	 
	public static void showAlert(String message,Activity activity)
	{
		// Builds a non-cancelable alert on the given activity; its Ok button uses
		// NoOpCancelListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(R.drawable.logodlg);
	    builder.setMessage(message)
	           .setCancelable(false)
	          .setPositiveButton("Ok", new NoOpCancelListener());	        	  
	    AlertDialog alert = builder.create();
	    alert.setTitle(activity.getResources().getString(R.string.app_name));
	    alert.show();
	}
	 		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web);
		
		webView = (WebView) findViewById(R.id.webview); 		
		Intent menuIntent = getIntent();
		// Requires a "bundle" extra; without it, extras is null and the next line throws.
		Bundle extras = menuIntent.getBundleExtra("bundle");
		final String adr = extras.getString("url");
		
		// This client is replaced by WebPageClient further down, and only the last client set is
		// used.
		webView.setWebViewClient(new WebViewClient());

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setSupportZoom(true);
		// Wide viewport with overview mode lays the page out at full width and then zooms out to
		// fit the screen.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(false);	
		webView.setWebViewClient(new WebPageClient(this, (byte) 0));
		// The page starts at 130 percent scale.
		webView.setInitialScale(130);
		// The themed wrapper gives the progress dialog the device-default dialog style.
		progressDialog = new ProgressDialog(new ContextThemeWrapper(WebActivity.this, android.R.style.Theme_DeviceDefault_Dialog));
		progressDialog.setTitle(getResources().getString(R.string.app_name));
		progressDialog.setIcon(R.drawable.logodlg);
		progressDialog.setMessage("Loading Please wait");
	    progressDialog.show();
		webView.loadUrl(adr);
		webView.reload();
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
