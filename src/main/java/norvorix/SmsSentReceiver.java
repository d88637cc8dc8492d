package norvorix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
	      // -1 is Activity.RESULT_OK and 1 to 4 are the SmsManager send error codes; any other
	      // code shows nothing.
	      switch (this.getResultCode())
	      {
	    	    default:
	    	      break;
	    	    case -1:
	    	      // 0 is Toast.LENGTH_SHORT.
	    	      Toast.makeText(this.activity.getBaseContext(), "SMS sent", 0).show();
	    	      break;
	    	    case 1:
	    	      Toast.makeText(this.activity.getBaseContext(), "Generic failure", 0).show();
	    	      break;
	    	    case 2:
	    	      Toast.makeText(this.activity.getBaseContext(), "Radio off", 0).show();
	    	      break;
	    	    case 3:
	    	      Toast.makeText(this.activity.getBaseContext(), "Null PDU", 0).show();
	    	      break;
	    	    case 4:
	    	      Toast.makeText(this.activity.getBaseContext(), "No service", 0).show();
	      }

	}

}
