/*
 * Handles a date chosen in the Si_831 picker. It stores the date on the form both as epoch
 * milliseconds and as day, 1-based month and year, and sets the "dd - mm - yyyy" text through
 * setDateOfBirth. It then uses Joda-Time to measure the year, month and day period from that date
 * to now, passes the period to Si_831.updateAgeFromDob and hides the form's stored picker. The
 * stored day, month and year can serve as the preset for the next picker.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtalix.tab_bimadeep.Si_831;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class ProposalDateListener implements
        DatePickerDialog.OnDateSetListener {

    final Si_831 form;
    private ProposalDateListener(Si_831 form) {
        this.form = form;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    ProposalDateListener(Si_831 f, byte b) {
        this(f);
    }

    @Override
    public final void onDateSet(DatePicker view, int yearSelected,
                                int monthOfYear, int dayOfMonth) {
        view.updateDate(yearSelected, monthOfYear, dayOfMonth);
        String day = Si_831.padTwoDigits(String.valueOf(dayOfMonth));
        // The picker's month is 0-based, so adding one gives 1 for January; padTwoDigits then pads
        // the text to two digits.
        String monthText = Si_831.padTwoDigits(String.valueOf(monthOfYear + 1));
        Calendar cal = GregorianCalendar.getInstance();
        // Calendar.getInstance starts at the current moment, and set(y, m, d) keeps its hour,
        // minute and second. The stored millis therefore carry the current time of day on the
        // chosen date.
        cal.set(yearSelected, monthOfYear, dayOfMonth);

        Si_831.setDobMillis(form, cal.getTimeInMillis());
        Si_831.getCurrentTimeMillis(form);

        Si_831.getDobMillis(form);
        DateTime pickedDate = new DateTime(Si_831.getDobMillis(form));

        DateTime today = new DateTime();

        // elapsed time from the start date up to today
        Period period = new Period(pickedDate, today, PeriodType.yearMonthDay());
        System.out.println(" user is " + period.getYears() + " years "
                + period.getMonths() + " months " + period.getDays());
        long tnum_yr = period.getYears();
        long tnum_mnth = period.getMonths();
        // Days are passed one higher than the period, e.g. 2 years 3 months 10 days reaches
        // updateAgeFromDob as 2, 3, 11. A start date after today gives negative fields.
        long tnum_days = period.getDays() + 1;
        Si_831.setCurrentYear(form, yearSelected);

        Si_831.setCurrentMonth(form, monthOfYear + 1);

        Si_831.setCurrentDay(form, dayOfMonth);

        Si_831.setDateOfBirth(form, day + " - " + monthText + " - "
                + yearSelected);
        Si_831.updateAgeFromDob(form, tnum_yr, tnum_mnth, tnum_days);
        Si_831.getDobPicker(form).hide();
    }
}
