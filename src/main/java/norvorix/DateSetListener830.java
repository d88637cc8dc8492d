/*
 * Takes the date chosen in the picker and stores it on En_830 both as epoch millis and as a
 * 1-based year, month and day. It writes a "dd - mm - yyyy" label and passes the age to applyAge
 * before hiding the stored picker dialog. The age is a Joda-Time year-month-day period from the
 * chosen date to now, with one added to the day count.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtalix.tab_bimadeep.En_830;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class DateSetListener830 implements DatePickerDialog.OnDateSetListener {
	final En_830 activity;

	private DateSetListener830(En_830 activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	DateSetListener830(En_830 activity, byte b) {
		this(activity);
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		view.updateDate(year, month, day);
		String dayText = En_830
				.padZero(String.valueOf(day));
		String monthText = En_830.padZero(String
				.valueOf(month + 1));
		// Only the date fields are set, so the Calendar keeps the current time of day within the
		// stored millis.
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.set(year, month, day);
		En_830.setDobMillis(activity, calendar.getTimeInMillis());
		En_830.getTodayMillis(activity);
		En_830.getDobMillis(activity);

		DateTime birthDate = new DateTime(En_830.getDobMillis(activity));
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
		En_830.setCurrentYear(activity, year);

		En_830.setCurrentMonth(activity, month + 1);

		En_830.setCurrentDay(activity, day);

		// The month shown is the padded 1-based value, e.g. 03 for March.
		En_830.setDobText(activity, dayText + " - "
				+ monthText + " - "
				+ year);
		En_830.applyAge(activity, years,
				months, days);

		// Closes the dialog that DatePickerClickListener830 stored through setDatePicker.
		En_830.getDatePicker(activity).hide();
	}

}
