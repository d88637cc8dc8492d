/*
 * Handles a date picked in Sp_823's dialog. It stores the date as epoch milliseconds and measures
 * the years, months and days from that date to now. It records the chosen day, 1-based month and
 * year, and sets a day - month - year text through setDobString. It then hands the age parts to
 * applyDobToAge and hides the picker.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.Sp_823;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class ProposalDateSetListener implements DatePickerDialog.OnDateSetListener {
    final Sp_823 activity;

    /**
     * The byte argument is ignored; this constructor exists so same-package code, such as
     * DatePickerClickListener, can reach the private one.
     */
    ProposalDateSetListener(Sp_823 planFormActivity2, byte b) {
        this(planFormActivity2);
    }

    private ProposalDateSetListener(Sp_823 planFormActivity2) {
        this.activity = planFormActivity2;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        view.updateDate(year, monthOfYear, dayOfMonth);
        String dob = Sp_823.padTwoDigits(String.valueOf(dayOfMonth));
        String monthText = Sp_823.padTwoDigits(String.valueOf(monthOfYear + 1));
        Calendar cal = GregorianCalendar.getInstance();
        // The calendar keeps the present time of day; only year, month and day are replaced.
        cal.set(year, monthOfYear, dayOfMonth);
        Sp_823.setDobMillis(this.activity, cal.getTimeInMillis());
        Sp_823.getCurrentTimeMillis(this.activity);
        Sp_823.getDobMillis(this.activity);
        DateTime reviewDate = new DateTime(Sp_823.getDobMillis(this.activity));
        // The start comes from the picked date and the end from now, both in the default zone, so
        // a past date yields positive parts.
        DateTime todayDate = new DateTime();
        // The year-month-day period keeps weeks in getDays(). For 25 years 1 month 27 days,
        // the call passes 25, 1, 28.
        Period p = new Period(reviewDate, todayDate, PeriodType.yearMonthDay());
        System.out.println(" user is " + p.getYears() + " years " + p.getMonths() + " months " + p.getDays());
        long new_years = p.getYears();
        long new_months = p.getMonths();
        long new_days = p.getDays() + 1;
        Sp_823.setCurrentYear(this.activity, year);
        Sp_823.setCurrentMonth(this.activity, monthOfYear + 1);
        // The month is kept 1-based, which DatePickerClickListener undoes with minus one when it
        // reopens the dialog.
        Sp_823.setCurrentDay(this.activity, dayOfMonth);
        // The result reads day, " - ", padded month, " - ", year.
        StringBuilder append = new StringBuilder(String.valueOf(dob)).append(" - ").append(monthText).append(" - ");
        Sp_823.setDobString(this.activity, append.append(year).toString());
        Sp_823.applyDobToAge(this.activity, new_years, new_months, new_days);
        // hide() keeps the dialog object held by the activity, which DatePickerClickListener
        // replaces with a new one on the next click.
        Sp_823.getDatePicker(this.activity).hide();
    }
}
