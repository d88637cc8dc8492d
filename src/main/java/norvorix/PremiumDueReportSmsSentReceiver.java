/*
 * Receives the sent-status broadcast for an SMS from the premium-due report and shows a short
 * toast that names the outcome. The outcome comes from getResultCode, which is set on the pending
 * intent fired after a send. RESULT_OK maps to "SMS sent", and each listed SmsManager error code
 * maps to its own message.
 */
package norvorix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.ixtalix.tab_bimadeep.PremiumDueReportActivity;

public final class PremiumDueReportSmsSentReceiver extends
		BroadcastReceiver {
	final PremiumDueReportActivity activity;

	public PremiumDueReportSmsSentReceiver(
			PremiumDueReportActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		// Any result code not listed here falls through the switch and shows no toast.
		switch (getResultCode()) {
		case Activity.RESULT_OK: // sms send
			Toast.makeText(activity.getBaseContext(),
					"SMS sent", Toast.LENGTH_SHORT).show();
			break;
		case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			Toast.makeText(activity.getBaseContext(),
					"Generic failure", Toast.LENGTH_SHORT)
					.show();
			break;
		case SmsManager.RESULT_ERROR_NO_SERVICE:
			Toast.makeText(activity.getBaseContext(),
					"No service", Toast.LENGTH_SHORT)
					.show();
			break;

		case SmsManager.RESULT_ERROR_NULL_PDU:
			Toast.makeText(activity.getBaseContext(),
					"Null PDU", Toast.LENGTH_SHORT).show();
			break;

		case SmsManager.RESULT_ERROR_RADIO_OFF:
			Toast.makeText(activity.getBaseContext(),
					"Radio off", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
