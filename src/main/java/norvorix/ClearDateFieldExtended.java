/*
 * Click handler that calls Si_837.markAgeValid on the held activity, then puts the "dd/mm/yyyy"
 * placeholder back into the given date field.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.Si_837;

public final class ClearDateFieldExtended implements View.OnClickListener {
	final Si_837 activity;
	private final EditText dateField;

	public ClearDateFieldExtended(Si_837 activity, EditText dateField) {
		this.activity = activity;
		this.dateField = dateField;
	}

	@Override
	public final void onClick(View view) {
		Si_837.markAgeValid(activity);
		dateField.setText("dd/mm/yyyy");
	}
}
