/*
 * Opens a date picker for the end date of the premium-due form, seeded with the activity's stored
 * year, month and day. It first marks the end field as the target, because
 * PremiumDueDateSetListener writes to whichever field is the target.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.PremiumDueActivity;
import com.ixtalix.tab_bimadeep.R;

public final class PremiumDueEndDateClickListener implements View.OnClickListener
{
	final PremiumDueActivity activity;

	public PremiumDueEndDateClickListener(final PremiumDueActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view)
	{
		// Must come before the dialog is shown, since the date-set listener is shared by both date
		// fields.
		activity.setTargetDateField(activity.getEndDateField());
		// DatePickerDialog takes a zero-based month, hence getMonth() - 1; the date-set listener
		// adds the one back.
		activity.setDatePicker( 
				new DatePickerDialog(new ContextThemeWrapper(activity, 
						android.R.style.Theme_DeviceDefault_Dialog), 
						new PremiumDueDateSetListener(activity, (byte) 0), 
						activity.getYear(), 
						activity.getMonth() - 1, 
						activity.getDay()));
		activity.getDatePicker().updateDate(
				activity.getYear(), 
				activity.getMonth() - 1, 
				activity.getDay());
		activity.getDatePicker().setIcon(R.drawable.logodlg);
		activity.getDatePicker().show();
	}
}
