package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.R;

import data_import.DUActivity;

public final class DataImportStartDatePickerListener implements View.OnClickListener {

	final DUActivity activity;
	
	public DataImportStartDatePickerListener(DUActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		// The shared target field now points at the start-date field while this picker is open.
		DUActivity.setTargetDateField(activity, DUActivity.getStartDateField(activity));
		// DatePickerDialog months are 0-based, hence getMonth - 1.
		DUActivity.setDatePickerDialog(activity, new DatePickerDialog(new ContextThemeWrapper(activity,
				android.R.style.Theme_DeviceDefault_Dialog),
				new DataImportDateSetListener(activity), DUActivity.getYear(activity), DUActivity.getMonth(activity) - 1,
				DUActivity.getDay(activity)));
		DUActivity.getDatePickerDialog(activity).updateDate(DUActivity.getYear(activity), DUActivity.getMonth(activity) - 1,
				DUActivity.getDay(activity));
		DUActivity.getDatePickerDialog(activity).setIcon(R.drawable.logodlg);
		DUActivity.getDatePickerDialog(activity).show();
	}

}
