/*
 * A click finishes the DUActivity this listener was built with, which closes that screen.
 */
package norvorix;

import android.view.View;

import data_import.DUActivity;

public final class CloseClickListener implements View.OnClickListener {

	final DUActivity activity;
	
	public CloseClickListener(DUActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Perform action on click
		activity.finish();
		
	}

}
