/*
 * Dialog button listener holding a Revival reference; its onClick does nothing with the press.
 */
package norvorix;

import android.content.DialogInterface;

import com.fenviro.bimadeep.Revival;

public final class RevivalNoOpDialogListener implements DialogInterface.OnClickListener {
	final Revival revival;

	public RevivalNoOpDialogListener(Revival revival) {
		this.revival = revival;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
