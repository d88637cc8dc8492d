/*
 * Search click handler that copies the login id, password, from date and to date from their fields
 * into the activity, checks them in that order and shows a message for the first empty one. Only
 * when all four are filled does it call clearBusy and clearLoading and start a CaptchaImageTask.
 * The download count is reset on every click, even when a check fails.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.UpActivity;

public final class UpSearchClickListener implements View.OnClickListener {
	final UpActivity activity;
	private final EditText userNameField;
	private final EditText passwordField;
	public UpSearchClickListener(UpActivity activity, EditText userNameField, EditText passwordField) {
		super();
		this.activity = activity;
		this.userNameField = userNameField;
		this.passwordField = passwordField;
	}
	public final void onClick(View view) {
		UpActivity.saveCredentials(this.activity);
		UpActivity.hideKeyboard(this.activity);
		UpActivity.resetDownloadCount(this.activity);
		// The login id goes into the static UpActivity.loginId, which PolicyYearTask later sends
		// as the user name.
		UpActivity.loginId = userNameField.getText().toString();
		UpActivity.setPassword(activity, passwordField.getText().toString());
		UpActivity.setFromDate(activity, UpActivity.getFromDateField(this.activity).getText().toString());
		UpActivity.setToDate(activity, UpActivity.getToDateField(this.activity).getText().toString());
		// loginId comes straight from getText().toString(), so here only the empty-string test can
		// fail.
		if(UpActivity.loginId==null || UpActivity.loginId.equals("")){
			UpActivity.showMessageDialog(activity, "User Name Can Not Be Empty.",activity);
		}else if(UpActivity.getPassword(activity)==null || UpActivity.getPassword(activity).equals("")){
			UpActivity.showMessageDialog(activity, "Password Can Not Be Empty.",activity);
		}else if(UpActivity.getFromDate(activity)==null || UpActivity.getFromDate(activity).equals("")){
			UpActivity.showMessageDialog(activity, "From Date Can Not Be Empty.",activity);
		}else if(UpActivity.getToDate(activity)==null || UpActivity.getToDate(activity).equals("")){
			UpActivity.showMessageDialog(this.activity, "To Date Can Not Be Empty.",this.activity);
		}else{
			UpActivity.clearBusy(activity);
			UpActivity.clearLoading(this.activity);
			CaptchaImageTask task = new CaptchaImageTask(activity, (byte) 0);
			task.execute(new Void[0]);
		}
		
	}
}
