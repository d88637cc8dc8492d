/*
 * Handles a picked date of birth. It stores the date's milliseconds, day, month (1 to 12), year
 * and a "dd - mm - yyyy" label on ULActivity. It then computes the age from that date to now with
 * Joda-Time, passes it to applyDobAge and hides the picker.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtalix.tab_bimadeep.ULActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class UlDateSetListener implements DatePickerDialog.OnDateSetListener {
  final ULActivity activity;
  
  private UlDateSetListener(ULActivity activity) {
    this.activity = activity;
  }
  
  /**
   * The byte argument is ignored; it only tells this constructor apart from the private one.
   */
  UlDateSetListener(ULActivity activity, byte marker) {
    this(activity);
  }
  
  @Override
  public final void onDateSet(DatePicker view, int year, int month, int day) {
    view.updateDate(year, month, day);
    String dayText = ULActivity.padTwoDigits(String.valueOf(day));
    // The picker's month is 0-based, so one is added before formatting and storing, e.g. March
    // arrives as 2 and is stored as 3.
    String monthText = ULActivity.padTwoDigits(String.valueOf(month + 1));
    Calendar tempCalendar = GregorianCalendar.getInstance();
    // Only the date fields change, so the stored milliseconds keep the current time of day.
    tempCalendar.set(year, month, day);
    ULActivity.setDobMillis(this.activity, tempCalendar.getTimeInMillis());

    ULActivity.getTodayMillis(this.activity);
    ULActivity.getDobMillis(this.activity);

    // Get your two dates
    DateTime first = new DateTime(ULActivity.getDobMillis(this.activity));
    DateTime second = new DateTime();

    // Create a period between the two dates
    Period period = new Period(first, second, PeriodType.yearMonthDay());

    // The yearMonthDay period type splits the span into whole years, months and days, with no
    // weeks.
    System.out.println(" user is " + period.getYears() + " years " + period.getMonths() + " months "
	+ period.getDays());

    // These values go to applyDobAge as years, months and days plus one, in that order; e.g. an
    // age of 2 years, 3 months and 4 days is passed as 2, 3 and 5.
    long myday = period.getYears();
    long mymonth = period.getMonths();
    long myyear = period.getDays() + 1;
    ULActivity.setBirthYear(this.activity, year);
    ULActivity.setBirthMonth(this.activity, (month + 1));
    ULActivity.setBirthDay(this.activity, day);
    ULActivity.setDobText(this.activity, (dayText + " - " + monthText + " - " + year));
    ULActivity.applyDobAge(this.activity, myday, mymonth, myyear);
    ULActivity.getDatePicker(this.activity).hide();
  }
}
