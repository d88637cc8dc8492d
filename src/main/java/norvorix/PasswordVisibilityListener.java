/*
 * Toggles whether the password field shows its characters by swapping its transformation method
 * when a checkbox changes.
 */
package norvorix;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import data_import.DUActivity;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	final DUActivity activity;
	
	public PasswordVisibilityListener(DUActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// HideReturnsTransformationMethod shows the text as typed, while
		// PasswordTransformationMethod masks each character. In both cases the field's text stays
		// the same and only the display changes.
		if (!isChecked) {
			// checkbox unchecked: hide the password.
			DUActivity.getPasswordField(activity)
					.setTransformationMethod(
							PasswordTransformationMethod
									.getInstance());
		} else {
			// checkbox checked: show the password.
			DUActivity.getPasswordField(activity)
					.setTransformationMethod(
							HideReturnsTransformationMethod
									.getInstance());
		}

	}

}
