/*
 * Handles a date chosen in the form's picker. It saves the date as the form's last value in
 * milliseconds, measures years, months and days from it to now with Joda-Time, and passes those
 * parts and a formatted date to the form. The picked date also becomes the form's current year,
 * month and day, so the picker reopens there.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.Mb_820;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class Mb820DateSetListener implements DatePickerDialog.OnDateSetListener
{
    /**
     * month is the picker's 0-based month; it is stored 1-based as month + 1.
     */
    public void onDateSet(DatePicker datepicker, int year, int month, int day)
    {
        datepicker.updateDate(year, month, day);
        String dayText = Mb_820.padTwoDigits(String.valueOf(day));
        String monthText = Mb_820.padTwoDigits(String.valueOf(month + 1));
        Calendar calendar = GregorianCalendar.getInstance();
        // calendar.set changes only the date fields, so the stored millis keep the time of day at
        // which the instance was created.
        calendar.set(year, month, day);
        Mb_820.setLastValue(form, calendar.getTimeInMillis());
        Mb_820.getTodayMillis(form);
        Mb_820.getLastValue(form);
        DateTime birthDate = new DateTime(Mb_820.getLastValue(form));
        DateTime now = new DateTime();
        // yearMonthDay splits the span into whole years, then months, then days, with no weeks
        // field.
        Period period = new Period(birthDate, now, PeriodType.yearMonthDay());
        System.out.println(" user is " + period.getYears() + " years " + period.getMonths() + " months "
                + period.getDays());
        long years = period.getYears();
        long months = period.getMonths();
        // One day is added, so a period of 30 years 2 months 5 days reaches applyDateOfBirth as
        // 30, 2, 6.
        long days = 1 + period.getDays();
        Mb_820.setCurrentYear(form, year);
        Mb_820.setCurrentMonth(form, month + 1);
        Mb_820.setCurrentDay(form, day);
        // Day and month go through padTwoDigits, so March shows as 03.
        Mb_820.setDateOfBirth(form, (new StringBuilder(String.valueOf(dayText))).append(" - ").append(monthText)
                .append(" - ").append(year).toString());
        // The current date fields are set before applyDateOfBirth receives the age parts.
        Mb_820.applyDateOfBirth(form, years, months, days);
        Mb_820.getDatePicker(form).hide();
    }

    final Mb_820 form;
    Mb820DateSetListener(Mb_820 plan820activity)
    {
        form = plan820activity;
    }
}
