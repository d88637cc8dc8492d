/*
 * Dialog button handler that opens a messaging app with the Medical_reprot screen's planDetails
 * text filled in as the body. If starting that app fails, it shows a long toast.
 */
package norvorix;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.fenviro.bimadeep.Medical_reprot;

/**
 * Dialog button that opens the SMS app with the plan details as the message body.
 */
public final class SmsSendListener implements DialogInterface.OnClickListener {

    final Medical_reprot activity;

    public SmsSendListener(Medical_reprot activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichSelectedOption) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            // sms_body is the extra that messaging apps read to fill in the message text.
            sendIntent.putExtra("sms_body", activity.planDetails);
            // With ACTION_VIEW, the vnd.android-dir/mms-sms type targets an SMS or MMS app.
            sendIntent.setType("vnd.android-dir/mms-sms");
            activity.startActivity(sendIntent);
        } catch (Exception e) {
            // Any exception is caught here, including ActivityNotFoundException when no app
            // accepts the type. The stack trace is printed after the toast.
            Toast.makeText(activity.getApplicationContext(),
                    "SMS faild, please try again later!", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
