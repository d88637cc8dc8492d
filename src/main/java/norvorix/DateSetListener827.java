/*
 * Takes the date chosen in the picker and stores it on En_827 both as epoch millis and as a
 * 1-based year, month and day. It writes a "dd - mm - yyyy" label and passes the age to
 * applyAgeFromDob before hiding the stored picker dialog. The age is a Joda-Time year-month-day
 * period from the chosen date to now, with one added to the day count.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtalix.tab_bimadeep.En_827;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class DateSetListener827 implements DatePickerDialog.OnDateSetListener {
	final En_827 activity;

	private DateSetListener827(En_827 activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	DateSetListener827(En_827 activity, byte b) {
		this(activity);
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		view.updateDate(year, month, day);
		String dayText = En_827
				.padTwoDigits(String.valueOf(day));
		String monthText = En_827.padTwoDigits(String
				.valueOf(month + 1));
		// Only the year, month and day fields are set, so the Calendar keeps the current time of
		// day and the stored millis are the chosen date at the present clock time.
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.set(year, month, day);
		En_827.setSelectedDateMillis(activity, calendar.getTimeInMillis());
		En_827.getCurrentTimeMillis(activity);
		En_827.getSelectedDateMillis(activity);

		DateTime birthDate = new DateTime(En_827.getSelectedDateMillis(activity));
		DateTime now = new DateTime(); // today's date

		// generate period

		Period period = new Period(birthDate, now, PeriodType.yearMonthDay());

		System.out.println(" user is " + period.getYears() + " years "
				+ period.getMonths() + " months " + period.getDays());

		long years;
		long months;
		long days;

		years = period.getYears();
		months = period.getMonths();
		// With the extra day, a birth on 10 March 2000 seen on 15 May 2024 gives 24 years, 2
		// months and 6 days.
		days = period.getDays() + 1;

		// the stored month is 1-based
		En_827.setCurrentYear(activity, year);

		En_827.setCurrentMonth(activity, month + 1);

		En_827.setCurrentDay(activity, day);

		// The month shown is the padded 1-based value, e.g. 03 for March.
		En_827.setDateOfBirth(activity, dayText + " - "
				+ monthText + " - "
				+ year);
		En_827.applyAgeFromDob(activity, years,
				months, days);

		// Closes the dialog that DatePickerClickListener827 stored through setDobPicker.
		En_827.getDobPicker(activity).hide();
	}

}
