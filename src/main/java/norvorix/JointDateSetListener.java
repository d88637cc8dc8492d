/*
 * Takes the picked date and stores it as milliseconds, then works out a years, months and days
 * period up to now. It saves the 1-based date for the next reopening, sets the display text, and
 * hands the period to applyAge before hiding the picker.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.En_833;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;

public final class JointDateSetListener implements DatePickerDialog.OnDateSetListener {
    final En_833 owner;

    JointDateSetListener(En_833 activity) {
        this.owner = activity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        datePicker.updateDate(year, month, dayOfMonth);
        String dayText = En_833.padWithZero(String.valueOf(dayOfMonth));
        String monthText = En_833.padWithZero(String.valueOf(month + 1));
        Calendar instance = GregorianCalendar.getInstance();
        // Calendar.set leaves the time-of-day that getInstance() filled in, so the stored millis
        // carry the current clock time on the chosen day.
        instance.set(year, month, dayOfMonth);
        En_833.setDobMillis(this.owner, instance.getTimeInMillis());
        En_833.getTodayMillis(this.owner);
        En_833.getDobMillis(this.owner);
        // Age from the chosen date until today.
        Period period = new Period(new DateTime(En_833.getDobMillis(this.owner)), new DateTime());
        System.out.println(" user is " + period.getYears() + " years " + period.getMonths() + " months " + period.getDays());
        long years = period.getYears();
        long months = period.getMonths();
        // A standard Period splits days into weeks and days, so the weeks are folded back in. For
        // example, 2 weeks and 3 days give 2*7 + 3 + 1 = 18.
        long days = period.getWeeks() * 7L + period.getDays() + 1;
        En_833.setCurrentYear(this.owner, year);
        // The month is stored 1-based again (picker month 2 becomes 3), which matches the minus
        // one applied when the picker is reopened.
        En_833.setMonth(this.owner, month + 1);
        En_833.setDay(this.owner, dayOfMonth);
        // Gives e.g. "05 - 03 - 2000".
        En_833.setDobText(this.owner, new StringBuilder(String.valueOf(dayText)).append(" - ").append(monthText).append(" - ").append(year).toString());
        En_833.applyAge(this.owner, years, months, days);
        En_833.getDobPicker(this.owner).hide();
    }
}
