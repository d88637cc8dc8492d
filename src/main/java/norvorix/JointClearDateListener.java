/*
 * Click handler that clears a date entry. It first calls markDobValid on its En_833 owner, then
 * writes the "dd/mm/yyyy" placeholder into the EditText it was given.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.En_833;

public final class JointClearDateListener implements View.OnClickListener {
    private final EditText editText;
    final En_833 owner;

    public JointClearDateListener(En_833 activity, EditText editText) {
        this.owner = activity;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        En_833.markDobValid(this.owner);
        this.editText.setText("dd/mm/yyyy");
    }
}
