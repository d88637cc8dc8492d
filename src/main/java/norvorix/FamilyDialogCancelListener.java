/*
 * Dialog button listener that cancels the clicked dialog, whichever button is pressed, which also
 * runs any cancel listener set on that dialog.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.FamilyRegisterActivity;

public final class FamilyDialogCancelListener implements DialogInterface.OnClickListener
{
	final FamilyRegisterActivity activity;
	
	public FamilyDialogCancelListener(FamilyRegisterActivity familyregisteractivity)
	{
		super();
		activity = familyregisteractivity;
		
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i)
	{
		dialogInterface.cancel();
	}
}
