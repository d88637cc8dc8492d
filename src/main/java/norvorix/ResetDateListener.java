/*
 * On click, calls Mb_832.markDobValid on the owning form and then puts the dd/mm/yyyy placeholder
 * back into the given date field.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.Mb_832;

/**
 * Clears the date-of-birth field back to its placeholder.
 */
public final class ResetDateListener implements View.OnClickListener{
    private final EditText dateView;

    final Mb_832 form;

    public ResetDateListener(Mb_832 form, EditText dateEdit) {
        this.form = form;
        this.dateView = dateEdit;
    }

    @Override
    public final void onClick(View v)
    {
        Mb_832.markDobValid(form);
        // Only the field text is reset; this listener leaves the form's remembered year, month and
        // day unchanged.
        dateView.setText("dd/mm/yyyy");
    }
}
