package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.Si_816;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Stores a picked birth date on the activity and passes the age on to it as years, months and
 * days.
 */
public final class Si816AgeDateSetListener implements DatePickerDialog.OnDateSetListener {
	final Si_816 activity;

	Si816AgeDateSetListener(Si_816 activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		view.updateDate(year, month, day);

		String dayText = Si_816.padWithZero(String.valueOf(day)),
				monthText = Si_816.padWithZero(String.valueOf(month + 1));

		Calendar chosenDate = GregorianCalendar.getInstance();
		// Month is 0-based, as the picker gives it. Only the date fields change, so the millis
		// keep the current time of day.
		chosenDate.set(year, month, day);

		Si_816.setFabBase(activity, chosenDate.getTimeInMillis());

		long nowMillis = Si_816.getStartMillis(activity), birthMillis = Si_816.getFabBase(activity);

		DateTime birthDate = new DateTime(Si_816.getFabBase(activity));

		DateTime now = new DateTime();

		// Age runs from the stored birth date to now. A date in the future gives negative fields.
		Period period = new Period(birthDate, now, PeriodType.yearMonthDay());

		System.out.println(" user is " + period.getYears() + " years " + period.getMonths() + " months " + period.getDays());

		long years, months, days;

		years = period.getYears();
		months = period.getMonths();
		days = period.getDays();

		// The day value passed on is one more than the Period's, e.g. a day value of 3 is passed
		// as 4.
		days = days + 1;

		// These are set before the text below, because the text reads the 1-based month back from
		// the activity.
		Si_816.setYear(activity, year);
		Si_816.setMonth(activity, month + 1);
		Si_816.setDay(activity, day);

		Si_816.setDobText(activity, dayText + " - " + monthText + " - " + year);

		Si_816.applyBirthDate(activity, years, months, days);

		Si_816.getDatePicker(activity).hide();
	}
}
