/*
 * Dismisses the captcha dialog and runs CaptchaTask again, so a new image and a new response text
 * replace the old ones.
 */
package norvorix;

import android.app.AlertDialog;
import android.view.View;

import data_import.DUActivity;

public final class RetryClickListener implements View.OnClickListener {

	final DUActivity activity;
	private final AlertDialog dialog;
	
	public RetryClickListener(DUActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {

		dialog.dismiss();

		CaptchaTask captcha = new CaptchaTask(activity);
		captcha.execute();

	}

}
