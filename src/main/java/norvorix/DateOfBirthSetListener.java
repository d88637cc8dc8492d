/*
 * Handles a date chosen in the birth-date picker of a Pe_189 screen: it stores the date, computes
 * the age up to now, and passes the age back to the screen. The date is stored with
 * setBirthDateMillis, then read back as a Joda DateTime and measured against the current time as a
 * year-month-day Period. The chosen day, month and year are saved as the screen's current date,
 * which OpenDatePickerClickListener uses to reopen the picker.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.Pe_189;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class DateOfBirthSetListener
implements DatePickerDialog.OnDateSetListener
{
	final Pe_189 activity;

	DateOfBirthSetListener(Pe_189 planActivity){
		this.activity = planActivity;
	}

	public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
		datePicker.updateDate(year, monthOfYear, dayOfMonth);
		String day = Pe_189.padZero(String.valueOf(dayOfMonth));
		// Android months are 0-based, so 1 is added for display and storage. Picking March gives
		// monthOfYear 2 and a stored month of 3.
		String monthText = Pe_189.padZero(String.valueOf(monthOfYear + 1));

		Calendar calendar = GregorianCalendar.getInstance();
		// Calendar.set leaves the time fields at the current time of day, so the stored
		// milliseconds carry today's hours and minutes.
		calendar.set(year, monthOfYear, dayOfMonth);

		// The birth date in milliseconds is stored with setBirthDateMillis and read back for the
		// age calculation.
		Pe_189.setBirthDateMillis(this.activity, calendar.getTimeInMillis());
		Pe_189.getCurrentTimeMillis(this.activity);
		Pe_189.getBirthDateMillis(this.activity);

		DateTime birthDate = new DateTime(Pe_189.getBirthDateMillis(this.activity));
		DateTime now = new DateTime();

		Period period = new Period(birthDate, now, PeriodType.yearMonthDay());

		System.out.println(" user is " + period.getYears() + " years " + period.getMonths() + " months " + period.getDays());

		long years = period.getYears();
		long months = period.getMonths();
		// The day count is increased by one before applyDobSelection. For a birth date exactly 30
		// years and 2 months ago, the values passed are 30, 2 and 1.
		long days = period.getDays() + 1;

		Pe_189.setCurrentYear(this.activity, year);
		Pe_189.setCurrentMonth(this.activity, 1 + monthOfYear);
		Pe_189.setCurrentDay(this.activity, dayOfMonth);

		Pe_189.setDateOfBirth(this.activity, new StringBuilder(String.valueOf(day)).append(" - ").append(monthText).append(" - ").append(year).toString());

		Pe_189.applyDobSelection(activity, years, months, days);
		// The picker is hidden only after the selection has been applied.
		Pe_189.getDatePicker(activity).hide();
	}
}
