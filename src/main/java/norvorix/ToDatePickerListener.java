/*
 * On click, makes the activity's to-date field the target of the next date pick, then builds a
 * themed date picker opened at the activity's current year, month and day and shows it, with an
 * UpPeriodDateSetListener receiving the chosen date.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.UpActivity;

public final class ToDatePickerListener implements View.OnClickListener {
	final UpActivity activity;
	public ToDatePickerListener(UpActivity activity) {
		super();
		this.activity = activity;
	}
	public final void onClick(View view) {
		// The target field is set before the picker exists, so it is already in place when a date
		// comes back.
		UpActivity.setTargetDateField(this.activity, UpActivity.getToDateField(this.activity));
    	// The stored month is 1-based and the picker's is 0-based, so month 3 is passed as 2;
    	// UpPeriodDateSetListener adds the 1 back.
    	UpActivity.setDatePickerDialog(this.activity,new DatePickerDialog(
				   new ContextThemeWrapper(this.activity, android.R.style.Theme_DeviceDefault_Dialog), new UpPeriodDateSetListener(this.activity, (byte) 0),UpActivity.getCurrentYear(this.activity),UpActivity.getCurrentMonth(this.activity)-1,UpActivity.getCurrentDay(this.activity)));
    				// Sets the same 0-based date on the built dialog, so it opens on the
    				// activity's current date.
    				UpActivity.getDatePickerDialog(this.activity).updateDate(UpActivity.getCurrentYear(this.activity),UpActivity.getCurrentMonth(this.activity)-1,UpActivity.getCurrentDay(this.activity));
    				UpActivity.getDatePickerDialog(this.activity).setIcon(com.ixtalix.tab_bimadeep.R.drawable.logodlg);
    				UpActivity.getDatePickerDialog(this.activity).show();
	}
}
