/*
 * Handles the date picked in the Si_831 picker. It stores the date's millis as the pending DAB
 * value and uses Joda-Time to measure the years, months and days from it to now. It then records
 * the 1-based date parts and the display text, passes the age figures to updateAgeFromDob and
 * hides the stored picker.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.Si_831;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class PeriodDateSetListener implements DatePickerDialog.OnDateSetListener{
	final Si_831 activity;
	
	PeriodDateSetListener(Si_831 activity) {
		this.activity = activity;
	}

	public final void onDateSet(DatePicker view, int year, int month, int day) {
		view.updateDate(year, month, day);
		String date = Si_831.padTwoDigits(String.valueOf(day));
		String month_digit = Si_831.padTwoDigits(String.valueOf(month + 1));

		Calendar chosenDate = GregorianCalendar.getInstance();
		// Only the date fields change, so the current time of day from getInstance is kept in the
		// stored millis.
		chosenDate.set(year, month, day);
		Si_831.setPendingDab(activity, chosenDate.getTimeInMillis());
		
		long x = Si_831.getTimeMillis(activity);
		long y = Si_831.getPendingDab(activity);
		
		DateTime in = new DateTime(Si_831.getPendingDab(activity));
		DateTime php = new DateTime();
		// With the yearMonthDay type, the gap is split into years, months and days only, with no
		// weeks or smaller units.
		Period period = new Period(in, php, PeriodType.yearMonthDay());
		
		System.out.println(" user is " + period.getYears() + " years " + period.getMonths() + " months " + period.getDays());
		
		
		 long year_in,month_in,day_in;
		 year_in= period.getYears();
		 month_in=period.getMonths();
		 day_in= period.getDays();
		
		 // The day count passed on is one more than measured; for example, 25 years 0 months 9
		 // days goes on as 25, 0, 10.
		 day_in = day_in+1;
		
		// Set before the text line, which shows the padded month.
		Si_831.setYear(activity, year);
		Si_831.setMonth(activity, month + 1);
		Si_831.setDay(activity, day);
		Si_831.setDateOfBirth(activity, date + " - " + month_digit + " - " + year);

		Si_831.updateAgeFromDob(activity, year_in, month_in, day_in);
		Si_831.getDatePicker(activity).hide();
	}
}
