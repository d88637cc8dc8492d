/*
 * Receives the birth date chosen for an En_838 screen. It saves the date on the screen as millis,
 * as day, month and year, and as formatted text, computes the age with Joda-Time, then hides the
 * stored dialog.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.En_838;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class Plan838DatePickerListener implements DatePickerDialog.OnDateSetListener {

	final En_838 plan;

	private Plan838DatePickerListener(En_838 plam) {
		plan = plam;
	}

	Plan838DatePickerListener(En_838 plam, byte b) {
		this(plam);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		view.updateDate(year, monthOfYear, dayOfMonth);
		String day = plan.zeroPad(String.valueOf(dayOfMonth));
		// monthOfYear arrives zero-based, so one is added. Picking December gives 11, which is
		// stored and shown as month 12.
		String month = plan.zeroPad(String.valueOf(monthOfYear + 1));

		Calendar newCalendar = Calendar.getInstance();
		// Only the date fields are set, so the Calendar keeps the time of day at which this
		// callback ran.
		newCalendar.set(year, monthOfYear, dayOfMonth);
		En_838.setBirthMillis(plan, newCalendar.getTimeInMillis()); // this is
		// dateOfBirth in
		// milliseconds
		// since 1970-01-01
		En_838.getCurrentTimeMillis(plan);
		En_838.getBirthMillis(plan);


		DateTime birthDate = new DateTime(En_838.getBirthMillis(plan));
		DateTime now = new DateTime();
		Period period = new Period(birthDate, now, PeriodType.yearMonthDay());
		System.out.println(" user is " + period.getYears() + " years "
				+ period.getMonths() + " months " + period.getDays());
		long yrs = period.getYears();
		long months = period.getMonths();
		long days = period.getDays();
		// One is added to the day count. A period of 3 years, 0 months and 0 days reaches
		// applyDateOfBirth as 3, 0 and 1.
		days = days + 1;

		En_838.setCurrentYear(plan, year);
		En_838.setCurrentMonth(plan, monthOfYear + 1);
		En_838.setCurrentDay(plan, dayOfMonth);

		En_838.setDateOfBirth(plan, day + " - " + month + " - " + year);
		En_838.applyDateOfBirth(plan, yrs, months, days);

		En_838.getDatePicker(plan).hide();

	}
}
