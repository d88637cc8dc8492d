/*
 * On click, calls MB34.markDobValid for the held activity, then resets the held EditText to the
 * placeholder text "dd/mm/yyyy".
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.MB34;

public final class ClearDateFieldClickListener implements View.OnClickListener {

	public ClearDateFieldClickListener(MB34 mainActivity, EditText dobTextField) {
		this.mainActivity = mainActivity;
		this.dobText = dobTextField;
	}

	private final EditText dobText;
	final MB34 mainActivity;

	@Override
	public final void onClick(View view) {
		MB34.markDobValid(mainActivity);
		dobText.setText("dd/mm/yyyy");
	}
}
