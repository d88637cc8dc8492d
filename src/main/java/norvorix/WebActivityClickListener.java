/*
 * Click listener that asks WebActivity to share a screenshot of the activity it was built with,
 * whatever view was clicked.
 */
package norvorix;

import android.view.View;

import com.ixtalix.tab_bimadeep.WebActivity;

public final class WebActivityClickListener implements View.OnClickListener{
	
	final WebActivity activity;
	
	public WebActivityClickListener(WebActivity activity){
		this.activity=activity;
	}
	

	@Override
	public final void onClick(View v) {
				
		WebActivity.shareScreenshot(activity);
		
		
		
	}

}
