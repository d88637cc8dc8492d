/*
 * Shows a short toast for an SMS delivery report: RESULT_OK gives "SMS delivered" and
 * RESULT_CANCELED gives "SMS not delivered".
 */
package norvorix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ixtalix.tab_bimadeep.DOBReportActivity;

public final class SmsDeliveredReceiver extends BroadcastReceiver{
	
	final DOBReportActivity activity;
	public SmsDeliveredReceiver(DOBReportActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
	      // Codes not listed below show nothing.
	      switch (this.getResultCode())
	      {
	      case Activity.RESULT_OK:
	    	  // Toasts are built from the activity's base context rather than the context passed
	    	  // to onReceive.
	    	  Toast.makeText(this.activity.getBaseContext(), "SMS delivered", Toast.LENGTH_SHORT).show();
	    	  break;
	      case Activity.RESULT_CANCELED:
	    	  Toast.makeText(this.activity.getBaseContext(), "SMS not delivered", Toast.LENGTH_SHORT).show();
	      default:
	      }
		
	}

}
