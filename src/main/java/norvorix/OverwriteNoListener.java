/*
 * Handles "No" in the folder-exists prompt by clearing the SaveAs flag and closing the prompt, so
 * TabletSaveAsConfirmListener then skips creating the folder.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.SaveAs;

final class OverwriteNoListener implements DialogInterface.OnClickListener
{
	final TabletSaveAsConfirmListener owner;

	OverwriteNoListener(final TabletSaveAsConfirmListener owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		SaveAs.setFlagSet(owner.saveAs, false);
		dialog.cancel();
	}
}
