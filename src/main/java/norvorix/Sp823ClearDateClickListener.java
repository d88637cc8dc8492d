package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.Sp_823;

/**
 * Resets the date field to its placeholder text.
 */
public final class Sp823ClearDateClickListener implements View.OnClickListener {
    final Sp_823 activity;
    private final EditText dateField;

    public Sp823ClearDateClickListener(Sp_823 planFormActivity2, EditText editText) {
        this.activity = planFormActivity2;
        this.dateField = editText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Age is marked valid before the field goes back to its "dd/mm/yyyy" placeholder.
        Sp_823.markAgeValid(this.activity);
        this.dateField.setText("dd/mm/yyyy");
    }
}
