/*
 * Shows a web page from the launching intent and lets the user email a screenshot of it. onCreate
 * reads "url" from the "bundle" extra, configures the WebView with a WebViewErrorClient, shows a
 * progress dialog, and loads the page only if LicenseChecker allows it. It then gives the share
 * button a WebActivityClickListener that receives this activity. shareScreenshot grabs the
 * WebView's drawing cache, writes it as a PNG to the root of external storage, and opens an email
 * chooser with that file attached.
 */
package com.ixtalix.tab_bimadeep;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import norvorix.WebViewErrorClient;
import norvorix.WebActivityClickListener;
import norvorix.CancelDialogOnClickListener;
import norvorix.LicenseChecker;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WebActivity extends Activity {
	
	private WebView webView;
	private ProgressDialog progressDialog;
	
	
	
	public static ProgressDialog getProgressDialog(
			WebActivity activity) {
		return activity.progressDialog;
	}
	
	public static WebView getWebView(WebActivity activity) {
		return activity.webView;
	}
	
	/**
	 * Looks up the WebView by id rather than using the field, then reads its drawing cache. When
	 * the cache bitmap is null, nothing is written or shared. When the write fails, the stack
	 * trace is printed and the method returns before any chooser appears.
	 */
	public static void shareScreenshot(WebActivity activity)
	{
		 
			 WebView mWebView = (WebView) activity.findViewById(R.id.webview);
			 mWebView.setDrawingCacheEnabled(true);
			 Bitmap bitmap = mWebView.getDrawingCache();
			 ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			 if(bitmap != null)
			 {
				    bitmap.compress(Bitmap.CompressFormat.JPEG,90, bytes);
				    // The path is the external storage root plus temporary_file.png; the share URI
				    // below rebuilds the same path, so the two must stay identical.
				    File file = new File(Environment.getExternalStorageDirectory()+File.separator+"" + "temporary_file.png");

				    try 
				    {
				        // createNewFile returns false when the file already exists; opening the
				        // stream then overwrites it.
				        file.createNewFile();
				        FileOutputStream fos = new FileOutputStream(file);
				        FileOutputStream iStream = new FileOutputStream(file);
				        BufferedOutputStream bos = new BufferedOutputStream(iStream);
				        
				        // PNG is lossless, so Bitmap.compress ignores the quality value 85 here.
				        bitmap.compress(Bitmap.CompressFormat.PNG, 85, bos);
				        bos.flush();
				        bos.close();
				        fos.flush();
				        fos.close();
				      
				    } catch (IOException e) 
				    {
				     e.printStackTrace();
				     return;
				    }

				    Intent share = new Intent(Intent.ACTION_SEND);
					share.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
				    share.putExtra(Intent.EXTRA_SUBJECT, "LIC Data");
				    share.putExtra(Intent.EXTRA_TEXT, "Respected Sir/Madam, \n Please Find The Attachment File.");
				    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Environment.getExternalStorageDirectory()+File.separator+"temporary_file.png")));
				    share.setType("text/plain");
				    // This second setType replaces the first, so the intent goes out as
				    // message/rfc822, which limits the chooser to apps that handle email.
				    share.setType("message/rfc822");
				    // createChooser shows the picker every time, even when the user has set a
				    // default app.
				    activity.startActivity(Intent.createChooser(share, "Choose an Email client :"));
			 }
			 
    }

	
	
	/**
	 * Same dialog as in the other web screen, except that Ok is handled by
	 * CancelDialogOnClickListener.
	 */
	public static void show_messagedialog(String msg, Activity context)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.logodlg);
		 builder.setMessage(msg)
			       .setCancelable(false)
			       .setPositiveButton("Ok",new CancelDialogOnClickListener());
			      	
			AlertDialog alert = builder.create();
			alert.setTitle(context.getResources().getString(R.string.app_name));	
			alert.show();
			
	}
	@Override
	@SuppressLint({ "SetJavaScriptEnabled", "SetJavaScriptEnabled" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web); 
		 
		 webView = (WebView) findViewById(R.id.webview);
		
		 Intent in = getIntent();
		 // Without a "bundle" extra containing "url", b is null and the next line throws
		 // NullPointerException.
		 Bundle b = in.getBundleExtra("bundle");
		
		String url = b.getString("url");
		
		// Replaced further down by WebViewErrorClient, which is the client that ends up handling
		// page events.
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
		// The client gets this activity and a byte flag of 0.
		webView.setWebViewClient(new WebViewErrorClient(this, (byte) 0));
		
		
		/* To Show Loading Progress Dialog when Data Loading from Server */	
		progressDialog =new ProgressDialog(new android.view.ContextThemeWrapper(this,android.R.style.Theme_DeviceDefault_Dialog));
		progressDialog.setTitle(getResources().getString(R.string.app_name));
		progressDialog.setIcon(R.drawable.logodlg);
		progressDialog.setMessage("Loading Please wait");
		progressDialog.show();

		// The license check runs after the progress dialog is shown; when it fails, the page is
		// not loaded and the dialog remains.
		LicenseChecker.getInstance(getApplicationContext(),"",WebActivity.this);
		if(LicenseChecker.isAllowed())
		{		
			webView.loadUrl(url);
			webView.reload();
		}
		
		
		Button button = (Button) findViewById(R.id.btnShare);
		 // The listener is given this activity, so it can reach the static helpers that take a
		 // WebActivity.
		 button.setOnClickListener(new WebActivityClickListener(this));	 
		
		
		
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
