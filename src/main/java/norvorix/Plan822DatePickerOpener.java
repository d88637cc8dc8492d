package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.Plan_822;

public final class Plan822DatePickerOpener implements View.OnClickListener {
	final Plan_822 plan;

	public Plan822DatePickerOpener(Plan_822 plan) {
		this.plan = plan;
	}

	@Override
	public void onClick(View v) {
		// Each click builds a new dialog and replaces the plan's stored picker. The plan keeps
		// months as 1-12 but the dialog counts from zero, so a stored 3 opens on index 2.
		Plan_822.setDatePicker(plan,
				new DatePickerDialog(new ContextThemeWrapper(plan,
						android.R.style.Theme_DeviceDefault_Dialog),
						new PlanDateSetListener(plan, (byte) 0),
						Plan_822.getYear(plan), Plan_822.getMonth(plan) - 1, Plan_822.getDay(plan)));
		Plan_822.getDatePicker(plan).updateDate(Plan_822.getYear(plan), Plan_822.getMonth(plan) - 1, Plan_822.getDay(plan));
		Plan_822.getDatePicker(plan).show();
	}
}
