package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.PremiumDueActivity;
import com.ixtalix.tab_bimadeep.R;

/**
 * Opens a date picker for the start date field.
 */
public final class PremiumDueStartDateClickListener implements View.OnClickListener
{
	final PremiumDueActivity activity;

	public PremiumDueStartDateClickListener(final PremiumDueActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		// Recorded before the picker opens, because one date-set listener class serves both the
		// start and end fields.
		PremiumDueActivity.setTargetDateField(activity, PremiumDueActivity.getStartDateField(activity));
		// DatePickerDialog months run 0–11, so the stored month is taken as 1–12. For example, a
		// stored 3 opens at index 2, which is March.
		PremiumDueActivity.setDatePicker(activity, 
				new DatePickerDialog(new ContextThemeWrapper(activity, 
						android.R.style.Theme_DeviceDefault_Dialog), 
						new PremiumDueDateSetListener(activity, (byte) 0), 
						PremiumDueActivity.getYear(activity), 
						PremiumDueActivity.getMonth(activity) - 1, 
						PremiumDueActivity.getDay(activity)));
		// Sets the same year, month and day that were passed to the constructor.
		PremiumDueActivity.getDatePicker(activity).updateDate(
				PremiumDueActivity.getYear(activity), 
				PremiumDueActivity.getMonth(activity) - 1, 
				PremiumDueActivity.getDay(activity));
		PremiumDueActivity.getDatePicker(activity).setIcon(R.drawable.logodlg);
		PremiumDueActivity.getDatePicker(activity).show();
	}
}
