/*
 * Click handler that calls Si_831.markDobValid on the held activity, then puts the "dd/mm/yyyy"
 * placeholder back into the given date field.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.Si_831;

public final class ClearDateFieldPeriod implements View.OnClickListener {
	final Si_831 activity;
private final EditText dateField;
public ClearDateFieldPeriod(Si_831 activity, EditText dateField) {
	this.activity = activity;
	this.dateField = dateField;
}

public final void onClick(View v) {
	Si_831.markDobValid(activity);
    dateField.setText("dd/mm/yyyy");
	
}
}
