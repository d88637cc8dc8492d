/*
 * Handles the date chosen in the host's date dialog. It stores that date in milliseconds as the
 * host's base, uses Joda-Time to compute the years, months and days from it up to now, and passes
 * the formatted date and that age to the host. The dialog is created by
 * EnquiryShowDatePickerClickListener through the package-private byte constructor, and it is
 * hidden once the values are applied.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.En_827;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class EnquiryDateSetListener implements DatePickerDialog.OnDateSetListener {
    final En_827 host;

    private EnquiryDateSetListener(En_827 jeevanRakshakActivity) {
        host = jeevanRakshakActivity;
    }

    @Override 
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        datePicker.updateDate(year, month, day);
        String dayText = En_827.padTwoDigits(String.valueOf(day));
        // The picker's month is zero-based, so one is added for display: index 11 is shown as 12.
        String monthText = En_827.padTwoDigits(String.valueOf(month + 1));
        Calendar calendar = GregorianCalendar.getInstance();
        // Calendar also counts months from zero, so the picker's value passes unchanged. The time
        // of day stays at the moment getInstance was called.
        calendar.set(year, month, day);
        En_827.setDabBase(host, calendar.getTimeInMillis());
        En_827.getTodayMillis(host);
        En_827.getDabBase(host);
        DateTime birthDate = new DateTime(En_827.getDabBase(host));
        DateTime now = new DateTime();
        // With the year-month-day period type weeks are folded into getDays().
        // A future date makes the fields negative.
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
        // The day count is increased by one. A date picked exactly one year ago yields 1 year, 0
        // months and 1 day.
        long days = period.getDays() + 1;
        En_827.setCurrentYear(host, year);
        // The month is stored one-based, matching the minus one in the show-picker listener.
        En_827.setCurrentMonth(host, month + 1);
        En_827.setCurrentDay(host, day);
        // Text is day, month and year joined by " - "; the day and month come from the padded
        // strings above.
        En_827.setDobText(host,
                new StringBuilder(String.valueOf(dayText)).append(" - ").append
                (monthText).append(" - ").append(year).toString());
        En_827.applyAgeFromDob(host, years, months, days);
        En_827.getDatePicker(host).hide();
    }

    /**
     * Package-private constructor used by the show-picker listener; the byte argument is ignored.
     */
    EnquiryDateSetListener(En_827 jeevanRakshakActivity, byte b) {
        this(jeevanRakshakActivity);
    }
}
