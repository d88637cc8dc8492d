/*
 * Closes the AlertDialog this listener was built with when the view is clicked. The activity and
 * its stored data stay unchanged.
 */
package norvorix;

import android.app.AlertDialog;
import android.view.View;

import data_import.DUActivity;

public final class DismissClickListener implements View.OnClickListener {

	final DUActivity activity;
	private final AlertDialog dialog;
	
	public DismissClickListener(DUActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {

		dialog.dismiss();
	}

}
