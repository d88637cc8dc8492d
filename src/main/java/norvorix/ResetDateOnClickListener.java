/*
 * Click listener that clears a JN_818 form's date field. It first calls JN_818.markAgeInRange on
 * the form, then puts the "dd/mm/yyyy" placeholder back into the EditText it was given.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.JN_818;

public final class ResetDateOnClickListener implements View.OnClickListener {
    final JN_818 form;
    private final EditText dateField;

    public ResetDateOnClickListener(JN_818 activity, EditText dobField) {
        this.form = activity;
        this.dateField = dobField;
    }

    public final void onClick(View v) {
        JN_818.markAgeInRange(this.form);
        this.dateField.setText("dd/mm/yyyy");
    }
}
