/*
 * Click listener that closes the dialog it was given; it keeps the P904_Activity reference without
 * reading it.
 */
package norvorix;

import android.app.Dialog;
import android.view.View;

import com.fenviro.bimadeep.P904_Activity;

public final class DismissDialogClickListener implements View.OnClickListener {

	public DismissDialogClickListener(P904_Activity mainActivity, Dialog dialog) {
		this.activity = mainActivity;
		this.dialog = dialog;
	}

	final P904_Activity activity;
	private final Dialog dialog;

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
