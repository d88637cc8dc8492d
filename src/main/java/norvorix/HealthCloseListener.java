/*
 * Click handler that finishes the health screen it was created for, closing it on any click.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.HealthActivity;

public final class HealthCloseListener implements View.OnClickListener{
	final HealthActivity activity;
	
	public HealthCloseListener(HealthActivity cl){
		activity = cl;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
