/*
 * Date picker callback for En_836 that stores the chosen date of birth, builds its text, takes the
 * Joda-Time Period from that date to now, passes years, months and days to applyAge and hides the
 * picker.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtalix.tab_bimadeep.En_836;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final En_836 host;

	DateSetListener(En_836 host) {
		this.host = host;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

		view.updateDate(year, monthOfYear, dayOfMonth);

		final String dayText = En_836.padTwoDigits(String.valueOf(dayOfMonth));
		// The picker's month is zero-based, so monthOfYear 2 becomes "03".
		String monthText = En_836.padTwoDigits(String
				.valueOf(monthOfYear + 1));

		final Calendar cal = GregorianCalendar.getInstance();
		// set only changes year, month and day, so the stored millis keep the current time of day.
		cal.set(year, monthOfYear, dayOfMonth);
		En_836.setDobMillis(this.host, cal.getTimeInMillis());

		En_836.getTodayMillis(this.host);
		En_836.getDobMillis(this.host);

		final DateTime birthDate = new DateTime(En_836.getDobMillis(this.host));

		final DateTime now = new DateTime();

		final Period period = new Period(birthDate, now);

		System.out.println(" user is " + period.getYears() + " years "
				+ period.getMonths() + " months " + period.getDays());

		long years = period.getYears();
		long months = period.getMonths();
		// The default Period splits out whole weeks, so they are folded back and one is added: 1
		// week 4 days gives 7 + 4 + 1 = 12.
		long days = period.getWeeks() * 7L + period.getDays() + 1;
		
			En_836.setCurrentYear(this.host, year);
			En_836.setCurrentMonth(this.host, monthOfYear + 1);
			En_836.setCurrentDay(this.host, dayOfMonth);

			// Day and month are zero-padded, so 5 March 1990 becomes "05 - 03 - 1990".
			En_836.setDateOfBirth(this.host, dayText + " - " + monthText + " - " + year);

			En_836.applyAge(this.host, years, months, days);

		En_836.getDatePicker(this.host).hide();

	}

}
