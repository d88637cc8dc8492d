package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtalix.tab_bimadeep.Mb841;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Handles the picked date: it stores it and passes the age in years, months and days on to the
 * form.
 */
public final class BeneficiaryDateSetListener implements DatePickerDialog.OnDateSetListener {
    final Mb841 form;

    private BeneficiaryDateSetListener(Mb841 form) {
        this.form = form;
    }

    BeneficiaryDateSetListener(Mb841 form, byte marker) {
        this(form);
    }

    @Override
    public final void onDateSet(DatePicker datepicker, int year, int month, int day)  {
        datepicker.updateDate(year, month, day);
        String dayText = Mb841.padTwoDigits(String.valueOf(day));
        String monthText = Mb841.padTwoDigits(String.valueOf(month + 1));
        Calendar calendar = GregorianCalendar.getInstance();
        // set() keeps the current time of day, so the birth date millis carry the clock time as well as
        // the picked date.
        calendar.set(year, month, day);
        Mb841.setDobMillis(form, calendar.getTimeInMillis());
        Mb841.getCreatedMillis(form);
        Mb841.getDobMillis(form);
        // Elapsed time from the chosen date until now
        DateTime started = new DateTime(Mb841.getDobMillis(form));
        DateTime ended = new DateTime();
        // A picked date later than now gives negative period fields.
        Period period = new Period(started, ended, PeriodType.yearMonthDay());
        System.out.println((new StringBuilder(" user is ")).append(period.getYears())
                .append(" years ").append(period.getMonths()).append(" months ")
                .append(period.getDays()).toString());
        long years = period.getYears();
        long months = period.getMonths();
        // The day count is one more than the period's days: 30 years, 1 month and 4 days passes on
        // as 30, 1, 5.
        long days = period.getDays() + 1;
        Mb841.setCurrentYear(form, year);
        // The month is stored from 1 before the text is built, because the text reads it back.
        Mb841.setCurrentMonth(form, month + 1);
        Mb841.setCurrentDay(form, day);
        // Day and month go through padTwoDigits. Day 5, month index 2 reads "05 - 03 - " then the
        // year.
        Mb841.setDobText(form, (new StringBuilder(String.valueOf(dayText))).append(" - ")
                .append(monthText).append(" - ").append(year).toString());
        Mb841.updateAgeFromDob(form, years, months, days);
        // The picker is hidden through the dialog stored on the form.
        Mb841.getDatePicker(form).hide();
    }
}
