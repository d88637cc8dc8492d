/*
 * Click listener that forwards every click on its view to onBackPressed of the given MB34
 * activity.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.MB34;

public final class BackPressClickListener implements View.OnClickListener {

	public BackPressClickListener(MB34 mainActivity) {
		this.activity = mainActivity;
	}
	final MB34 activity;
	
	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
}
