package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.DurationFormActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;

/**
 * Stores a picked birth date on the activity and hands over the age as years, months and days.
 */
public final class DurationDateSetListener implements DatePickerDialog.OnDateSetListener {
	final DurationFormActivity activity;
	
	DurationDateSetListener(DurationFormActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		view.updateDate(year, month, day);
		
		String date = DurationFormActivity.padTwo(String.valueOf(day));
		String month_digit = DurationFormActivity.padTwo(String.valueOf(month + 1));
		
		Calendar chosenDate = GregorianCalendar.getInstance();
		// Month is 0-based, as the picker gives it. Only the date fields change, so the millis
		// keep the current time of day.
		chosenDate.set(year, month, day);
		
		activity.setDobMillis(chosenDate.getTimeInMillis());
		
		long x = activity.getNowMillis();
		long y = activity.getSelectedDobMillis();
		
		DateTime in = new DateTime(activity.getSelectedDobMillis());
		
		DateTime php = new DateTime();
		
		// Age is measured from the birth date just stored to now. A future date gives negative
		// fields.
		Period period = new Period(in, php);
		
		System.out.println(" user is " + period.getYears() + " years " + period.getMonths() + " months " + period.getDays());
		
		
		 long year_in,month_in,day_in;
		 year_in= period.getYears();
		 month_in=period.getMonths();
		 day_in= period.getDays();
		 // The day value passed on is one more than the Period's, e.g. 3 becomes 4.
		 day_in = day_in+1;
		
		// These must be set before the text below, which reads the stored 1-based month back.
		activity.setYear(year);
		activity.setMonth(month + 1);
		activity.setDay(day);
		
		activity.setDobText(date + " - " + activity.getMonth() + " - " + year);

		activity.applyDobAge(year_in, month_in, day_in);
		
		activity.getDobPicker().hide();
	}
}
