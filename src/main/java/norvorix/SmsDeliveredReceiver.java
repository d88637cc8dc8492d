package norvorix;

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
	      // -1 is Activity.RESULT_OK and 0 is RESULT_CANCELED; any other code shows nothing.
	      switch (this.getResultCode())
	      {
	      case -1:
	    	  Toast.makeText(this.activity.getBaseContext(), "SMS delivered", 0).show();
	    	  break;
	      case 0:
	    	  Toast.makeText(this.activity.getBaseContext(), "SMS not delivered", 0).show();
	      default:
	      }
		
	}

}
