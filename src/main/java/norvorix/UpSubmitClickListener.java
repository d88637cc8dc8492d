/*
 * Submit handler for the login form. It hides the keyboard, clears counters and all policy
 * collections, reads the user name and password, deletes saved credentials, and resets the button
 * layout and state. It then shows a message for an empty field, or else starts PolicyYearTask.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.UpActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class UpSubmitClickListener implements View.OnClickListener {
  final UpActivity activity;
  
  private final EditText userNameField;
  
  private final EditText passwordField;
  
  public UpSubmitClickListener(UpActivity activity, EditText userNameField, EditText passwordField) {
    this.activity = activity;
    this.userNameField = userNameField;
    this.passwordField = passwordField;
  }
  
  @Override
  public final void onClick(View v) {
    UpActivity.hideKeyboard(this.activity);

    // The reset happens before validation, so even a rejected submit discards earlier results and
    // saved credentials.
    UpActivity.resetDownloadCount(this.activity);

    UpActivity.setPoliciesByKey(this.activity, new HashMap());
    UpActivity.setPolicyDetails(this.activity, new HashMap());
    UpActivity.setPolicyNumbers(this.activity, new ArrayList());
    UpActivity.setResultMap(this.activity, new HashMap());

    // loginId is a static field on UpActivity, while the password is stored per activity instance.
    UpActivity.loginId = this.userNameField.getText().toString();
    UpActivity.setPassword(this.activity, this.passwordField.getText().toString());
    UpActivity.deleteSavedCredentials();

    UpActivity.clearButtonLayout(this.activity);
    UpActivity.resetState(this.activity);

    // The user name is checked first, so when both fields are empty only the user-name message
    // appears.
    if ((UpActivity.loginId == null) || (UpActivity.loginId.equals(""))) {
      UpActivity.showMessageDialog(this.activity, "User Name Can Not Be Empty.", this.activity);
    } else if ((UpActivity.getPassword(this.activity) == null) || (UpActivity.getPassword(this.activity).equals("")))
      UpActivity.showMessageDialog(this.activity, "Password Can Not Be Empty.",  this.activity);
    else
      new PolicyYearTask(this.activity, (byte) 0).execute(new Void[0]);
  }
}
