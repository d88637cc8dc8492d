package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtalix.tab_bimadeep.Mb_820;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

//Javadoc:
//@componentName Mb820BirthDateSetListener
//@package norvorix
//@task: dateSetListener->stores the picked date of birth and computes the age
//@delegateClass
// - Mb_820
//@visualClassType
// - class

public final class Mb820BirthDateSetListener implements DatePickerDialog.OnDateSetListener {

    final Mb_820 activity;


    private Mb820BirthDateSetListener(Mb_820 activity) {

        this.activity = activity;
    }

    /**
     * This is the constructor Mb820DatePickerClickListener uses. It only forwards to the private one.
     */
    Mb820BirthDateSetListener(Mb_820 activity, byte unused) {
        this(activity);
    }


    @Override
    public final void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

        // DatePicker months arrive 0-based, so selectedMonth 0 is January. Both the padding and
        // the stored month add 1.
        view.updateDate(selectedYear, selectedMonth, selectedDay);
        String day = Mb_820.padTwoDigits(String.valueOf(selectedDay));
        String month = Mb_820.padTwoDigits(String.valueOf(selectedMonth + 1));

        Calendar cal = GregorianCalendar.getInstance();
        cal.set(selectedYear, selectedMonth, selectedDay);
        Mb_820.setDobMillis(activity, cal.getTimeInMillis());
        Mb_820.getTimeMillis(activity);
        Mb_820.getDobMillis(activity);
        DateTime dob = new DateTime(Mb_820.getDobMillis(activity));
        DateTime now = new DateTime();
        // Age is the Joda Period from the stored birth millis to now, split into years, months and
        // days.
        Period period = new Period(dob, now, PeriodType.yearMonthDay());
        System.out.println(" user is " + period.getYears() + " years " +
                period.getMonths() + " months " + period.getDays());
        long months = period.getMonths();
        // The day count passed on is one more than the period's days, so a period of 0 days passes
        // 1.
        long days = period.getDays() + 1;
        long years = period.getYears();
        // Year, month and day are stored in their 1-based form, which the picker click listener
        // turns back to 0-based when it reopens.
        Mb_820.setYear(activity, selectedYear);
        Mb_820.setMonth(activity, selectedMonth + 1);
        Mb_820.setDay(activity, selectedDay);
        Mb_820.setDob(activity, day + " - " + month +
                " - " + selectedYear);
        Mb_820.applyDob(activity, years, months, days);
        // The dialog is the one Mb820DatePickerClickListener stored on the activity.
        Mb_820.getDatePicker(activity).hide();
    }
}
