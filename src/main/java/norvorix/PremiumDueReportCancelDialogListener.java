/*
 * Dialog button handler for the premium-due report screen. Its click only cancels the dialog and
 * does nothing to the activity.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.PremiumDueReportActivity;

public final class PremiumDueReportCancelDialogListener implements
		DialogInterface.OnClickListener {
	final PremiumDueReportActivity activity;

	public PremiumDueReportCancelDialogListener(
			PremiumDueReportActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog,
			int id) {
		dialog.cancel();
	}
}
