/*
 * Button click handler that cancels its dialog, whichever button was pressed.
 */
package norvorix;

import android.content.DialogInterface;

public final class DMDialogCancelListener implements DialogInterface.OnClickListener  {

public DMDialogCancelListener()
{
}
public final void onClick(DialogInterface dialog, int which) {
	// Cancelling, unlike dismissing, also runs any OnCancelListener set on the dialog.
	dialog.cancel();
}

}
