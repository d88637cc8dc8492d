/*
 * Dialog button handler that builds a DataImporter from the application context, the activity's
 * database path and the activity, calls clearDatabase on it, then cancels the dialog.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.UpActivity;

public final class SyncRetryListener implements DialogInterface.OnClickListener {
	final UpActivity activity;
	public SyncRetryListener(UpActivity activity) {
		super();
		this.activity = activity;
	}
	public final void onClick(DialogInterface dialog, int which) {
		DataImporter dimport = new DataImporter(activity.getApplicationContext(),UpActivity.getDatabasePath(activity),activity);
		dimport.clearDatabase();
		dialog.cancel();
	}
}
