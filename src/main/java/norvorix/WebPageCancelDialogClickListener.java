/*
 * Dialog button handler that cancels its dialog for any button id.
 */
package norvorix;

import android.content.DialogInterface;

public final class WebPageCancelDialogClickListener implements
		DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog,int id) {
		dialog.cancel();
	}
}
