/*
 * Handles a birth date picked for a JN_818 form. The date is cached on the form as epoch millis
 * and the age from it to now is measured in years, months and days with Joda-Time. Day, month,
 * year and a display string are written back, the age goes to JN_818.updateAgeSelection and the
 * picker is hidden.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.JN_818;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class JnAgeDateSetListener implements DatePickerDialog.OnDateSetListener {
    final JN_818 form;

    private JnAgeDateSetListener(JN_818 activity) {
        this.form = activity;
    }

    /**
     * Package-private constructor; the byte argument is ignored and only selects this overload.
     */
    JnAgeDateSetListener(JN_818 activity, byte unused) {
        this(activity);
    }

    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Moves the picker to the chosen date, so the dialog shows it if it is opened again.
        view.updateDate(year, monthOfYear, dayOfMonth);
        String dobDay = JN_818.padTwoDigits(String.valueOf(dayOfMonth));
        String dobMonth = JN_818.padTwoDigits(String.valueOf(monthOfYear + 1));
        Calendar newCal = Calendar.getInstance();
        // Calendar.set(year, month, day) keeps the current time of day, so the cached millis are
        // not midnight.
        newCal.set(year, monthOfYear, dayOfMonth);
        JN_818.setDabCache(this.form, newCal.getTimeInMillis());

        long today = JN_818.getStartMillis(this.form);
        today = JN_818.getDabCache(this.form);

        DateTime birthdate = new DateTime(JN_818.getDabCache(this.form));
        DateTime now = new DateTime();

        // The yearMonthDay type counts whole years, then months, then the remaining days; a birth
        // date after now gives negative parts.
        Period p = new Period(birthdate, now, PeriodType.yearMonthDay());
        System.out.println(" user is " + p.getYears() + " years " + p.getMonths() + " months " + p.getDays());
        final long age_year = (long) p.getYears();
        final long age_month = (long) p.getMonths();
        // A Period of 40 years, 0 months and 12 days is passed on as 40, 0 and 13.
        final long age_day = ((long) p.getDays()) + 1L;

        JN_818.setYear(this.form, year);
        // DatePicker months are zero-based, so a December pick arrives as 11 and is stored as 12.
        JN_818.setMonth(this.form, monthOfYear + 1);
        JN_818.setDay(this.form, dayOfMonth);
        // The shown date joins the padded day, the padded month and the year with " - ".
        JN_818.setDobText(this.form, (new StringBuilder(String.valueOf(dobDay))).append(" - ").append(dobMonth).append(" - ").append(year).toString());

        JN_818.updateAgeSelection(this.form, age_year, age_month, age_day);
        JN_818.getDatePicker(this.form).hide();
    }
}
