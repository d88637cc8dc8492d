package norvorix;

import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.Plan_822;

/**
 * Click handler that calls markDobValid and then puts the placeholder text back into the date
 * field.
 */
public final class Plan822ClearDateFieldListener implements View.OnClickListener {
	final Plan_822 plan;
	private final EditText dateField;

	public Plan822ClearDateFieldListener(Plan_822 plan, EditText dateField) {
		this.plan = plan;
		this.dateField = dateField;
	}

	@Override
	public void onClick(View v) {
		Plan_822.markDobValid(plan);
		this.dateField.setText("dd/mm/yyyy");
	}
}
