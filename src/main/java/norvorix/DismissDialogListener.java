/*
 * Whatever button was pressed, the dialog is dismissed; BmiCalcClickListener sets this as the OK
 * button of the dialog that shows its result or prompt.
 */
package norvorix;

import android.content.DialogInterface;

/**
 * Closes the dialog when called
 * @see DialogInterface.OnClickListener
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
	
	
    final BmiCalcClickListener owner;
	DismissDialogListener(final BmiCalcClickListener owner)  {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
