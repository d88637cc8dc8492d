/*
 * On click, calls the activity's setDobValid and then puts the placeholder "dd/mm/yyyy" back into
 * the given date field.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.Activity26;

public final class DetailResetDateClickListener implements View.OnClickListener {
    private final EditText dateField;
    final Activity26 activity;

    public DetailResetDateClickListener(Activity26 activity262, EditText editText) {
        activity = activity262;
        dateField = editText;
    }

    public final void onClick(View view) {
        Activity26.setDobValid(activity);
        dateField.setText("dd/mm/yyyy");
    }
}
