/*
 * Button handler that cancels its own dialog. Cancel also dismisses the dialog and runs any cancel
 * listener set on it.
 */
package norvorix;

import android.content.DialogInterface;

import data_import.DUActivity;

public final class DataImportCancelDialogListener implements android.content.DialogInterface.OnClickListener {

	final DUActivity activity;
	
	public DataImportCancelDialogListener(DUActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.cancel();

	}

}
