/*
 * Every click builds a new date picker dialog in the device-default dialog theme, stores it on
 * MB34 and shows it. The dialog opens at MB34's saved day, month and year, and
 * DateOfBirthDateSetListener receives the chosen date.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.fenviro.bimadeep.MB34;

public final class ShowDatePickerClickListener implements View.OnClickListener {

	public ShowDatePickerClickListener(MB34 mainActivity) {
		this.activity = mainActivity;
	}

	final MB34 activity;

	@Override
	public final void onClick(View view) {
		MB34.setDobPicker(activity, new DatePickerDialog(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog),
				new DateOfBirthDateSetListener(activity, (byte) 0),
				MB34.getCurrentYear(activity),
				MB34.getCurrentMonth(activity) - 1,
				MB34.getCurrentDay(activity)));
		MB34.getDobPicker(activity).updateDate(MB34.getCurrentYear(activity),
				MB34.getCurrentMonth(activity) - 1,
				MB34.getCurrentDay(activity));
		MB34.getDobPicker(activity).show();
	}
}
