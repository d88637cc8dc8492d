/*
 * Checkbox handler that switches the password field between masked and plain text: checked shows
 * the characters, unchecked masks them again.
 */
package norvorix;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.UpActivity;

public final class UpPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final UpActivity activity;
	private final EditText passwordField;
	public UpPasswordVisibilityListener(UpActivity activity, EditText passwordField) {
		super();
		this.activity = activity;
		this.passwordField = passwordField;
	}
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(!isChecked){
			passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			else{
			// This method hides only line breaks and leaves every other character visible, so the
			// password reads as typed.
			passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
		}
}
