/*
 * Dialog button listener that opens an activity named by an explicit package and class. It passes
 * the activity's message field as the "Sms" extra, and the held activity starts it.
 */
package norvorix;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenviro.bimadeep.Advance_prem_calc;

public final class SendSmsClickListener implements DialogInterface.OnClickListener {
    final Advance_prem_calc activity;

    public SendSmsClickListener(Advance_prem_calc advance_prem_calc) {
        this.activity = advance_prem_calc;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent sendSms = new Intent();
        sendSms.setClassName("com.example.premiumcalc", "com.example.premiumcalc.Sendsms");
        sendSms.putExtra("Sms", this.activity.message);
        this.activity.startActivity(sendSms);
    }
}
