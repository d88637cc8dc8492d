/*
 * Shows a toast for the delivery report of a sent SMS, chosen by the broadcast's result code.
 */
package norvorix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import reports.PremiumDueBreakUp;

public final class SmsDeliveredReceiver2 extends BroadcastReceiver
{
	final PremiumDueBreakUp report;
	
	public SmsDeliveredReceiver2(PremiumDueBreakUp report) {
		this.report = report;
	}
	
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    // Only RESULT_OK and RESULT_CANCELED are mapped; any other code is ignored without a message,
    // and toasts use the report's base context rather than the context argument.
    switch (getResultCode())
    {
    case Activity.RESULT_OK: 
      Toast.makeText(report.getBaseContext(), "SMS delivered", Toast.LENGTH_SHORT).show();
      return;
    case Activity.RESULT_CANCELED: 
      Toast.makeText(report.getBaseContext(), "SMS not delivered", Toast.LENGTH_SHORT).show();
      return;
    }
  }
}
