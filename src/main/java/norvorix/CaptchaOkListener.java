/*
 * Handles the OK button of the captcha dialog. It stores the typed text, starts FupDataTask, which
 * sends that text with the date range, and closes the dialog.
 */
package norvorix;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.R;

import data_import.DUActivity;

public final class CaptchaOkListener implements View.OnClickListener {

	final DUActivity activity;
	private final AlertDialog dialog;
	
	public CaptchaOkListener(DUActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		EditText captchaText = (EditText) dialog.findViewById(R.id.etCaptchaText);
		// This must run before the task starts, because FupDataTask reads the value back through
		// getCaptchaInput.
		DUActivity.setCaptchaInput(activity, captchaText.getText().toString());

		// Perform action on click
		// upload captcha value and start import
		new FupDataTask(activity).execute();

		dialog.dismiss();
	}

}
