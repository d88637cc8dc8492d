/*
 * Click handler that clears a date entry. It calls markAgeApplicable on its En_830 owner, then
 * writes the "dd/mm/yyyy" placeholder into the EditText it holds.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.En_830;

public final class PrimaryClearDateListener implements View.OnClickListener {
    private final EditText editText;
    final En_830 owner;

    public PrimaryClearDateListener(En_830 activity, EditText editText) {
        this.owner = activity;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        En_830.markAgeApplicable(this.owner);
        this.editText.setText("dd/mm/yyyy");
    }
}
