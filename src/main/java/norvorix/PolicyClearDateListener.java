/*
 * Click handler that clears a date entry. It calls markAgeApplicable on its En_814 owner first,
 * then writes the "dd/mm/yyyy" placeholder into the EditText it holds.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.En_814;

public final class PolicyClearDateListener implements View.OnClickListener {
    private final EditText editText;
    final En_814 owner;

    public PolicyClearDateListener(En_814 activity, EditText editText) {
        this.owner = activity;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        En_814.markAgeApplicable(this.owner);
        this.editText.setText("dd/mm/yyyy");
    }
}
