/*
 * Handles a date picked for the birth date. It stores the date as epoch millis on MB34 and
 * computes the age in whole years with a Joda-Time Period up to now. It saves the day, the month
 * (1-based) and the year back to MB34, sets the formatted text, applies the age and hides the
 * picker.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.MB34;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;

public final class DateOfBirthDateSetListener implements DatePickerDialog.OnDateSetListener {

	private DateOfBirthDateSetListener(
			MB34 mainActivity) {
		this.activity = mainActivity;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the private one.
	 */
	DateOfBirthDateSetListener(MB34 mainActivity, byte unused) {
		this(mainActivity);
	}

	final MB34 activity;

	@Override
	public final void onDateSet(DatePicker datePicker, int year, int month,
	                            int day) {

		datePicker.updateDate(year, month, day);
		String dayString = MB34.padTwoDigits(String.valueOf(day));
		// DatePicker months are 0-based, so July arrives as 6 and is shown as "07".
		String monthText = MB34.padTwoDigits(String.valueOf(month + 1));

		Calendar cal = GregorianCalendar.getInstance();
		// Calendar.set keeps the month 0-based and leaves the time of day from getInstance, so the
		// stored millis carry the current clock time.
		cal.set(year, month, day);
		MB34.setBirthDateMillis(activity, cal.getTimeInMillis());


		MB34.getCurrentTimeMillis(activity);

		MB34.getBirthDateMillis(activity);

		DateTime birthDate = new DateTime(MB34.getBirthDateMillis(activity));
		DateTime now = new DateTime();

		Period p = new Period(birthDate, now);

		System.out.println(" user is " + p.getYears() + " years " + p.getMonths() + " months " + p.getDays());

		// Only whole years are used. Example: born 10/07/2000 and today 09/07/2022 gives 21.
		long years = p.getYears();
		p.getMonths();
		p.getDays();


		MB34.setCurrentYear(activity, year);
		MB34.setCurrentMonth(activity, month + 1);
		MB34.setCurrentDay(activity, day);
		// The text is the day (after padTwoDigits), the padded month and the year, separated by "
		// - ".
		String dobInstringFormat = new StringBuilder(String.valueOf(dayString)).append(" - ")
				.append(monthText)
				.append(" - ")
				.append(year).toString();
		MB34.setDobText(activity, dobInstringFormat);

		MB34.applyAgeFromDob(activity, years);
		MB34.getDobPicker(activity).hide();

	}
}
