/*
 * Opens a themed date picker for the start-date input of DOBActivity. The picker is seeded with
 * the activity's stored year, month and day, and the chosen date goes to a
 * DobStartDateSetListener.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.DOBActivity;
import com.ixtalix.tab_bimadeep.R;

public final class DobPickerClickListener  implements View.OnClickListener {
	final DOBActivity activity;
	
	public DobPickerClickListener(DOBActivity activity)
	{
		this.activity=activity;
	}


	public final void onClick(final View v) {
		
		// The start-date input is recorded on the activity as the current display before the
		// picker is built.
		DOBActivity.setStartDateDisplay(activity,DOBActivity.getStartDateInput(activity));
		// DatePickerDialog expects a zero-based month, so the stored month is lowered by one. A
		// stored 3 opens on picker index 2.
		DOBActivity.setDatePicker(activity,new DatePickerDialog(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog),
				new DobStartDateSetListener(activity), DOBActivity.getYear(activity), DOBActivity.getMonth(activity)-1, DOBActivity.getDay(activity)));
		// updateDate sets the same year, zero-based month and day again before the dialog is
		// shown.
		DOBActivity.getDatePicker(activity).updateDate(DOBActivity.getYear(activity), DOBActivity.getMonth(activity) -1, DOBActivity.getDay(activity));
		
		DOBActivity.getDatePicker(activity).setIcon(R.drawable.logodlg);
		DOBActivity.getDatePicker(activity).show();
}
}
