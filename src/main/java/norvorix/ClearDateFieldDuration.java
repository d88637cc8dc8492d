/*
 * Click handler that calls Si_817.markDobValid on the held activity, then puts the "dd/mm/yyyy"
 * placeholder back into the given date field.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.Si_817;

public final class ClearDateFieldDuration implements View.OnClickListener {
	final Si_817 activity;
	private final EditText dateField;

	public ClearDateFieldDuration(Si_817 activity, EditText dateField) {
		this.activity = activity;
		this.dateField = dateField;
	}

	@Override
	public final void onClick(View view) {
		Si_817.markDobValid(activity);
		dateField.setText("dd/mm/yyyy");
	}
}
