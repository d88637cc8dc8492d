package norvorix;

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
    switch (getResultCode())
    {
    case -1: 
      Toast.makeText(report.getBaseContext(), "SMS delivered", 0).show();
      return;
    case 0: 
      Toast.makeText(report.getBaseContext(), "SMS not delivered", 0).show();
      return;
    }
  }
}
