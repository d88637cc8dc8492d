package norvorix;

import android.content.DialogInterface;

public final class DismissDialogListener2 implements
		android.content.DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
