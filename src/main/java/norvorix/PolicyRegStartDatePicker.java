/*
 * Click handler that makes the start-date field the activity's target date field and opens a new
 * themed date picker, set from the activity's stored year, month and day, whose result goes to
 * PolicyRegDateSetListener.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.PolicyRegActivity;
import com.ixtalix.tab_bimadeep.R;

public final class PolicyRegStartDatePicker implements View.OnClickListener {
	final PolicyRegActivity activity;

	public PolicyRegStartDatePicker(PolicyRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setTargetDateField(
				activity.getStartDateField());
		// getMonth() is treated as one-based: a value of 3 gives the picker month index 2.
		activity.setDatePicker(
				new DatePickerDialog(new ContextThemeWrapper(activity,
						android.R.style.Theme_DeviceDefault_Dialog),
						new PolicyRegDateSetListener(activity, (byte) 0),
						activity.getYear(), activity.getMonth() - 1, activity.getDay()));
		activity.getDatePicker().updateDate(activity.getYear(), activity.getMonth() - 1, activity.getDay());
		activity.getDatePicker().setIcon(R.drawable.logodlg);
		activity.getDatePicker().show();
	}
}
