package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.ExtendedFormActivity;

/**
 * Marks the age valid, then resets the given date field to the "dd/mm/yyyy" placeholder.
 */
public final class ClearDateFieldExtended implements View.OnClickListener {
	final ExtendedFormActivity activity;
	private final EditText dateField;

	public ClearDateFieldExtended(ExtendedFormActivity activity, EditText dateField) {
		this.activity = activity;
		this.dateField = dateField;
	}

	@Override
	public final void onClick(View view) {
		activity.markAgeValid();
		dateField.setText("dd/mm/yyyy");
	}
}
