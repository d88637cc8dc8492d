/*
 * Date-picker callback that writes the chosen date into the activity as day/month/year text, then
 * calls applyDate and hides the picker.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtalix.tab_bimadeep.PolicyRegActivity;

public final class PolicyRegDateSetListener implements DatePickerDialog.OnDateSetListener {
	final PolicyRegActivity activity;

	private PolicyRegDateSetListener(PolicyRegActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor is the one other classes in the package can
	 * reach.
	 */
	PolicyRegDateSetListener(PolicyRegActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		view.updateDate(new Integer(year), new Integer(monthOfYear),
				new Integer(dayOfMonth));
		String dayString = PolicyRegActivity.padTwoDigits(String
				.valueOf(dayOfMonth));
		// DatePicker months are zero-based, so monthOfYear 2 becomes "3" before padding.
		String monthString = PolicyRegActivity.padTwoDigits(String
				.valueOf(monthOfYear + 1));
		activity.setDateText((new StringBuilder(String.valueOf(dayString)))
				.append("/").append(monthString).append("/").append(year)
				.toString());
		activity.applyDate();
		activity.getDatePicker().hide();
	}
}
