/*
 * Turns the date picked in the Mb_832 date-of-birth dialog into whole years of age. It writes the
 * date, its display text and that age back to the form, then hides the picker.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.Mb_832;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.Period;

/**
 * Sets the applicant's date of birth and age from the picker.
 */
public final class DateSetAgeListenerAlt implements DatePickerDialog.OnDateSetListener {

    final Mb_832 form;

    DateSetAgeListenerAlt(Mb_832 form) {
        this.form = form;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        view.updateDate(year, month, day);
        String dayText = Mb_832.padTwoDigits(String.valueOf(day));
        String monthText = Mb_832.padTwoDigits(String.valueOf(month + 1));
        Calendar calendar = Calendar.getInstance();
        // Calendar.set changes only the date fields, so the stored millis keep the current clock
        // time on the chosen day.
        calendar.set(year, month, day);
        Mb_832.setPendingValue(form, calendar.getTimeInMillis());
        Mb_832.getTodayMillis(form);
        Mb_832.getPendingValue(form);
        DateTime birthdate = new DateTime(Mb_832.getPendingValue(form));
        DateTime now = new DateTime();
        // The standard period type may place part of the span in weeks, but only the years part is
        // used below, and that part is unaffected.
        Period period = new Period(birthdate, now);
        System.out.println(" user is " + period.getYears() + " years " + period.getMonths() + " months " + period.getDays());

        long years = period.getYears();
        Mb_832.setCurrentYear(form, year);
        // Stored as 1 to 12; SecondDatePickerOpener subtracts one again when it reopens the
        // picker.
        Mb_832.setCurrentMonth(form, month + 1);
        Mb_832.setCurrentDay(form, day);
        // The month is shown padded. For example, day 5, month 3 shows "05 - 03 - " followed by
        // the year.
        Mb_832.setDateOfBirth(form, dayText + " " + "-" + " " + monthText + " " + "-" + " " + year);

        Mb_832.applyDobAge(form, years);
        Mb_832.getDobPicker(form).hide();
    }
}
