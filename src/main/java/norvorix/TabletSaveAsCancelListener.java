/*
 * Dialog button handler that cancels its dialog and makes no change to the SaveAs screen.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.SaveAs;

public final class TabletSaveAsCancelListener implements DialogInterface.OnClickListener
{
	final SaveAs saveAs;

	public TabletSaveAsCancelListener(final SaveAs saveAs)
	{
		this.saveAs = saveAs;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
