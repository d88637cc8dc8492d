/*
 * On click, calls Mb_821.markAgeValid on the owning form and then puts the dd/mm/yyyy placeholder
 * back into the given date field.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.Mb_821;

/**
 * Clears the date-of-birth field back to its placeholder.
 */
public final class ClearDateListener implements View.OnClickListener{
    private final EditText dateView;

    final Mb_821 form;

    public ClearDateListener(Mb_821 form, EditText dateEdit) {
        this.form = form;
        this.dateView = dateEdit;
    }

    @Override
    public final void onClick(View v)
    {
        Mb_821.markAgeValid(form);
        // Only the field text is reset; this listener leaves the form's remembered year, month and
        // day unchanged.
        dateView.setText("dd/mm/yyyy");
    }
}
