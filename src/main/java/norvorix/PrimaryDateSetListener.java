/*
 * Turns a picked date into stored state on En_830. It keeps the date in milliseconds and derives a
 * years, months and days period up to now. It then saves the 1-based date for reopening the
 * picker, sets the date-of-birth text, and hands the period to applyDateOfBirth before hiding the
 * dialog.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.En_830;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class PrimaryDateSetListener implements DatePickerDialog.OnDateSetListener {
    final En_830 owner;

    PrimaryDateSetListener(En_830 activity) {
        this.owner = activity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        datePicker.updateDate(year, month, dayOfMonth);
        String padTwoDigits = En_830.padTwoDigits(String.valueOf(dayOfMonth));
        String monthText = En_830.padTwoDigits(String.valueOf(month + 1));
        Calendar instance = GregorianCalendar.getInstance();
        // Calendar.set leaves the time-of-day that getInstance() filled in, so the stored millis
        // carry the current clock time on the chosen day.
        instance.set(year, month, dayOfMonth);
        En_830.setBirthDateMillis(this.owner, instance.getTimeInMillis());
        En_830.getNowMillis(this.owner);
        En_830.getBirthDateMillis(this.owner);
        // Age from the chosen date until today.
        Period period = new Period(new DateTime(En_830.getBirthDateMillis(this.owner)), new DateTime(), PeriodType.yearMonthDay());
        System.out.println(" user is " + period.getYears() + " years " + period.getMonths() + " months " + period.getDays());
        // The year-month-day period keeps weeks in getDays(); a future date makes
        // the fields negative.
        long years = period.getYears();
        long months = period.getMonths();
        // One is added to the days, so a period of 17 days is passed on as 18 and a period of 0
        // days as 1.
        long days = period.getDays() + 1;
        En_830.setCurrentYear(this.owner, year);
        // The month is saved 1-based (picker month 2 becomes 3), which pairs with the minus one
        // applied when the picker opens again.
        En_830.setCurrentMonth(this.owner, month + 1);
        En_830.setCurrentDay(this.owner, dayOfMonth);
        // Gives e.g. "05 - 03 - 2000".
        En_830.setDobText(this.owner, new StringBuilder(String.valueOf(padTwoDigits)).append(" - ").append(monthText).append(" - ").append(year).toString());
        En_830.applyDateOfBirth(this.owner, years, months, days);
        // hide() leaves the dialog stored, but the next click creates and stores a new one.
        En_830.getDatePicker(this.owner).hide();
    }
}
