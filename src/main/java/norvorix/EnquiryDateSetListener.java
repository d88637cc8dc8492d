package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.En_827;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class EnquiryDateSetListener implements DatePickerDialog.OnDateSetListener {
    final En_827 host;

    private EnquiryDateSetListener(En_827 jeevanRakshakActivity) {
        host = jeevanRakshakActivity;
    }

    @Override 
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        datePicker.updateDate(i, i2, i3);
        String padTwoDigits = En_827.padTwoDigits(String.valueOf(i3));
        String monthText = En_827.padTwoDigits(String.valueOf(i2 + 1));
        // Only year, month and day are set on a calendar holding now, so the stored millis carry
        // the current time of day.
        Calendar instance = GregorianCalendar.getInstance();
        instance.set(i, i2, i3);
        En_827.setDabBase(host, instance.getTimeInMillis());
        En_827.getTodayMillis(host);
        En_827.getDabBase(host);
        DateTime dateTime = new DateTime(En_827.getDabBase(host));
        DateTime dateTime2 = new DateTime();
        // With the year-month-day period type weeks are folded into getDays().
        // A future date makes the fields negative.
        Period period = new Period(dateTime, dateTime2, PeriodType.yearMonthDay());
        StringBuilder sb = new StringBuilder(" user is ");
        sb.append(period.getYears());
        sb.append(" years ");
        sb.append(period.getMonths());
        sb.append(" months ");
        sb.append(period.getDays());
        System.out.println(sb.toString());
        long years = period.getYears();
        long months = period.getMonths();
        // The day count handed on is one more than the period's: 25 years 4 months 0 days yields
        // 25, 4, 1.
        long days = period.getDays() + 1;
        En_827.setCurrentYear(host, i);
        En_827.setCurrentMonth(host, i2 + 1);
        En_827.setCurrentDay(host, i3);
        En_827.setDobText(host,
                new StringBuilder(String.valueOf(padTwoDigits)).append(" - ").append
                (monthText).append(" - ").append(i).toString());
        En_827.applyAgeFromDob(host, years, months, days);
        En_827.getDatePicker(host).hide();
    }

    EnquiryDateSetListener(En_827 jeevanRakshakActivity, byte b) {
        this(jeevanRakshakActivity);
    }
}
