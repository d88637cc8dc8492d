package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.Plan_816;

public final class Plan816DatePickerClickListener implements View.OnClickListener {
	
	private final Plan_816 plan;
	
	public Plan816DatePickerClickListener(Plan_816 plan_816) {
		plan = plan_816;
	}
	
	@Override
	public final void onClick(final View view) {
		// The stored month is 1-based and DatePickerDialog expects 0-based, hence the -1. Example:
		// a stored 3 opens on index 2 (March).
		Plan_816.setDatePickerDialog(plan, new DatePickerDialog(new ContextThemeWrapper(plan,
				android.R.style.Theme_DeviceDefault_Dialog), new Plan816DateSetListener(plan, (byte) 0),
				Plan_816.getCurrentYear(plan),
				Plan_816.getCurrentMonth(plan) - 1, Plan_816.getCurrentDay(plan)));
		Plan_816.getDatePickerDialog(plan).updateDate(
				Plan_816.getCurrentYear(plan),
				Plan_816.getCurrentMonth(plan) - 1,
				Plan_816.getCurrentDay(plan));
		// A new dialog is built on every click and kept on the plan so Plan816DateSetListener can hide
		// it.
		Plan_816.getDatePickerDialog(plan).show();
	}
}
