/*
 * Click listener that opens a themed date picker for an Si_837 form, preset to the form's current
 * day, month and year. The chosen date goes to an Si837ProposalDateSetListener. The dialog is
 * stored on the form with setDobPicker before it is shown.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.Si_837;

public final class ProposalDatePickerClick implements View.OnClickListener {
    final Si_837 form;
    public ProposalDatePickerClick(Si_837 f) {
        this.form = f;
    }

    @Override
    public final void onClick(View v) {
        // The form keeps a 1-based month, while DatePickerDialog counts from 0, hence the minus
        // one. A stored month of 12 opens the picker on December.
        DatePickerDialog dialog = new DatePickerDialog(new ContextThemeWrapper(form,
                android.R.style.Theme_DeviceDefault_Dialog),
                new Si837ProposalDateSetListener(form, (byte) 0), Si_837.getCurrentYear(form),
                Si_837.getCurrentMonth(form) - 1, Si_837.getCurrentDay(form));

        Si_837.setDobPicker(form, dialog);
        Si_837.getDobPicker(form).updateDate(Si_837.getCurrentYear(form),
                Si_837.getCurrentMonth(form) - 1, Si_837.getCurrentDay(form));

        Si_837.getDobPicker(form).show();

    }
}
