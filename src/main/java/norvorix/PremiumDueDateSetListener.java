/*
 * Writes a date picked in the dialog back into the premium-due form as day/month/year text,
 * applies it and hides the picker. The field that receives it is the target field set by the start
 * or end click listener before the dialog is built.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtalix.tab_bimadeep.PremiumDueActivity;

public final class PremiumDueDateSetListener implements DatePickerDialog.OnDateSetListener
{
	final PremiumDueActivity activity;

	private PremiumDueDateSetListener(final PremiumDueActivity activity)
	{
		this.activity = activity;
	}

	PremiumDueDateSetListener(PremiumDueActivity activity, byte b)
	{
		this(activity);
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth)
	{
		view.updateDate(year, monthOfYear, dayOfMonth);
		String day = PremiumDueActivity.padTwoDigits(String.valueOf(dayOfMonth));
		// DatePicker months are zero-based, so monthOfYear 2 with day 7 passes "3" and "7" to
		// padTwoDigits.
		String month = PremiumDueActivity.padTwoDigits(String.valueOf(monthOfYear + 1));
		activity.setDateText(day + "/" + month + "/" + year);
		activity.applyDate();
		activity.getDatePicker().hide();
	}
}
