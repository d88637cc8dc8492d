/*
 * Handles the date chosen in the host's date dialog. It stores that date as a start time in
 * milliseconds, uses Joda-Time to work out the years, months and days from it up to now, and
 * passes the formatted date and that age to the host. The matching show-picker listener creates
 * this listener through the package-private byte constructor and passes it into the dialog it
 * opens.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.AJ_822;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class ApplicantDateSetListener implements DatePickerDialog.OnDateSetListener {
    final AJ_822 host;

    private ApplicantDateSetListener(AJ_822 anmolJeevan2Activity) {
        host = anmolJeevan2Activity;
    }

    @Override 
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        datePicker.updateDate(year, month, day);
        String dayText = AJ_822.padTwoDigits(String.valueOf(day));
        // The picker's month is zero-based, so one is added for display: month index 0 is shown as
        // 1.
        String monthText = AJ_822.padTwoDigits(String.valueOf(month + 1));
        Calendar calendar = GregorianCalendar.getInstance();
        // Calendar months are zero-based too, so the picker's value passes straight through. Hour,
        // minute and second keep the current time taken by getInstance.
        calendar.set(year, month, day);
        AJ_822.setStartMillis(host, calendar.getTimeInMillis());
        AJ_822.getNowMillisOf(host);
        AJ_822.getStartMillis(host);
        DateTime birthDate = new DateTime(AJ_822.getStartMillis(host));
        DateTime now = new DateTime();
        // The year-month-day period type folds weeks into days. A date after today
        // gives negative fields.
        Period period = new Period(birthDate, now, PeriodType.yearMonthDay());
        StringBuilder sb = new StringBuilder(" user is ");
        sb.append(period.getYears());
        sb.append(" years ");
        sb.append(period.getMonths());
        sb.append(" months ");
        sb.append(period.getDays());
        System.out.println(sb.toString());
        long years = period.getYears();
        long months = period.getMonths();
        // One is added to the day count. A date picked exactly one month ago gives 0 years, 1
        // month and 1 day.
        long days = period.getDays() + 1;
        AJ_822.setYear(host, year);
        // The month is stored one-based, which is why the show-picker listener subtracts one again
        // before opening the dialog.
        AJ_822.setMonth(host, month + 1);
        AJ_822.setDay(host, day);
        // Builds day, month and year separated by " - "; for example year 1990, month index 2 and
        // day 5 give the padded day and month texts followed by 1990.
        AJ_822.setDobText(host, new StringBuilder(String.valueOf(dayText)).append(" - ").append
                (monthText).append(" - ").append(year).toString());
        AJ_822.applyDobAge(host, years, months, days);
        // The dialog is hidden only after the host has received both the date text and the age.
        AJ_822.getDatePicker(host).hide();
    }

    /**
     * Package-private constructor used by the show-picker listener; the byte argument is ignored.
     */
    ApplicantDateSetListener(AJ_822 anmolJeevan2Activity, byte b) {
        this(anmolJeevan2Activity);
    }
}
