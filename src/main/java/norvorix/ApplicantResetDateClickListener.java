/*
 * On click, calls the host's markDobValid and then puts the placeholder "dd/mm/yyyy" back into the
 * given date field.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.AJ_822;

public final class ApplicantResetDateClickListener implements View.OnClickListener {
    private final EditText dateField;
    final AJ_822 host;

    public ApplicantResetDateClickListener(AJ_822 anmolJeevan2Activity, EditText editText) {
        host = anmolJeevan2Activity;
        dateField = editText;
    }

    public final void onClick(View view) {
        AJ_822.markDobValid(host);
        // This placeholder uses slashes, unlike the " - " separated text built by the date
        // listener.
        dateField.setText("dd/mm/yyyy");
    }
}
