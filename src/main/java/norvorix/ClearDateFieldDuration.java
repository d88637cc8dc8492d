package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.DurationFormActivity;

/**
 * Marks the birth date valid, then puts the given date field back to the "dd/mm/yyyy" placeholder.
 */
public final class ClearDateFieldDuration implements View.OnClickListener {
	final DurationFormActivity activity;
	private final EditText dateField;

	public ClearDateFieldDuration(DurationFormActivity activity, EditText dateField) {
		this.activity = activity;
		this.dateField = dateField;
	}

	@Override
	public final void onClick(View view) {
		activity.markDobValid();
		dateField.setText("dd/mm/yyyy");
	}
}
