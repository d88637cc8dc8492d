/*
 * Handles a picked date of birth. It stores the date's millis on the Si_817 activity and uses
 * Joda-Time to measure the years, months and days from that date to now. It then saves the 1-based
 * date parts and the display text, passes the age figures to applyDobAge and hides the stored
 * picker.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.Si_817;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class DurationDateSetListener implements DatePickerDialog.OnDateSetListener {
	final Si_817 activity;
	
	DurationDateSetListener(Si_817 activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		view.updateDate(year, month, day);
		
		String dayText = Si_817.padTwo(String.valueOf(day));
		String monthText = Si_817.padTwo(String.valueOf(month + 1));
		
		Calendar chosenDate = GregorianCalendar.getInstance();
		// Calendar.set changes only the date, so the time of day from getInstance stays and the
		// stored millis hold the current clock time on the chosen day.
		chosenDate.set(year, month, day);
		
		Si_817.setDobMillis(activity, chosenDate.getTimeInMillis());
		
		long nowMillis = Si_817.getNowMillis(activity);
		long birthMillis = Si_817.getSelectedDobMillis(activity);
		
		DateTime birthDate = new DateTime(Si_817.getSelectedDobMillis(activity));
		
		DateTime now = new DateTime();
		
		Period period = new Period(birthDate, now, PeriodType.yearMonthDay());
		
		System.out.println(" user is " + period.getYears() + " years " + period.getMonths() + " months " + period.getDays());
		
		
		 long years,months,days;
		 years= period.getYears();
		 months=period.getMonths();
		 days= period.getDays();
		 // The day count goes on one higher than the period's; for example, 30 years 2 months 4
		 // days reaches applyDobAge as 30, 2, 5.
		 days = days+1;
		
		// These are set before the text below is built; the text uses the padded 1-based month.
		Si_817.setYear(activity, year);
		Si_817.setMonth(activity, month + 1);
		Si_817.setDay(activity, day);
		
		Si_817.setDobText(activity, dayText + " - " + monthText + " - " + year);

		Si_817.applyDobAge(activity, years, months, days);
		
		Si_817.getDobPicker(activity).hide();
	}
}
