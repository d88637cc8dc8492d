/*
 * Dialog button handler that only cancels the dialog it was clicked in and leaves the activity's
 * state alone.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.PremiumDueActivity;

public final class PremiumDueCancelListener implements DialogInterface.OnClickListener
{
	final PremiumDueActivity activity;

	public PremiumDueCancelListener(final PremiumDueActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
