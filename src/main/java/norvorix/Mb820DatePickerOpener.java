/*
 * Builds a new date dialog on each click, using the device default dialog theme and reporting to
 * Mb820DateSetListener. The form stores months 1-based but DatePicker expects 0-based, so stored
 * month 3 opens at picker month 2. setDatePicker keeps the dialog so the set listener can hide it.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.fenviro.bimadeep.Mb_820;

public final class Mb820DatePickerOpener implements android.view.View.OnClickListener
{
    public Mb820DatePickerOpener(Mb_820 plan820activity)
    {
        form = plan820activity;
    }

    final Mb_820 form;
    public void onClick(View view)
    {
        Mb_820.setDatePicker(form, new DatePickerDialog(
                new ContextThemeWrapper(form, android.R.style.Theme_DeviceDefault_Dialog), new Mb820DateSetListener(form), Mb_820.getCurrentYear(form), Mb_820.getCurrentMonth(form) - 1, Mb_820.getCurrentDay(form)));
        Mb_820.getDatePicker(form).updateDate(Mb_820.getCurrentYear(form), Mb_820.getCurrentMonth(form) - 1, Mb_820.getCurrentDay(form));
        Mb_820.getDatePicker(form).show();
    }
}
