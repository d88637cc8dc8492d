/*
 * On click, creates a new date dialog themed with the device default and opened at the host's
 * stored year, month and day. The dialog is stored on the host and shown, and the chosen date goes
 * to EnquiryDateSetListener.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.fenviro.bimadeep.En_827;

public final class EnquiryShowDatePickerClickListener implements View.OnClickListener {
    final En_827 host;

    public EnquiryShowDatePickerClickListener(En_827 jeevanRakshakActivity) {
        host = jeevanRakshakActivity;
    }

    public final void onClick(View view) {
        // The stored month is one-based and the dialog's is zero-based, hence the minus one. A
        // fresh dialog is created on every click.
        En_827.setDatePicker(host, new DatePickerDialog(
                new ContextThemeWrapper(host, android.R.style.Theme_DeviceDefault_Dialog),
                new EnquiryDateSetListener(host, (byte) 0),
                En_827.getCurrentYear(host), En_827.getCurrentMonth(host) - 1,
                En_827.getCurrentDay(host)));
        // The same date is applied again through the stored dialog before it is shown.
        En_827.getDatePicker(host).updateDate(En_827.getCurrentYear(host),
                En_827.getCurrentMonth(host) - 1, En_827.getCurrentDay(host));
        En_827.getDatePicker(host).show();
    }
}
