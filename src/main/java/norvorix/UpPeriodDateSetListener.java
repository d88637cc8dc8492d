package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtalix.tab_bimadeep.UpActivity;

public final class UpPeriodDateSetListener implements DatePickerDialog.OnDateSetListener {
	final UpActivity activity;
	private UpPeriodDateSetListener(UpActivity activity) {
		super();
		this.activity = activity;
	}
	UpPeriodDateSetListener(UpActivity activity, byte unused) {
		this(activity);
	}
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		view.updateDate(year,monthOfYear,dayOfMonth);
			String dayText = UpActivity.padDatePart(String.valueOf(dayOfMonth));
			// Picker months are 0-based, so index 0 becomes month 1. Day and month go through
			// padDatePart, year does not, giving d/mm/yyyy text.
			String monthText = UpActivity.padDatePart(String.valueOf(monthOfYear+1));
			String yearText = String.valueOf(year);
			String dateText = dayText+"/"+monthText+"/"+yearText;
			UpActivity.setPickedDate(activity, dateText);
			UpActivity.refreshTargetDateField(activity);
			UpActivity.getDatePickerDialog(activity).hide();
			
	}
}
