/*
 * Turns the result code of an SMS-sent broadcast into a short toast: success, generic failure,
 * radio off, null PDU or no service.
 */
package norvorix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.ixtalix.tab_bimadeep.DOBReportActivity;

public final class SmsSentReceiver extends BroadcastReceiver{
	
	final DOBReportActivity activity;
	public SmsSentReceiver(DOBReportActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
	      // Codes not listed below show nothing.
	      switch (this.getResultCode())
	      {
	    	    // Placing default first changes nothing, since a switch matches cases by value,
	    	    // not by position.
	    	    default:
	    	      break;
	    	    case Activity.RESULT_OK:
	    	      // Toasts are built from the activity's base context rather than the context
	    	      // passed to onReceive.
	    	      Toast.makeText(this.activity.getBaseContext(), "SMS sent", Toast.LENGTH_SHORT).show();
	    	      break;
	    	    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
	    	      Toast.makeText(this.activity.getBaseContext(), "Generic failure", Toast.LENGTH_SHORT).show();
	    	      break;
	    	    case SmsManager.RESULT_ERROR_RADIO_OFF:
	    	      Toast.makeText(this.activity.getBaseContext(), "Radio off", Toast.LENGTH_SHORT).show();
	    	      break;
	    	    case SmsManager.RESULT_ERROR_NULL_PDU:
	    	      Toast.makeText(this.activity.getBaseContext(), "Null PDU", Toast.LENGTH_SHORT).show();
	    	      break;
	    	    case SmsManager.RESULT_ERROR_NO_SERVICE:
	    	      // This last case needs no break because the switch ends here.
	    	      Toast.makeText(this.activity.getBaseContext(), "No service", Toast.LENGTH_SHORT).show();
	      }

	}

}
