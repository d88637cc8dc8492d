package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtalix.tab_bimadeep.Plan_814;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class Plan814DateSetListener implements DatePickerDialog.OnDateSetListener {
    final com.ixtalix.tab_bimadeep.Plan_814 plan;

    /**
     * The byte is ignored; it only gives package code a route to the private constructor.
     */
    Plan814DateSetListener(Plan_814 plan_814, byte unused) {
        this(plan_814);
    }

    private Plan814DateSetListener(Plan_814 plan_814) {


        this.plan = plan_814;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        datePicker.updateDate(year, monthOfYear, dayOfMonth);
        String day = Plan_814.padTwoDigits(String.valueOf(dayOfMonth));
        String monthText = Plan_814.padTwoDigits(String.valueOf(monthOfYear + 1));
        Calendar instance = GregorianCalendar.getInstance();
        instance.set(year, monthOfYear, dayOfMonth);
        Plan_814.setDobMillis(this.plan, instance.getTimeInMillis());
        Plan_814.getStartMillis(this.plan);
        Plan_814.getDobMillis(this.plan);
        DateTime dateTime = new DateTime(Plan_814.getDobMillis(this.plan));
        Period period = new Period(dateTime, new DateTime(), PeriodType.yearMonthDay());
        System.out.println(" user is " + period.getYears() + " years " + period.getMonths() + " months " + period.getDays());
        long years = period.getYears();
        long months = period.getMonths();
        // Days passed on are one above the Period's count: 30y 2m 4d since birth gives 30, 2, 5.
        long days = period.getDays() + 1;
        Plan_814.setCurrentYear(this.plan, year);
        // Picker months arrive 0-based, so picking March gives monthOfYear = 2 and stores 3.
        Plan_814.setCurrentMonth(this.plan, monthOfYear + 1);
        Plan_814.setCurrentDay(this.plan, dayOfMonth);
        Plan_814.setDobText(this.plan, new StringBuilder(String.valueOf(day)).append(" - ").append(monthText).append(" - ").append(year).toString());
        Plan_814.applyDobAndAge(this.plan, years, months, days);
        Plan_814.getDatePicker(this.plan).hide();
    }
}
