package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.PeriodFormActivity;

/**
 * Marks the birth date valid and resets the given field to the "dd/mm/yyyy" placeholder.
 */
public final class ClearDateFieldPeriod implements View.OnClickListener {
	final PeriodFormActivity activity;
private final EditText dateField;
public ClearDateFieldPeriod(PeriodFormActivity activity, EditText dateField) {
	this.activity = activity;
	this.dateField = dateField;
}

public final void onClick(View v) {
	activity.markDobValid();
    dateField.setText("dd/mm/yyyy");
	
}
}
