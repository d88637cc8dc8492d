package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtalix.tab_bimadeep.Mb_832;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;

/**
 * Handles the picked date of birth: stores it and its text, then passes the whole years of age to
 * the activity.
 */
public final class Mb832DateOfBirthSetListener implements DatePickerDialog.OnDateSetListener {
    final Mb_832 activity;

    private Mb832DateOfBirthSetListener(Mb_832 activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte parameter only selects this package-visible constructor; its value is ignored.
     */
    Mb832DateOfBirthSetListener(Mb_832 activity, byte marker) {
        this(activity);
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        datePicker.updateDate(year, month, day);
        String dayText = Mb_832.padTwoDigits(String.valueOf(day));
        String monthText = Mb_832.padTwoDigits(String.valueOf(month + 1));
        Calendar calendar = GregorianCalendar.getInstance();
        // Only the date fields change, so the stored millis keep the current time of day.
        calendar.set(year, month, day);
        Mb_832.setDobMillis(this.activity, calendar.getTimeInMillis());
        Mb_832.getCurrentTimeMillis(this.activity);
        Mb_832.getDobMillis(this.activity);
        DateTime birthDate = new DateTime(Mb_832.getDobMillis(this.activity));
        DateTime nowDate = new DateTime();
        Period elapsed = new Period(birthDate, nowDate);
        System.out.println(" user is " + elapsed.getYears() + " years " + elapsed.getMonths() + " months " + elapsed.getDays());
        // Only full years are passed on; the months and days of the period are read and dropped.
        long years = (long) elapsed.getYears();
        elapsed.getMonths();
        elapsed.getDays();
        Mb_832.setCurrentYear(this.activity, year);
        // The stored month is 1-based, matching the - 1 applied when the picker reopens.
        Mb_832.setCurrentMonth(this.activity, month + 1);
        Mb_832.setCurrentDay(this.activity, day);
        Mb_832.setDobText(this.activity, new StringBuilder(String.valueOf(dayText)).append(" - ").append(monthText).append(" - ").append(year).toString());
        Mb_832.applyAgeFromDob(this.activity, years);
        Mb_832.getDatePicker(this.activity).hide();
    }
}
