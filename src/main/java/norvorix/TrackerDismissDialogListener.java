/*
 * Stateless dialog button listener that cancels the dialog for any button, so one instance can
 * serve several dialogs.
 */
package norvorix;

import android.content.DialogInterface;

public final class TrackerDismissDialogListener implements
		android.content.DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
