/*
 * WebViewClient for a WebActivity that keeps the activity's progress dialog in step with page
 * loads. shouldOverrideUrlLoading loads each followed link in the same WebView and shows the
 * dialog. onPageFinished dismisses it. onReceivedError shows a network message and replaces the
 * page with about:blank.
 */
package norvorix;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtalix.tab_bimadeep.WebActivity;

/** Web view client that toggles the progress dialog and alerts on load errors. */
public final class WebViewErrorClient extends WebViewClient {
    final WebActivity activity;

    /**Constructor initialization of WebViewErrorClient*/
    private WebViewErrorClient(WebActivity act) {super();this.activity = act;}

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    public WebViewErrorClient(WebActivity a, byte b) {
        this(a);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (WebActivity.getProgressDialog(activity).isShowing()) {
            WebActivity.getProgressDialog(activity).dismiss();
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode,
                                      String description, String failingUrl) {
        WebActivity.show_messagedialog("Network Problem!!!",activity);
        WebActivity.getWebView(activity).loadUrl("about:blank");
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {

        view.loadUrl(url);
        if (!WebActivity.getProgressDialog(activity).isShowing()) {
            WebActivity.getProgressDialog(activity).show();
        }

        // Returning true tells the WebView that the host has handled the URL; the loadUrl call
        // above is what actually navigates.
        return true;
    }
}
