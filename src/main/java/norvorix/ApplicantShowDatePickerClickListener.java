/*
 * On click, creates a new date dialog themed with the device default and opened at the host's
 * stored year, month and day. The dialog is stored on the host and shown, and the chosen date goes
 * to ApplicantDateSetListener.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.fenviro.bimadeep.AJ_822;

public final class ApplicantShowDatePickerClickListener implements View.OnClickListener {
    final AJ_822 host;

    public ApplicantShowDatePickerClickListener(AJ_822 anmolJeevan2Activity) {
        host = anmolJeevan2Activity;
    }

    public final void onClick(View view) {
        // The host stores a one-based month and the dialog expects a zero-based one, hence the
        // minus one. A new dialog is built on every click.
        AJ_822.setDatePicker(host, new DatePickerDialog(
                new ContextThemeWrapper(host, android.R.style.Theme_DeviceDefault_Dialog),
                new ApplicantDateSetListener(host, (byte) 0), AJ_822.getYear(host),
                AJ_822.getMonth(host) - 1, AJ_822.getDay(host)));
        // The same date is applied again through the stored dialog before it is shown.
        AJ_822.getDatePicker(host).updateDate(AJ_822.getYear(host),
                AJ_822.getMonth(host) - 1, AJ_822.getDay(host));
        AJ_822.getDatePicker(host).show();
    }
}
