/*
 * Handles a date chosen in Si_837's picker. It stores the date as epoch milliseconds through
 * setDabSum and takes the year-month-day period from that instant to now. It saves the chosen day,
 * 1-based month and year, and builds a day - month - year text for setDateOfBirth. It then passes
 * the age parts to applyAgeFromDob and hides the picker.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.Si_837;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class Plan837DateSetListener implements DatePickerDialog.OnDateSetListener {
    final Si_837 activity;

    private Plan837DateSetListener(Si_837 activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this package-visible constructor only forwards to the private
     * one.
     */
    Plan837DateSetListener(Si_837 activity, byte b) {
        this(activity);
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        view.updateDate(year, monthOfYear, dayOfMonth);
        String dob = Si_837.padTwoDigits(String.valueOf(dayOfMonth));
        String monthText = Si_837.padTwoDigits(String.valueOf(monthOfYear + 1));
        Calendar cal = GregorianCalendar.getInstance();
        // The calendar starts at the present moment, and set changes only the date fields, so the
        // time of day stays that of the pick.
        cal.set(year, monthOfYear, dayOfMonth);
        Si_837.setDabSum(this.activity, cal.getTimeInMillis());
        Si_837.getCurrentTimeMillis(this.activity);
        Si_837.getDabSum(this.activity);
        DateTime reviewDate = new DateTime(Si_837.getDabSum(this.activity));
        // Both ends use the default time zone, the Calendar through getInstance and DateTime
        // through its constructors. Past dates therefore give positive parts.
        DateTime todayDate = new DateTime();
        // The period type folds weeks into days. A gap of 25 years 1 month 27
        // days yields days 27, passed as 28.
        Period p = new Period(reviewDate, todayDate, PeriodType.yearMonthDay());
        System.out.println(" user is " + p.getYears() + " years " + p.getMonths() + " months " + p.getDays());
        long new_years = p.getYears();
        long new_months = p.getMonths();
        long new_days = p.getDays() + 1;
        Si_837.setCurrentYear(this.activity, year);
        // The month is saved 1-based, e.g. picker index 11 becomes 12.
        Si_837.setCurrentMonth(this.activity, monthOfYear + 1);
        Si_837.setCurrentDay(this.activity, dayOfMonth);
        // The padded month computed above is appended.
        StringBuilder append = new StringBuilder(String.valueOf(dob)).append(" - ").append(monthText).append(" - ");
        Si_837.setDateOfBirth(this.activity, append.append(year).toString());
        Si_837.applyAgeFromDob(this.activity, new_years, new_months, new_days);
        // hide() leaves the dialog object in place for later reuse rather than dismissing it.
        Si_837.getDatePicker(this.activity).hide();
    }
}
