/*
 * Click handler that calls markDobValid on the En_838 screen and puts the "dd/mm/yyyy" placeholder
 * back in the date field.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.En_838;

public final class Plan838ClearDateListener implements View.OnClickListener {

	final En_838 activity;
	private final EditText dateField;

	public Plan838ClearDateListener(En_838 cdl,
			EditText dateField) {
		activity = cdl;
		this.dateField = dateField;

	}

	@Override
	public void onClick(View v) {
		En_838.markDobValid(activity);
		dateField.setText("dd/mm/yyyy");
	}
}
