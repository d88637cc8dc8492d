/*
 * Handles a date picked in Activity_817's dialog. It saves the date as epoch milliseconds and
 * measures the years, months and days from that date to now. It then records the chosen day,
 * 1-based month and year, and writes a day - month - year text. Last, it passes the age parts to
 * updateAgeSelection and hides the picker.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtalix.tab_bimadeep.Activity_817;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class DobDateSetListener implements DatePickerDialog.OnDateSetListener {
    final Activity_817 activity;

    private DobDateSetListener(Activity_817 activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this package-visible constructor only forwards to the private
     * one.
     */
    DobDateSetListener(Activity_817 activity, byte b) {
        this(activity);
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        view.updateDate(year, monthOfYear, dayOfMonth);
        String dayText = Activity_817.padTwoDigits(String.valueOf(dayOfMonth));
        String monthText = Activity_817.padTwoDigits(String.valueOf(monthOfYear + 1));
        Calendar cal = GregorianCalendar.getInstance();
        // Calendar.set leaves the current time of day in place, so the stored milliseconds hold
        // the moment of picking on that date, not midnight.
        cal.set(year, monthOfYear, dayOfMonth);
        Activity_817.setDobMillis(this.activity, cal.getTimeInMillis());
        Activity_817.getTodayMillis(this.activity);
        Activity_817.getDobMillis(this.activity);
        DateTime birthDate = new DateTime(Activity_817.getDobMillis(this.activity));
        // The chosen date is the start of the period and now is the end, so a date in the past
        // gives positive years, months and days.
        DateTime now = new DateTime();
        // The year-month-day period type has no weeks, so getDays() holds all remaining days. For
        // example, 25 years 1 month 27 days gives 25, 1 and 27, passed on as 25, 1, 28.
        Period p = new Period(birthDate, now, PeriodType.yearMonthDay());
        System.out.println(" user is " + p.getYears() + " years " + p.getMonths() + " months " + p.getDays());
        long years = p.getYears();
        long months = p.getMonths();
        long days = p.getDays() + 1;
        Activity_817.setCurrentYear(this.activity, year);
        // The month is stored 1-based, e.g. picker index 0 is stored as 1, while the day and year
        // are stored as picked.
        Activity_817.setCurrentMonth(this.activity, monthOfYear + 1);
        Activity_817.setCurrentDay(this.activity, dayOfMonth);
        // The text is the padTwoDigits day, " - ", the padTwoDigits month, " - ", then the
        // year.
        StringBuilder dobText = new StringBuilder(String.valueOf(dayText)).append(" - ").append(monthText).append(" - ");
        Activity_817.setDobText(this.activity, dobText.append(year).toString());
        Activity_817.updateAgeSelection(this.activity, years, months, days);
        // hide() keeps the dialog object for later reuse through getDatePicker instead of
        // dismissing it.
        Activity_817.getDatePicker(this.activity).hide();
    }
}
