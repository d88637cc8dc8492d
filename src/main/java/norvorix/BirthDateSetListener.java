/*
 * Handles a birth date picked on an Activity26. It stores the date as epoch millis and works out
 * the age up to now with Joda-Time in years, months and days. It then writes a formatted date
 * string and the age back through Activity26's static helpers and hides the picker.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.Activity26;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {
    final Activity26 activity;

    private BirthDateSetListener(Activity26 activity) {
        this.activity = activity;
    }

    /**
     * The byte parameter is ignored; it only gives package code an overload that reaches the
     * private constructor.
     */
    BirthDateSetListener(Activity26 activity, byte b) {
        this(activity);
    }

    @Override
    public final void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
        picker.updateDate(selectedYear, selectedMonth, selectedDay);
        String dayText = Activity26.padTwoDigits(String.valueOf(selectedDay));
        String monthText = Activity26.padTwoDigits(String.valueOf(selectedMonth + 1));
        Calendar calendar = GregorianCalendar.getInstance();
        // Calendar.set with year, month and day keeps the time of day from getInstance, which is
        // the current time.
        calendar.set(selectedYear, selectedMonth, selectedDay);
        Activity26.setBirthDateMillis(activity, calendar.getTimeInMillis());
        Activity26.getNowMillis(activity);
        Activity26.getBirthDateMillis(activity);
        DateTime dateTime = new DateTime(Activity26.getBirthDateMillis(activity));
        Period p = new Period(dateTime, new DateTime(), PeriodType.yearMonthDay());
        System.out.println(" user is " + p.getYears() + " years " + p.getMonths() + " months " + p.getDays());
        long years = p.getYears();
        long months = p.getMonths();
        // One day is added before the age is passed on, so a period of 30 years, 2 months and 4
        // days yields days 5.
        long days = p.getDays() + ((long) 1);
        Activity26.setCurrentYear(activity, selectedYear);
        // The picker month is 0-based, so the stored month adds 1.
        Activity26.setCurrentMonth(activity, selectedMonth + 1);
        Activity26.setCurrentDay(activity, selectedDay);
        // Text is the zero-padded day, the zero-padded 1-based month, and the year.
        Activity26.setDobText(activity, new StringBuilder(String.valueOf(dayText)).append(" - ").append(monthText).append(" - ").append(selectedYear).toString());
        Activity26.applyDobAge(activity, years, months, days);
        Activity26.getDobPicker(activity).hide();
    }
}
