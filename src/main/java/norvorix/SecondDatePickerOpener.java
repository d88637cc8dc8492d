/*
 * Creates a new date-of-birth picker on every click, themed with the device-default dialog style,
 * then stores it on the Mb_832 form and shows it. The chosen date goes to a new
 * DateSetAgeListenerAlt.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.fenviro.bimadeep.Mb_832;

/**
 * Builds and shows the date-of-birth picker, prefilled at the remembered date.
 */
public final class SecondDatePickerOpener implements View.OnClickListener {

    final Mb_832 form;

    public SecondDatePickerOpener(Mb_832 form)
    {
        this.form = form;
    }

    @Override
    public final void onClick(View v)
    {
        // The form stores the month as 1 to 12, but DatePickerDialog counts months from 0, so a
        // stored 3 is passed as 2.
        Mb_832.setDobPicker(form, new DatePickerDialog(new ContextThemeWrapper(form, android.R.style.Theme_DeviceDefault_Dialog), new DateSetAgeListenerAlt(form), Mb_832.getCurrentYear(form), Mb_832.getCurrentMonth(form) - 1, Mb_832.getCurrentDay(form)));
        Mb_832.getDobPicker(form).updateDate(Mb_832.getCurrentYear(form),  Mb_832.getCurrentMonth(form)- 1,  Mb_832.getCurrentDay(form));
        Mb_832.getDobPicker(form).show();
    }
}
