package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import data_import.DUActivity;

public final class DataImportDateSetListener implements DatePickerDialog.OnDateSetListener {

	final DUActivity activity;
	
	DataImportDateSetListener(DUActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

		view.updateDate(year, month, dayOfMonth);

		String day = activity.padNumber(String.valueOf(dayOfMonth));
		// The month arrives 0-based, so March (2) becomes 3. The text is built in day/month/year
		// order.
		String monthText = activity.padNumber(String.valueOf(month + 1));

		DUActivity.setPickedDate(activity, day + "/" + monthText + "/" + year);

		DUActivity.refreshTargetDateField(activity);

		// hide() keeps the dialog object held by DUActivity instead of dismissing it.
		DUActivity.getDatePickerDialog(activity).hide();

	}

}
