/*
 * Receives the delivery-report broadcast for an SMS from the premium-due report and shows a short
 * toast saying whether the message was delivered.
 */
package norvorix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ixtalix.tab_bimadeep.PremiumDueReportActivity;

public final class SmsDeliveryReceiver extends
		BroadcastReceiver {
	final PremiumDueReportActivity activity;

	public SmsDeliveryReceiver(
			PremiumDueReportActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		// RESULT_OK means delivered and RESULT_CANCELED means not delivered. Any other result code
		// shows no toast.
		switch (getResultCode()) {
		case Activity.RESULT_OK:
			Toast.makeText(activity.getBaseContext(),
					"SMS delivered", Toast.LENGTH_SHORT)
					.show();
			break;
		case Activity.RESULT_CANCELED:
			Toast.makeText(activity.getBaseContext(),
					"SMS not delivered", Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
}
