/*
 * Keeps report navigation inside W2Activity's WebView and ties the activity's progress dialog to
 * page loads. The dialog is shown when a link starts loading and hidden when the page finishes,
 * and a load error swaps in a blank page.
 */
package norvorix;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtalix.tab_bimadeep.W2Activity;

public final class ReportWebViewClient extends WebViewClient {
	
	final W2Activity activity;
	
	public ReportWebViewClient(W2Activity activity){
		this.activity=activity;
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// Loading the URL here and returning true keeps the navigation in this WebView and does
		// not hand it to another app.
		view.loadUrl(url);
		
      
		if(!W2Activity.getProgressDialog(activity).isShowing()){
        	W2Activity.getProgressDialog(activity).show();
        }
        return true;
    }
	
	@Override
	public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if(W2Activity.getProgressDialog(activity).isShowing()){
        	W2Activity.getProgressDialog(activity).dismiss();
        }
        
    }

	@Override
	public final void onReceivedError(final WebView view, final int errorCode,
			final String description, final String failingUrl) {
		
		W2Activity.showMessageDialog("Network Problem!!!",activity);		
		// The blank page replaces the error page; when it finishes loading, onPageFinished
		// dismisses the dialog.
		W2Activity.getWebView(activity).loadUrl("about:blank");
		
	}

}
