package norvorix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
      switch (getResultCode())
      {
      default: 
        return;
      case -1: 
        Toast.makeText(report.getBaseContext(), "SMS sent", 0).show();
        return;
      case 1: 
        Toast.makeText(report.getBaseContext(), "Generic failure", 0).show();
        return;
      case 2: 
        Toast.makeText(report.getBaseContext(), "Radio off", 0).show();
        return;
      case 3: 
        Toast.makeText(report.getBaseContext(), "Null PDU", 0).show();
        return;
      case 4: 
        Toast.makeText(report.getBaseContext(), "No service", 0).show();
        return;
      }
    }
  }
