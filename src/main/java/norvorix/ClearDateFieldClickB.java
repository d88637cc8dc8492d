/*
 * Click listener for an Sp_823 date field: it calls Sp_823.markDobValid on the form, then resets
 * the bound EditText to the dd/mm/yyyy placeholder.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.Sp_823;

public final class ClearDateFieldClickB implements View.OnClickListener {
    final Sp_823 form;
    private final EditText field;

    public ClearDateFieldClickB(Sp_823 f, EditText editField) {
        this.form = f;
        this.field = editField;
    }

    @Override
    public final void onClick(View v) {
        Sp_823.markDobValid(form);
        field.setText("dd/mm/yyyy");
    }
}
