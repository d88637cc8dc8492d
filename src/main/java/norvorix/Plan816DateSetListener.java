package norvorix;

import android.app.DatePickerDialog;

import com.ixtalix.tab_bimadeep.Plan_816;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class Plan816DateSetListener implements
DatePickerDialog.OnDateSetListener {
	
	final Plan_816 plan;
	

	@Override
	public final void onDateSet(
			android.widget.DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		view.updateDate(year, monthOfYear, dayOfMonth);
		String day = Plan_816.padTwoDigits(String
				.valueOf(dayOfMonth));
		String month = Plan_816.padTwoDigits(String
				.valueOf((monthOfYear + 1)));
		Calendar cal = GregorianCalendar.getInstance();
		cal.set(year, monthOfYear, dayOfMonth);
		Plan_816.setLastDobMillis(plan, cal.getTimeInMillis());
		Plan_816.getTodayMillis(plan);
		Plan_816.getLastDobMillis(plan);
		DateTime birthdate = new DateTime(Plan_816.getLastDobMillis(plan));
		DateTime now = new DateTime();
		// Age is a Joda Period from birth to now in years, months and days.
		Period period = new Period(birthdate, now, PeriodType.yearMonthDay());
		System.out.println(" user is " + period.getYears() + " years "
				+ period.getMonths() + " months " + period.getDays());
		long diffyears = period.getYears();
		long diffmonths = period.getMonths();
		long diffdays = period.getDays();
		// The day count passed to applyAgeSelection is one more than the Period's days.
		diffdays = diffdays + 1;
		Plan_816.setCurrentYear(plan, year);
		Plan_816.setCurrentMonth(plan, monthOfYear + 1);
		Plan_816.setCurrentDay(plan, dayOfMonth);
		// The month here is the padded month string.
		Plan_816.setDateOfBirth(plan, day 
				+ " - " + month + " - "
				+ year);
		Plan_816.applyAgeSelection(plan, diffyears, diffmonths,
				diffdays);
		Plan_816.getDatePickerDialog(plan).hide();
	}

	private Plan816DateSetListener(Plan_816 plan_816) {
		plan = plan_816;
	}

	/**
	 * The byte argument only selects this package-visible constructor, and its value is ignored.
	 */
	Plan816DateSetListener(Plan_816 plan_816, byte unused) {
		this(plan_816);
	}
}
