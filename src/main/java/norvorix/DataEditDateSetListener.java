package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import reports.ActivityDataEdit;

public final class DataEditDateSetListener implements DatePickerDialog.OnDateSetListener {

		final ActivityDataEdit activity;
		
		 private DataEditDateSetListener(ActivityDataEdit activity) {
			this.activity = activity;
		}

		// The extra parameter only selects this package-visible constructor
		DataEditDateSetListener(ActivityDataEdit activity, byte marker) {
			this(activity);
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
		{
			view.updateDate(year, month, dayOfMonth);
			String strDay = ActivityDataEdit.padZero(String.valueOf(dayOfMonth));
			String strMonth = ActivityDataEdit.padZero(String.valueOf(month + 1));
			ActivityDataEdit.setValueText(activity, new StringBuilder(String.valueOf(strDay)).append("/").append(strMonth).append("/").append(year).toString());
			ActivityDataEdit.showValueText(activity);
			activity.datePickerDialog.hide();
		}
	}
