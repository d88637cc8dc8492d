/*
 * Shows a toast describing the outcome of sending an SMS, read from the result code set on the
 * sent broadcast.
 */
package norvorix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

import reports.PremiumDueBreakUp;

public final class SmsSentReceiver3 extends BroadcastReceiver
  {
	final PremiumDueBreakUp report;  
	
	public SmsSentReceiver3(PremiumDueBreakUp report) {
		this.report = report;
	}

    @Override
    public final void onReceive(Context context, Intent intent)
    {
      // The default case, though written first, still matches only codes not listed, so unknown
      // codes return silently; each listed SmsManager error gets its own short message, so
      // RESULT_ERROR_RADIO_OFF shows Radio off.
      switch (getResultCode())
      {
      default: 
        return;
      case Activity.RESULT_OK: 
        Toast.makeText(report.getBaseContext(), "SMS sent", Toast.LENGTH_SHORT).show();
        return;
      case SmsManager.RESULT_ERROR_GENERIC_FAILURE: 
        Toast.makeText(report.getBaseContext(), "Generic failure", Toast.LENGTH_SHORT).show();
        return;
      case SmsManager.RESULT_ERROR_RADIO_OFF: 
        Toast.makeText(report.getBaseContext(), "Radio off", Toast.LENGTH_SHORT).show();
        return;
      case SmsManager.RESULT_ERROR_NULL_PDU: 
        Toast.makeText(report.getBaseContext(), "Null PDU", Toast.LENGTH_SHORT).show();
        return;
      case SmsManager.RESULT_ERROR_NO_SERVICE: 
        Toast.makeText(report.getBaseContext(), "No service", Toast.LENGTH_SHORT).show();
        return;
      }
    }
  }
