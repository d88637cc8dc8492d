package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.Mb_820;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class Mb820DateSetListener implements DatePickerDialog.OnDateSetListener
{
    /**
     * j is the picker's 0-based month; it is stored 1-based as j + 1.
     */
    public void onDateSet(DatePicker datepicker, int i, int j, int k)
    {
        datepicker.updateDate(i, j, k);
        String s = Mb_820.padTwoDigits(String.valueOf(k));
        String monthText = Mb_820.padTwoDigits(String.valueOf(j + 1));
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.set(i, j, k);
        Mb_820.setLastValue(form, calendar.getTimeInMillis());
        Mb_820.getTodayMillis(form);
        Mb_820.getLastValue(form);
        // Age is the period from the chosen date to now. Days are passed one higher, so a birthday
        // today gives 0 months and 1 day.
        DateTime datetime = new DateTime(Mb_820.getLastValue(form));
        DateTime datetime1 = new DateTime();
        Period period = new Period(datetime, datetime1, PeriodType.yearMonthDay());
        System.out.println(" user is " + period.getYears() + " years " + period.getMonths() + " months "
                + period.getDays());
        long years = period.getYears();
        long months = period.getMonths();
        long days = 1 + period.getDays();
        Mb_820.setCurrentYear(form, i);
        Mb_820.setCurrentMonth(form, j + 1);
        Mb_820.setCurrentDay(form, k);
        // Day and month go through padTwoDigits, so March shows as 03.
        Mb_820.setDateOfBirth(form, (new StringBuilder(String.valueOf(s))).append(" - ").append(monthText)
                .append(" - ").append(i).toString());
        // The current date fields are set before applyDateOfBirth receives the age parts.
        Mb_820.applyDateOfBirth(form, years, months, days);
        Mb_820.getDatePicker(form).hide();
    }

    final Mb_820 form;
    Mb820DateSetListener(Mb_820 plan820activity)
    {
        form = plan820activity;
    }
}
