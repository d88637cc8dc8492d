package norvorix;

import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.Mb_832;

/**
 * Resets the date of birth by calling setDobValid on the activity, then restores the dd/mm/yyyy
 * placeholder text.
 */
public final class Mb832ClearDateClickListener implements View.OnClickListener {
    final Mb_832 activity;
    private final EditText dateField;

    public Mb832ClearDateClickListener(Mb_832 activity, EditText dateField) {
        super();
        this.activity = activity;
        this.dateField = dateField;
    }

    @Override
    public final void onClick(View view) {
        Mb_832.setDobValid(this.activity);
        this.dateField.setText("dd/mm/yyyy");
    }
}
