package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.P904_Activity;

/**
 * Dialog button handler that only cancels the dialog that was clicked.
 */
public final class P904CancelListener implements DialogInterface.OnClickListener {
	final P904_Activity activity;

	/**
	 * Create an instance of this listener.
	 *
	 * @param activity the instantiating activity
	 */
	public P904CancelListener(P904_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
