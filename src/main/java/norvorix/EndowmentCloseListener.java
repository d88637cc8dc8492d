/*
 * Click handler that closes the endowment screen it was built with by finishing that activity on
 * any click.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.EndowmentActivity;

public final class EndowmentCloseListener implements View.OnClickListener{
	final EndowmentActivity activity;
	
	public EndowmentCloseListener(EndowmentActivity endowmentActivity){
		activity = endowmentActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
