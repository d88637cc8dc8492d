package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.SaveAs;

/**
 * Only cancels the dialog. No other state is touched.
 */
public final class SaveAsDismissListener2 implements DialogInterface.OnClickListener
{
	final SaveAs saveAs;

	public SaveAsDismissListener2(final SaveAs saveAs)
	{
		this.saveAs = saveAs;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
