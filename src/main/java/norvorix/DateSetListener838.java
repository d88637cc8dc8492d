/*
 * Takes the date chosen in the picker and stores it on En_838 both as epoch millis and as a
 * 1-based year, month and day. It builds a "dd - mm - yyyy" label from formatTwoDigits output and
 * passes the age to applyAge before hiding En_838's picker dialog. The age is a Joda-Time
 * year-month-day period from the chosen date to the present moment, and the day count is raised by
 * one.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtalix.tab_bimadeep.En_838;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class DateSetListener838 implements DatePickerDialog.OnDateSetListener {
	final En_838 activity;

	private DateSetListener838(En_838 activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	DateSetListener838(En_838 activity, byte b) {
		this(activity);
	}

	@Override
	public final void onDateSet(DatePicker picker, int selectedYear, int selectedMonth,
								int selectedDay) {
		picker.updateDate(selectedYear, selectedMonth, selectedDay);

		String dayText = En_838.formatTwoDigits(String.valueOf(selectedDay));
		String monthText = En_838.formatTwoDigits(String.valueOf(selectedMonth + 1));
		// Only the year, month and day fields are set, so the Calendar keeps the current hour,
		// minute and second. The stored millis are therefore the chosen date at the present clock
		// time.
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.set(selectedYear, selectedMonth, selectedDay);
		En_838.setDobMillis(activity, calendar.getTimeInMillis());
		En_838.getTodayMillis(activity);
		En_838.getDobMillis(activity);

		final DateTime birthDate = new DateTime(En_838.getDobMillis(activity));
		final DateTime now = new DateTime(); // today's date

		// A year-month-day period keeps weeks within getDays(): born 10 March 2000,
		// today 15 May 2024 gives 24 years, 2 months, 5 days.
		final Period period = new Period(birthDate, now, PeriodType.yearMonthDay());

		System.out.println(" user is " + period.getYears() + " years " + period.getMonths() + " months " + period.getDays());

		long years = period.getYears();
		long months = period.getMonths();
		// The added day turns the 5 days of the example above into 6 before the count reaches
		// applyAge.
		long days = period.getDays() + 1;

		// the stored month is 1-based
		En_838.setCurrentYear(activity, selectedYear);
		En_838.setCurrentMonth(activity, selectedMonth + 1);
		En_838.setCurrentDay(activity, selectedDay);

		// The month shown is the padded 1-based value, e.g. 03 for March.
		En_838.setDateOfBirth(activity, dayText + " - "
				+ monthText
				+ " - "
				+ selectedYear);
		En_838.applyAge(activity, years, months, days);
		// Hides the dialog returned by getDobPickerDialog for this activity.
		En_838.getDobPickerDialog(activity).hide();
	}
}
