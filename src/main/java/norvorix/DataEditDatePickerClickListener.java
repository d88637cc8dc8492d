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
		ActivityDataEdit.setIndex(this.activity, Integer.parseInt(doctemp[2]));
		// The year goes to setIndex, the month to setMode and the day to setFlag. DatePickerDialog
		// months start at 0, hence the minus one below.
		ActivityDataEdit.setMode(this.activity, Integer.parseInt(doctemp[1]));
		ActivityDataEdit.setFlag(this.activity, Integer.parseInt(doctemp[0]));

		/* create the picker with the current date */
		activity.datePickerDialog = new DatePickerDialog(new ContextThemeWrapper(this.activity,
				android.R.style.Theme_DeviceDefault_Dialog), new DataEditDateSetListener(this.activity, (byte) 0),
				ActivityDataEdit.getIndex(this.activity), ActivityDataEdit.getMode(this.activity) - 1,
				ActivityDataEdit.getFlag(this.activity));

		/* update the picker details */
		activity.datePickerDialog.updateDate(ActivityDataEdit.getIndex(this.activity),
				ActivityDataEdit.getMode(this.activity) - 1, ActivityDataEdit.getFlag(this.activity));

		/* add the logo add the icon */
		activity.datePickerDialog.setIcon(R.drawable.logodlg);

		/* show the picker */
		activity.datePickerDialog.show();
	}

}
