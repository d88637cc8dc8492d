package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtalix.tab_bimadeep.Plan_822;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Receives the date of birth picked in the dialog and passes the age in years, months and days to
 * the plan.
 */
public final class PlanDateSetListener implements DatePickerDialog.OnDateSetListener {
	final Plan_822 plan;

	private PlanDateSetListener(Plan_822 plan) {
		this.plan = plan;
	}

	/**
	 * The byte argument is ignored and only selects this constructor.
	 */
	PlanDateSetListener(Plan_822 plan, byte unused) {
		this(plan);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		view.updateDate(new Integer(year), new Integer(monthOfYear),
				new Integer(dayOfMonth));
		String dayString = Plan_822.twodigit(String
				.valueOf(dayOfMonth));
		String monthText = Plan_822.twodigit(String
				.valueOf(monthOfYear + 1));
		Calendar calendar = GregorianCalendar.getInstance();
		// Calendar months are zero-based like the picker's, so monthOfYear goes in unchanged. The
		// time of day stays at the current time.
		calendar.set(new Integer(year).intValue(), new Integer(
				monthOfYear).intValue(), new Integer(dayOfMonth)
				.intValue());
		Plan_822.setDobMillis(plan, calendar.getTimeInMillis());
		Plan_822.getTodayMillis(plan);
		Plan_822.getDobMillis(plan);
		DateTime dtDob = new DateTime(Plan_822.getDobMillis(plan));

		DateTime dtNow = new DateTime();
		// The period runs from the birth date to now in years, months and days, with no weeks
		// field. getDays() therefore counts all the days past whole months; 10 days gives 10
		// days.
		Period period = new Period(dtDob, dtNow, PeriodType.yearMonthDay());
		System.out.println(" user is " + period.getYears() + " years "
				+ period.getMonths() + " months " + period.getDays());

		long age = period.getYears();
		long ageMonths = period.getMonths();
		// ageDays is the period's day field plus one, so 3 becomes 4.
		long ageDays = period.getDays() + 1;

		Plan_822.setYear(plan, year);
		// The stored month is 1-12, one more than the picker index.
		Plan_822.setMonth(plan, monthOfYear + 1);
		Plan_822.setDay(plan, dayOfMonth);
		// Day and month both come from twodigit, e.g. "… - 03 - " for index 2.
		Plan_822.setDob(plan, new StringBuilder(String.valueOf(dayString))
				.append(" - ").append(monthText).append(" - ").append(year).toString());
		Plan_822.applyDob(plan, age, ageMonths, ageDays);
		Plan_822.getDatePicker(plan).hide();
	}
}
