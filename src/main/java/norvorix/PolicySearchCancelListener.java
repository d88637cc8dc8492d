/*
 * Dialog button listener that cancels the dialog it belongs to; cancel() also notifies any cancel
 * listener set on that dialog.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.PolicySearchActivity;

public final class PolicySearchCancelListener implements DialogInterface.OnClickListener {
	final PolicySearchActivity activity;

	public PolicySearchCancelListener(PolicySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
