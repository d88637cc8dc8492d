/*
 * Button handler for a dialog on the report screen. It cancels the dialog, which also runs that
 * dialog's cancel listener if one is set.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.DOBReportActivity;

public final class DobReportCancelListener implements DialogInterface.OnClickListener{
	
	final DOBReportActivity activity;
	public DobReportCancelListener(DOBReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	    dialog.cancel();

	}

}
