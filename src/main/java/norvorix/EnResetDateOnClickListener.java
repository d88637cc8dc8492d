/*
 * Click listener that clears an En_836 form's date field. It first calls En_836.markAgeValid on
 * the form, then puts the "dd/mm/yyyy" placeholder back into the EditText it was given.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.En_836;

public final class EnResetDateOnClickListener implements View.OnClickListener {
    final En_836 form;
    private final EditText dateField;

    public EnResetDateOnClickListener(En_836 activity, EditText dobField) {
        this.form = activity;
        dateField = dobField;
    }

    public final void onClick(View v) {
        En_836.markAgeValid(this.form);
        this.dateField.setText("dd/mm/yyyy");
    }
}
