/*
 * Click handler that clears a date entry. It calls markAgeValid on its En_815 owner first, then
 * writes the "dd/mm/yyyy" placeholder into the EditText it was given.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.En_815;

public final class PremiumClearDateListener implements View.OnClickListener {
    private final EditText editText;
    final En_815 owner;

    public PremiumClearDateListener(En_815 activity, EditText editText) {
        this.owner = activity;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        En_815.markAgeValid(this.owner);
        this.editText.setText("dd/mm/yyyy");
    }
}
