/*
 * Handles "Yes" in the folder-exists prompt by setting the SaveAs flag and closing the prompt,
 * which lets TabletSaveAsConfirmListener create the folder and refresh the listing.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.SaveAs;

final class OverwriteYesListener implements DialogInterface.OnClickListener
{
	final TabletSaveAsConfirmListener owner;

	OverwriteYesListener(final TabletSaveAsConfirmListener owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		SaveAs.setFlagSet(owner.saveAs, true);
		dialog.cancel();
	}
}
