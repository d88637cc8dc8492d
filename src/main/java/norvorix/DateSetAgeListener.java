/*
 * Turns the date picked in the Mb_821 date-of-birth dialog into a years, months and days age. It
 * writes the date, its display text and that age back to the form, then hides the picker. The
 * remembered date is where DatePickerOpener reopens the dialog.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.Mb_821;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Handles the date-of-birth picker selection, deriving the applicant's age.
 */
public final class DateSetAgeListener implements DatePickerDialog.OnDateSetListener {

    final Mb_821 form;

    DateSetAgeListener(Mb_821 form) {
        this.form = form;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        view.updateDate(year, month, day);
        String dayText = Mb_821.padWithZero(String.valueOf(day));
        String monthText = Mb_821.padWithZero(String.valueOf(month + 1));
        Calendar calendar = Calendar.getInstance();
        // Calendar.set changes only the date fields, so the stored millis keep the current clock
        // time on the chosen day.
        calendar.set(year, month, day);
        Mb_821.setLastDabCheck(form, calendar.getTimeInMillis());
        Mb_821.getCurrentTimeMillis(form);
        Mb_821.getLastDabCheck(form);
        DateTime birthdate = new DateTime(Mb_821.getLastDabCheck(form));
        DateTime now = new DateTime();
        // PeriodType.yearMonthDay leaves weeks out, so the days part runs up to about 30 instead
        // of 0 to 6.
        Period period = new Period(birthdate, now, PeriodType.yearMonthDay());
        System.out.println(" user is " + period.getYears() + " years " + period.getMonths() + " months " + period.getDays());

        long years = period.getYears();
        long months = period.getMonths();
        // One is added to the day count before it reaches applyAge. A birth date exactly 30 years
        // before today gives 30, 0 and 1.
        long days = period.getDays() + 1;
        Mb_821.setCurrentYear(form, year);
        // Stored as 1 to 12; DatePickerOpener subtracts one again when it reopens the picker.
        Mb_821.setCurrentMonth(form, month + 1);
        Mb_821.setCurrentDay(form, day);
        // The month is shown padded. For example, day 5, month 3 shows "05 - 03 - " followed by
        // the year.
        Mb_821.setDobText(form, dayText + " " + "-" + " " + monthText + " " + "-" + " " + year);

        Mb_821.applyAge(form, years, months, days);
        Mb_821.getDatePickerDialog(form).hide();
    }
}
