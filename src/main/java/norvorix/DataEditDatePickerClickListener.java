package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.R;

import reports.ActivityDataEdit;

/**
 * Listener for the fup date field
 * 
 * 
 */
public final class DataEditDatePickerClickListener implements View.OnClickListener {

	final ActivityDataEdit activity;

	public DataEditDatePickerClickListener(ActivityDataEdit activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		/* our edit text field */
		ActivityDataEdit.setTextField(activity, ActivityDataEdit.getFupField(this.activity));
		String fup = ActivityDataEdit.getTextField(this.activity).getText().toString();
		// The fup text must be day/month/year with three numeric parts; anything else throws when
		// split or parsed.
		String[] doctemp = fup.split("/");

		/* get day month and year */
		ActivityDataEdit.setYear(this.activity, Integer.parseInt(doctemp[2]));
		// The year goes to setYear, the month to setMonth and the day to setDay. DatePickerDialog
		// months start at 0, hence the minus one below.
		ActivityDataEdit.setMonth(this.activity, Integer.parseInt(doctemp[1]));
		ActivityDataEdit.setDay(this.activity, Integer.parseInt(doctemp[0]));

		/* create the picker with the current date */
		activity.datePickerDialog = new DatePickerDialog(new ContextThemeWrapper(this.activity,
				android.R.style.Theme_DeviceDefault_Dialog), new DataEditDateSetListener(this.activity, (byte) 0),
				ActivityDataEdit.getYear(this.activity), ActivityDataEdit.getMonth(this.activity) - 1,
				ActivityDataEdit.getDay(this.activity));

		/* update the picker details */
		activity.datePickerDialog.updateDate(ActivityDataEdit.getYear(this.activity),
				ActivityDataEdit.getMonth(this.activity) - 1, ActivityDataEdit.getDay(this.activity));

		/* add the logo add the icon */
		activity.datePickerDialog.setIcon(R.drawable.logodlg);

		/* show the picker */
		activity.datePickerDialog.show();
	}

}
