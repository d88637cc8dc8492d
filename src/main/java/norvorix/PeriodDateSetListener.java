package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.PeriodFormActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;

/**
 * Stores a picked birth date on the activity and passes the age on as years, months and days.
 */
public final class PeriodDateSetListener implements DatePickerDialog.OnDateSetListener{
	final PeriodFormActivity activity;
	
	PeriodDateSetListener(PeriodFormActivity activity) {
		this.activity = activity;
	}

	public final void onDateSet(DatePicker view, int year, int month, int day) {
		view.updateDate(year, month, day);
		String date = PeriodFormActivity.padTwoDigits(String.valueOf(day));
		String month_digit = PeriodFormActivity.padTwoDigits(String.valueOf(month + 1));

		Calendar chosenDate = GregorianCalendar.getInstance();
		// The month is the picker's 0-based value. The time of day stays current because only the
		// date fields are set.
		chosenDate.set(year, month, day);
		activity.setPendingDab(chosenDate.getTimeInMillis());
		
		long x = activity.getTimeMillis();
		long y = activity.getPendingDab();
		
		DateTime in = new DateTime(activity.getPendingDab());
		DateTime php = new DateTime();
		// Measured from the birth date just stored to now. A future date yields negative fields.
		Period period = new Period(in, php);
		
		System.out.println(" user is " + period.getYears() + " years " + period.getMonths() + " months " + period.getDays());
		
		
		 long year_in,month_in,day_in;
		 year_in= period.getYears();
		 month_in=period.getMonths();
		 day_in= period.getDays();
		
		 // One is added to the day value before it is passed on, e.g. 3 is passed as 4.
		 day_in = day_in+1;
		
		// Set before the text line, which reads the 1-based month back from the activity.
		activity.setYear(year);
		activity.setMonth(month + 1);
		activity.setDay(day);
		activity.setDateOfBirth(date + " - " + activity.getMonth() + " - " + year);

		activity.updateAgeFromDob(year_in, month_in, day_in);
		activity.getDatePicker().hide();
	}
}
