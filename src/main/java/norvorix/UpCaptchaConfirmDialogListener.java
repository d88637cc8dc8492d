/*
 * Dialog-button version of the captcha confirm. It reads etCaptchaText from the stored
 * AlertDialog, stores it as the search type, starts an UpFupDataTask with a null date range and no
 * button, then closes the dialog.
 */
package norvorix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.UpActivity;

public final class UpCaptchaConfirmDialogListener implements DialogInterface.OnClickListener {
  final UpActivity activity;
  
  private final AlertDialog dialog;
  
  public UpCaptchaConfirmDialogListener(UpActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    // The field is looked up on the dialog given at construction, while dismissal below goes
    // through the interface passed to this callback.
    EditText etCaptchaText = (EditText) this.dialog.findViewById(com.ixtalix.tab_bimadeep.R.id.etCaptchaText);
    UpActivity.setSearchType(this.activity, etCaptchaText.getText().toString());
    UpFupDataTask task = new UpFupDataTask(this.activity, (byte) 0);
    task.setDateRange((String) null);
    task.setButton((Button) null);
    task.execute(new Void[0]);
    dialogInterface.dismiss();
  }
}
