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
public final class AgeDateSetListener3 implements DatePickerDialog.OnDateSetListener {
    final En_833 activity;

    private AgeDateSetListener3(En_833 plan833activity) {
        activity = plan833activity;
    }

    /**
     * The byte argument is ignored and only forwards to the private constructor.
     */
    AgeDateSetListener3(En_833 plan833activity, byte byte0) {
        this(plan833activity);
    }

    public final void onDateSet(DatePicker datepicker, int i, int j, int k) {
        datepicker.updateDate(i, j, k);

		String s= En_833.padTwo(String.valueOf(k));
        String monthText = En_833.padTwo(String.valueOf(j + 1));
        // Only the date fields are set, so hour, minute and second keep the current time of day.
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.set(i, j, k);
        En_833.setDabCache(activity,calendar.getTimeInMillis());
		En_833.getStartTimeMillis(activity);
        En_833.getDabCache(activity);
        DateTime birthdate=new DateTime (En_833.getDabCache(activity));
        DateTime currentDate=new DateTime();
        
        // Age runs from the picked date to now; a date in the future gives negative parts.
        Period p = new Period(birthdate, currentDate, PeriodType.yearMonthDay());
        System.out.println( " user is "+p.getYears()+" years "+p.getMonths()+" months "+p.getDays());
        long year=p.getYears();
        long month=p.getMonths();
        // The day count is one more than the period's days: a period of 30y 2m 4d gives 30, 2, 5.
        long days=p.getDays()+1;
        
        En_833.setCurrentYear(activity, i);
        // The picker month is 0-based; March arrives as 2 and is stored as 3.
        En_833.setCurrentMonth(activity, j + 1);
        En_833.setCurrentDay(activity, k);
        StringBuilder stringbuilder = new StringBuilder().append(s).append(" - ").append(monthText).append(" - ").append(i);
        En_833.setDobString(activity, stringbuilder.toString());
		 En_833.updateAgeSelection(activity,year, month, days);
        En_833.getDatePicker(activity).hide();
    }
}
