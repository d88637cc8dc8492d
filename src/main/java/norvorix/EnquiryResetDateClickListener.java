/*
 * On click, calls the host's markAgeInRange and then puts the placeholder "dd/mm/yyyy" back into
 * the given date field.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.En_827;

public final class EnquiryResetDateClickListener implements View.OnClickListener {
    private final EditText dateField;
    final En_827 host;

    public EnquiryResetDateClickListener(En_827 jeevanRakshakActivity, EditText editText) {
        host = jeevanRakshakActivity;
        dateField = editText;
    }

    public final void onClick(View view) {
        En_827.markAgeInRange(host);
        dateField.setText("dd/mm/yyyy");
    }
}
