package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtalix.tab_bimadeep.En_833;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Turns a picked birth date into a stored date, a display string and an age in years, months and
 * days.
 */
public final class Plan833AgeDateSetListener implements DatePickerDialog.OnDateSetListener {
    final En_833 activity;

    private Plan833AgeDateSetListener(En_833 plan833activity) {
        activity = plan833activity;
    }

    /**
     * The byte argument is ignored and only forwards to the private constructor.
     */
    Plan833AgeDateSetListener(En_833 plan833activity, byte byte0) {
        this(plan833activity);
    }

    public final void onDateSet(DatePicker picker, int year, int month, int day) {
        picker.updateDate(year, month, day);

		String dayText= En_833.padTwo(String.valueOf(day));
        String monthText = En_833.padTwo(String.valueOf(month + 1));
        // Only the date fields are set, so hour, minute and second keep the current time of day.
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.set(year, month, day);
        En_833.setDobMillis(activity,calendar.getTimeInMillis());
		En_833.getStartTimeMillis(activity);
        En_833.getDobMillis(activity);
        DateTime birthdate=new DateTime (En_833.getDobMillis(activity));
        DateTime currentDate=new DateTime();
        
        // Age runs from the picked date to now; a date in the future gives negative parts.
        Period p = new Period(birthdate, currentDate, PeriodType.yearMonthDay());
        System.out.println( " user is "+p.getYears()+" years "+p.getMonths()+" months "+p.getDays());
        long years=p.getYears();
        long months=p.getMonths();
        // The day count is one more than the period's days: a period of 30y 2m 4d gives 30, 2, 5.
        long days=p.getDays()+1;
        
        En_833.setCurrentYear(activity, year);
        // The picker month is 0-based; March arrives as 2 and is stored as 3.
        En_833.setCurrentMonth(activity, month + 1);
        En_833.setCurrentDay(activity, day);
        StringBuilder stringbuilder = new StringBuilder().append(dayText).append(" - ").append(monthText).append(" - ").append(year);
        En_833.setDobString(activity, stringbuilder.toString());
		 En_833.updateAgeSelection(activity,years, months, days);
        En_833.getDatePicker(activity).hide();
    }
}
