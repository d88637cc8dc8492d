package norvorix;

import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.Si_837;

/**Listener for field clear in case of date picker*/
public final class ClearDateFieldClick implements View.OnClickListener {
    final Si_837 form;
    private final EditText field;

    /**Constructor initialization of ClearDateFieldClick*/
    public ClearDateFieldClick(Si_837 f, EditText editField) {
        this.form = f;
        this.field = editField;
    }

    @Override
    public final void onClick(View v) {
        // Clears the stored date first, then puts the "dd/mm/yyyy" placeholder back into the given
        // field.
        Si_837.markDobValid(form);
        field.setText("dd/mm/yyyy");
    }
}
