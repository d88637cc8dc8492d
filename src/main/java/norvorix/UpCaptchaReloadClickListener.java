/*
 * Click handler that dismisses the given alert dialog and then starts a new CaptchaImageTask, so
 * each click closes the current dialog before the next task runs.
 */
package norvorix;

import android.app.AlertDialog;
import android.view.View;

import com.ixtalix.tab_bimadeep.UpActivity;

public final class UpCaptchaReloadClickListener implements View.OnClickListener {
	final UpActivity activity;
	private final AlertDialog dialog;
	public UpCaptchaReloadClickListener(UpActivity activity, AlertDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}
	public final void onClick(View view) {
		dialog.dismiss();
		new CaptchaImageTask(activity, (byte) 0).execute(new Void[0]);
	}
}
