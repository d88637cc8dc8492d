/*
 * Keeps link navigation inside the WebView and ties the activity's progress dialog to page loads.
 * A followed link shows the dialog and a finished page hides it. A load error shows an alert and
 * blanks the page.
 */
package norvorix;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenviro.bimadeep.WebActivity;

public final class WebPageClient extends WebViewClient {
   final WebActivity owner;

   private WebPageClient(WebActivity activity) {
      this.owner = activity;
   }

   public WebPageClient(WebActivity activity, byte marker) {
      this(activity);
   }

   @Override
   public final void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      if(WebActivity.getProgressDialog(this.owner).isShowing()) {
         WebActivity.getProgressDialog(this.owner).dismiss();
      }

   }

   @Override
   public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      WebActivity.showAlert("Network Problem!!!", this.owner);
      WebActivity.getWebView(this.owner).loadUrl("about:blank");
   }

   /**
    * Returning true tells the WebView the link was handled here, after the view itself has been
    * told to load it.
    */
   @Override
   public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      view.loadUrl(url);
      if(!WebActivity.getProgressDialog(this.owner).isShowing()) {
         WebActivity.getProgressDialog(this.owner).show();
      }

      return true;
   }
}
