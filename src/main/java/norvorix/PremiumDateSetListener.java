/*
 * Handles a date chosen in the Sp_823 picker. It stores the date on the form both as epoch
 * milliseconds and as day, 1-based month and year, and writes it as "dd - mm - yyyy" text. It then
 * uses Joda-Time to measure the year, month and day period from that date to now, passes the
 * period to Sp_823.applyDobAge and hides the picker. The stored day, month and year are what
 * PremiumDatePickerClick reads to preset the next dialog.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtalix.tab_bimadeep.Sp_823;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class PremiumDateSetListener implements
        DatePickerDialog.OnDateSetListener {

    final Sp_823 form;
    private PremiumDateSetListener(Sp_823 form) {
        this.form = form;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    PremiumDateSetListener(Sp_823 f, byte b) {
        this(f);
    }

    @Override
    public final void onDateSet(DatePicker view, int yearSelected,
                                int monthOfYear, int dayOfMonth) {
        view.updateDate(yearSelected, monthOfYear, dayOfMonth);
        String day = Sp_823.padZero(String.valueOf(dayOfMonth));
        // The picker's month is 0-based, so adding one gives 1 for January; padZero then pads the
        // text to two digits.
        String monthText = Sp_823.padZero(String.valueOf(monthOfYear + 1));
        Calendar cal = GregorianCalendar.getInstance();
        // Calendar.getInstance starts at the current moment, and set(y, m, d) keeps its hour,
        // minute and second. The stored millis therefore carry the current time of day on the
        // chosen date.
        cal.set(yearSelected, monthOfYear, dayOfMonth);

        Sp_823.setDobMillis(form, cal.getTimeInMillis());
        Sp_823.getTodayMillis(form);

        Sp_823.getDobMillis(form);
        DateTime pickedDate = new DateTime(Sp_823.getDobMillis(form));

        DateTime today = new DateTime();

        // elapsed time from the birth date up to today
        Period period = new Period(pickedDate, today, PeriodType.yearMonthDay());
        System.out.println(" user is " + period.getYears() + " years "
                + period.getMonths() + " months " + period.getDays());
        long tnum_yr = period.getYears();
        long tnum_mnth = period.getMonths();
        // Days are passed one higher than the period, e.g. 2 years 3 months 10 days reaches
        // applyDobAge as 2, 3, 11. A birth date after today gives negative fields.
        long tnum_days = period.getDays() + 1;
        Sp_823.setYear(form, yearSelected);

        Sp_823.setMonth(form, monthOfYear + 1);

        Sp_823.setDay(form, dayOfMonth);

        Sp_823.setDobText(form, day + " - " + monthText + " - "
                + yearSelected);
        Sp_823.applyDobAge(form, tnum_yr, tnum_mnth, tnum_days);
        Sp_823.getDobPicker(form).hide();
    }
}
