/*
 * Handles a picked birth date. It records the date in milliseconds and uses Joda-Time to compute
 * the age from then to now in years, months and days. It then saves the picked fields and display
 * text on the activity, passes the age on, and hides the picker.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtalix.tab_bimadeep.Activity26;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class Activity26DateSetListener implements DatePickerDialog.OnDateSetListener {
   final Activity26 owner;

   private Activity26DateSetListener(Activity26 activity) {
      this.owner = activity;
   }

   Activity26DateSetListener(Activity26 activity, byte marker) {
      this(activity);
   }

   @Override
   public final void onDateSet(DatePicker picker, int year, int month, int day) {
      picker.updateDate(year, month, day);
      String dayText = Activity26.padTwoDigits(String.valueOf(day));
      int displayMonth = month + 1;
      String monthText = Activity26.padTwoDigits(String.valueOf(displayMonth));
      // The calendar keeps the current time of day; only year, month and day are replaced.
      Calendar calendar = GregorianCalendar.getInstance();
      calendar.set(year, month, day);
      Activity26.setDobMillis(this.owner, calendar.getTimeInMillis());
      Activity26.getNowMillis(this.owner);
      Activity26.getDobMillis(this.owner);
      DateTime birthDate = new DateTime(Activity26.getDobMillis(this.owner));
      DateTime now = new DateTime();
      // Example: born 5 Mar 2000 with today 10 Jun 2024 gives 24 years, 3 months and 5 days, so
      // days below becomes 6.
      Period age = new Period(birthDate, now, PeriodType.yearMonthDay());
      System.out.println(" user is " + age.getYears() + " years " + age.getMonths() + " months " + age.getDays());
      long years = (long)age.getYears();
      long months = (long)age.getMonths();
      long days = 1L + (long)age.getDays();
      Activity26.setCurrentYear(this.owner, year);
      // Saved one-based, which the picker opener undoes with - 1 when it next opens the dialog.
      Activity26.setCurrentMonth(this.owner, displayMonth);
      Activity26.setCurrentDay(this.owner, day);
      // A picked 5 Mar 2000 gives dayText + " - 03 - 2000", with a padded month.
      String dateText = dayText + " - " + monthText + " - " + year;
      Activity26.setDateOfBirth(this.owner, dateText);
      Activity26.applyAgeSelection(this.owner, years, months, days);
      Activity26.getDatePicker(this.owner).hide();
   }
}
