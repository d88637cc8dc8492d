/*
 * Dialog OK handler that asks the runtime for a garbage collection, which is only a hint, and then
 * dismisses the dialog.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.DMActivity;

public final class DMDialogOkListener implements DialogInterface.OnClickListener  {
	

	
	final DMActivity dmActivity;
	
	public DMDialogOkListener(DMActivity dmActivity) {
		this.dmActivity=dmActivity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		
		System.gc();
		dialog.dismiss();
}

}
