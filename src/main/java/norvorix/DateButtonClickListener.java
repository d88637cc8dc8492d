/*
 * Opens a date picker seeded from the date shown in the edit screen's document field, with the
 * picked date handed to a DataEditDateSetListener bound to the same activity.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.R;

import reports.ActivityDataEdit;

public final class DateButtonClickListener implements
		android.view.View.OnClickListener {
	
	final ActivityDataEdit activity;
	
	public DateButtonClickListener(ActivityDataEdit activity) {
		this.activity = activity;
	}

		@Override
		public final void onClick(View view)
		{
			// The document field becomes the current text field first, so the parse below reads
			// the document field's text.
			ActivityDataEdit.setTextField(activity, ActivityDataEdit.getDocField(activity));
			// Date text is stored as dd/MM/yyyy
			String[] values = ActivityDataEdit.getTextField(activity).getText().toString().split("/");
			// Parsing needs day, month and year parts; text with fewer than three parts or a
			// non-numeric part throws here.
			ActivityDataEdit.setYear(activity, Integer.parseInt(values[2]));
			ActivityDataEdit.setMonth(activity, Integer.parseInt(values[1]));
			ActivityDataEdit.setDay(activity, Integer.parseInt(values[0]));
			// DatePickerDialog counts months from 0, so a stored month of 03 is passed as 2 while
			// year and day pass unchanged.
			activity.datePickerDialog = new DatePickerDialog(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog), new DataEditDateSetListener(activity, (byte)0), ActivityDataEdit.getYear(activity), ActivityDataEdit.getMonth(activity) - 1, ActivityDataEdit.getDay(activity));
			activity.datePickerDialog.updateDate(ActivityDataEdit.getYear(activity), ActivityDataEdit.getMonth(activity) - 1, ActivityDataEdit.getDay(activity));
			activity.datePickerDialog.setIcon(R.drawable.logodlg);
			activity.datePickerDialog.show();
		}
	}
