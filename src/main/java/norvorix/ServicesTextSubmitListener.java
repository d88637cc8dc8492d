/*
 * Submit handler for the policy-number dialog. It stores the typed text on the services object,
 * dismisses the dialog, then sends the SMS.
 */
package norvorix;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.LICServices;

public final class ServicesTextSubmitListener implements View.OnClickListener {
    final LICServices service;
    private final EditText text;
    private final Dialog dialog;

    public ServicesTextSubmitListener(LICServices licservices, EditText edittext, Dialog dialog1) {
        service = licservices;
        text = edittext;
        dialog = dialog1;
    }

    public final void onClick(View view) {
        // The text is saved before the dialog closes and before sendSms runs.
        LICServices.setPolicyNumber(service, text.getText().toString());
        dialog.dismiss();
        LICServices.sendSms(service);
    }
}
