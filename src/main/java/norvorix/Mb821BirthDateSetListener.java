package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtalix.tab_bimadeep.Mb_821;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Handles a picked date of birth: stores it, computes the age from it to now and passes years,
 * months and days on.
 */
public final class Mb821BirthDateSetListener implements DatePickerDialog.OnDateSetListener {
    final Mb_821 activity;

    private Mb821BirthDateSetListener(Mb_821 activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte parameter only selects this package-visible constructor; its value is ignored.
     */
    Mb821BirthDateSetListener(Mb_821 activity, byte dummy) {
        this(activity);
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The picker month is 0-based; the stored month and the text use month + 1.
        datePicker.updateDate(year, month, day);
        String dayText = Mb_821.padTwoDigits(String.valueOf(day));
        String monthText = Mb_821.padTwoDigits(String.valueOf(month + 1));
        Calendar calendar = GregorianCalendar.getInstance();
        // Only the date fields change, so the stored millis keep the current time of day.
        calendar.set(year, month, day);
        Mb_821.setLastDobMillis(this.activity, calendar.getTimeInMillis());
        Mb_821.getStartTimeMillis(this.activity);
        Mb_821.getLastDobMillisValue(this.activity);
        DateTime birthDate = new DateTime(Mb_821.getLastDobMillisValue(this.activity));
        DateTime now = new DateTime();
        Period elapsed = new Period(birthDate, now, PeriodType.yearMonthDay());
        System.out.println(" user is " + elapsed.getYears() + " years " + elapsed.getMonths() + " months " + elapsed.getDays());
        long years = (long) elapsed.getYears();
        long months = (long) elapsed.getMonths();
        // Days are passed one higher than the period gives; for example, 3 elapsed days are passed
        // as 4.
        long days = (long) elapsed.getDays() + 1L;
        Mb_821.setYear(this.activity, year);
        Mb_821.setMonth(this.activity, month + 1);
        Mb_821.setDay(this.activity, day);
        Mb_821.setDobText(this.activity, new StringBuilder(String.valueOf(dayText)).append(" - ").append(monthText).append(" - ").append(year).toString());
        Mb_821.applyDobSelection(this.activity, years, months, days);
        Mb_821.getDatePicker(this.activity).hide();
    }
}
