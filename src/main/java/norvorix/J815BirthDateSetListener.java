package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtalix.tab_bimadeep.J_815;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Turns a picked birth date into a stored date, a display string and an age in years, months and
 * days.
 */
public final class J815BirthDateSetListener implements DatePickerDialog.OnDateSetListener {
    final J_815 activity;

    private J815BirthDateSetListener(J_815 newJeevanActivity) {
        activity = newJeevanActivity;
    }

    /**
     * The byte argument is ignored and only forwards to the private constructor.
     */
    J815BirthDateSetListener(J_815 newJeevanActivity, byte byte0) {
        this(newJeevanActivity);
    }

    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        datePicker.updateDate(year, month, dayOfMonth);
        String day= J_815.formatTwoDigits(String.valueOf(dayOfMonth));
        String monthText = J_815.formatTwoDigits(String.valueOf(month + 1));
        // Only the date fields are set, so hour, minute and second keep the current time of day.
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        J_815.setDobMillis(activity,calendar.getTimeInMillis());
		J_815.getNowMillis(activity);
        J_815.getDobMillis(activity);
        DateTime birthdate=new DateTime (J_815.getDobMillis(activity));
        DateTime currentDate=new DateTime();
        
        // Age runs from the picked date to now; a future date gives negative parts.
        Period p = new Period(birthdate, currentDate, PeriodType.yearMonthDay());
        System.out.println( " user is "+p.getYears()+" years "+p.getMonths()+" months "+p.getDays());
        long yearinterval=p.getYears();
        long month_interval=p.getMonths();
        // One day is added to the period's days: 30y 2m 4d becomes 30, 2, 5.
        long days_interval=p.getDays()+1;
        
        J_815.setCurrentYear(activity, year);
        // The month parameter is 0-based; March arrives as 2 and is stored as 3.
        J_815.setCurrentMonth(activity, month + 1);
        J_815.setCurrentDay(activity, dayOfMonth);
        StringBuilder stringbuilder = new StringBuilder().append(day).append(" - ").append(monthText).append(" - ").append(year);
        J_815.setDobString(activity, stringbuilder.toString());
		 J_815.applyDobSelection(activity,yearinterval, month_interval, days_interval);
        J_815.getDatePicker(activity).hide();
    }
}
