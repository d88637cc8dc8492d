package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtalix.tab_bimadeep.MB34Activity;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;

public final class MB34DateSetListener implements DatePickerDialog.OnDateSetListener {
    final MB34Activity activity;

    private MB34DateSetListener(MB34Activity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored and only gives a package-visible way to reach the private
     * constructor.
     */
    MB34DateSetListener(MB34Activity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onDateSet(DatePicker view, int year,
            int monthOfYear, int dayOfMonth) {
        view.updateDate(year, monthOfYear, dayOfMonth);

        String dayText = MB34Activity.formatTwoDigits(String
                .valueOf(dayOfMonth));
        String monthText = MB34Activity.formatTwoDigits(String
                .valueOf(monthOfYear + 1));

        Calendar calendar = GregorianCalendar
                .getInstance();

        // Calendar months are 0-based like the picker's, so monthOfYear passes through unchanged.
        // The time-of-day fields keep the current time.
        calendar.set(year, monthOfYear, dayOfMonth);
        MB34Activity.setDobMillis(activity, calendar
                .getTimeInMillis());
        MB34Activity.getCurrentTimeMillis(activity);
        MB34Activity.getDobMillis(activity);
        DateTime birthdate = new DateTime(
                MB34Activity.getDobMillis(activity));

        DateTime now = new DateTime();
        // Age counts whole years only, so one day before the 25th birthday it is still 24.
        Period period = new Period(birthdate, now);
        System.out.println(" user is "
                + period.getYears() + " years "
                + period.getMonths() + " months "
                + period.getDays());
        long age = period.getYears();
        period.getMonths();
        period.getDays();

        MB34Activity.setCurrentYear(activity, year);
        // From here the month is stored 1-based, which is what DatePickerOnClick subtracts 1 from.
        MB34Activity
                .setBirthMonth(activity, monthOfYear + 1);
        MB34Activity
                .setBirthDay(activity, (dayOfMonth));
        // The text shows the padded day, the padded 1-based month and the year, joined by " - ".
        MB34Activity.setDobText(
                activity,
                new StringBuilder()
                        .append(dayText).append(" - ")
                        .append(monthText)
                        .append(" - ").append(year)
                        .toString());
        MB34Activity.applyAge(activity, age);

        MB34Activity.getDatePicker(activity).hide();

    }
}
