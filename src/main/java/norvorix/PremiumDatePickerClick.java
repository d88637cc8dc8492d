/*
 * Click listener that opens a themed date picker for an Sp_823 form, preset to the form's stored
 * date. The new dialog is stored on the form with setDobPicker, and PremiumDateSetListener later
 * reads it back from there to hide it.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.Sp_823;

public final class PremiumDatePickerClick implements View.OnClickListener {
    final Sp_823 form;
    public PremiumDatePickerClick(Sp_823 f) {
        this.form = f;
    }

    @Override
    public final void onClick(View v) {
        // The form stores months as 1 to 12, but DatePickerDialog counts from 0, hence the minus
        // one. A stored month of 3 opens the picker on March.
        DatePickerDialog dialog = new DatePickerDialog(new ContextThemeWrapper(form,
                android.R.style.Theme_DeviceDefault_Dialog),
                new PremiumDateSetListener(form, (byte) 0), Sp_823.getYear(form),
                Sp_823.getMonth(form) - 1, Sp_823.getDay(form));

        Sp_823.setDobPicker(form, dialog);
        Sp_823.getDobPicker(form).updateDate(Sp_823.getYear(form),
                Sp_823.getMonth(form) - 1, Sp_823.getDay(form));

        Sp_823.getDobPicker(form).show();

    }
}
