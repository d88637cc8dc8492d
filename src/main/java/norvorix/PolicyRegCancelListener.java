/*
 * Dialog button listener that cancels the dialog it belongs to; cancel() also notifies any cancel
 * listener set on that dialog.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.PolicyRegActivity;

public final class PolicyRegCancelListener implements DialogInterface.OnClickListener {
	final PolicyRegActivity activity;

	public PolicyRegCancelListener(PolicyRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
