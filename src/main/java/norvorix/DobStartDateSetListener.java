package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtalix.tab_bimadeep.DOBActivity;

/**
 * Writes the picked date into the activity as day/month/year text and hides the picker.
 */
public final class DobStartDateSetListener implements DatePickerDialog.OnDateSetListener {
	final DOBActivity activity;
	DobStartDateSetListener(DOBActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		view.updateDate(year, monthOfYear, dayOfMonth);
	    String day = DOBActivity.padTwoDigits(String.valueOf(dayOfMonth));
	    // DatePicker months are 0-based, so March arrives as 2 and is written as 3.
	    String month = DOBActivity.padTwoDigits(String.valueOf(monthOfYear + 1));

	    DOBActivity.setStartDateText(this.activity, day + "/" + month + "/" + year);
	    DOBActivity.updateStartDateDisplay(this.activity);
	    DOBActivity.getDatePicker(this.activity).hide();
	  }
}
