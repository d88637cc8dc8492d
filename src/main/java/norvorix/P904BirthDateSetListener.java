package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.P904_Activity;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class P904BirthDateSetListener
  implements DatePickerDialog.OnDateSetListener
{
  final P904_Activity activity;

  P904BirthDateSetListener(P904_Activity p904_Activity)
  {
    this.activity = p904_Activity;
  }

  /**
   * Listens on dob datepickerdialog
   * @param datePicker
   * @param year
   * @param monthOfYear
   * @param dayOfMonth
   */
  public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
      // Keeps the picker in step with the chosen date if the dialog is shown again.
      datePicker.updateDate(year, monthOfYear, dayOfMonth);
      String day = P904_Activity.padTwoDigits(String.valueOf(dayOfMonth));
      String monthText = P904_Activity.padTwoDigits(String.valueOf(monthOfYear + 1));

      Calendar calendar = GregorianCalendar.getInstance();
      // Months are 0-based for Calendar and the picker; 1 is added only for storage and display
      // below. Only the date fields are set, so the time of day is the current one.
      calendar.set(year, monthOfYear, dayOfMonth);

      P904_Activity.setBirthDateMillis(activity, calendar.getTimeInMillis());
      P904_Activity.getStartTime(this.activity);
      P904_Activity.getBirthDateMillis(this.activity);

      DateTime birthDate = new DateTime(P904_Activity.getBirthDateMillis(this.activity));
      DateTime now = new DateTime();

      // Age is measured from the chosen date to now, and 1 is added to the days. A date picked 10
      // days ago gives days 11.
      Period period = new Period(birthDate, now, PeriodType.yearMonthDay());

      System.out.println(" user is " + period.getYears() + " years " + period.getMonths() + " months " + period.getDays());

      long years = period.getYears();
      long months = period.getMonths();
      long days = period.getDays() + 1;

      P904_Activity.setCurrentYear(activity, year);
      P904_Activity.setCurrentMonth(activity, 1 + monthOfYear);
      P904_Activity.setCurrentDay(activity, dayOfMonth);

      // Shown as day - month - year, with day and month zero-padded. Day 5, month 3
      // shows as "05 - 03 - " followed by the year.
      P904_Activity.setDobText(this.activity, new StringBuilder(String.valueOf(day)).append(" - ").append(monthText).append(" - ").append(year).toString());
      P904_Activity.applyDob(activity, years, months, days);
      // hide() keeps the dialog instance rather than dismissing it.
      P904_Activity.getDobDialog(activity).hide();
  }
}
