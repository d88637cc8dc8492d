/*
 * Confirm-button handler for a captcha dialog. It stores the text typed into etCaptchaText as the
 * activity's search type, starts an UpFupDataTask with a null date range and no button, then
 * dismisses the dialog.
 */
package norvorix;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.UpActivity;

public final class UpCaptchaConfirmClickListener implements View.OnClickListener {
  final UpActivity activity;
  
  private final AlertDialog dialog;
  
  public UpCaptchaConfirmClickListener(UpActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View v) {
    EditText etCaptchaText = (EditText) this.dialog.findViewById(com.ixtalix.tab_bimadeep.R.id.etCaptchaText);
    UpActivity.setSearchType(this.activity, etCaptchaText.getText().toString());
    // The byte argument only selects a constructor; the task runs asynchronously, so the dialog
    // closes without waiting for it.
    UpFupDataTask task = new UpFupDataTask(this.activity, (byte) 0);
    task.setDateRange((String) null);
    task.setButton((Button) null);
    task.execute(new Void[0]);
    this.dialog.dismiss();
  }
}
