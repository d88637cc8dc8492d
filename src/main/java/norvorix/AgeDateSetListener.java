/*
 * Handles a birth date picked for an En_815 form. It stores the date on the form as epoch millis
 * and measures the age from that date to now in years, months and days with Joda-Time. It then
 * writes the day, month, year and a display string back to the form, passes the age to
 * En_815.applyDateOfBirth and hides the form's picker.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.En_815;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class AgeDateSetListener implements DatePickerDialog.OnDateSetListener {
    final En_815 form;

    private AgeDateSetListener(En_815 form) {
        this.form = form;
    }

    /**
     * Package-private constructor; the byte argument is ignored and only selects this overload.
     */
    AgeDateSetListener(En_815 form, byte unused) {
        this(form);
    }

    public final void onDateSet(DatePicker picker, int year, int month, int day) {
        picker.updateDate(year, month, day);
        String dayText = En_815.padTwoDigits(String.valueOf(day));
        String monthText = En_815.padTwoDigits(String.valueOf(month + 1));
        Calendar calendar = Calendar.getInstance();
        // Calendar.set(year, month, day) leaves the current hour, minute and second untouched, so
        // the saved millis carry today's time of day.
        calendar.set(year, month, day);
        En_815.setSavedValue(form, calendar.getTimeInMillis());

        Long l = En_815.getTodayMillis(form);
        l = En_815.getSavedValue(form);

        DateTime birthdate = new DateTime (En_815.getSavedValue(form));
        DateTime now = new DateTime();
        Period p = new Period(birthdate, now, PeriodType.yearMonthDay());
        System.out.println(" user is " + p.getYears() + " years " +
                p.getMonths() + " months " + p.getDays());

        final long age_year = p.getYears();
        final long age_month = p.getMonths();
        // A Period of 30 years, 2 months and 5 days is passed on as 30, 2 and 6.
        final long age_day = p.getDays() + 1;

        En_815.setYear(this.form, year);
        // Picker months are zero-based, so a March pick arrives as 2 and is stored as 3.
        En_815.setMonth(this.form, month + 1);
        En_815.setDay(this.form, day);
        En_815.setDobString(this.form, dayText + " - " + monthText + " - " + year);

        En_815.applyDateOfBirth(form, age_year, age_month, age_day);

        En_815.getDobPicker(this.form).hide();
    }
}
