/*
 * Creates a new date-of-birth picker on every click, themed with the device-default dialog style,
 * then stores it on the Mb_821 form and shows it. The chosen date goes to a new
 * DateSetAgeListener.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.fenviro.bimadeep.Mb_821;

/**
 * Builds and shows the date-of-birth picker, prefilled at the remembered date.
 */
public final class DatePickerOpener implements View.OnClickListener {

    final Mb_821 form;

    public DatePickerOpener(Mb_821 form)
    {
        this.form = form;
    }

    @Override
    public final void onClick(View v)
    {
        // The form stores the month as 1 to 12, but DatePickerDialog counts months from 0, so a
        // stored 3 is passed as 2.
        Mb_821.setDatePickerDialog(form, new DatePickerDialog(new ContextThemeWrapper(form, android.R.style.Theme_DeviceDefault_Dialog), new DateSetAgeListener(form), Mb_821.getCurrentYear(form), Mb_821.getCurrentMonth(form) - 1, Mb_821.getCurrentDay(form)));
        Mb_821.getDatePickerDialog(form).updateDate(Mb_821.getCurrentYear(form),  Mb_821.getCurrentMonth(form)- 1,  Mb_821.getCurrentDay(form));
        Mb_821.getDatePickerDialog(form).show();
    }
}
