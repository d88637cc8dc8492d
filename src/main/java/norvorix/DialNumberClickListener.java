/*
 * Opens the phone dialer with the policy's mobile number, taken from entry 4 of the policy data,
 * or shows a toast when that value is too short.
 */
package norvorix;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import reports.PremiumDueBreakUp;

public final class DialNumberClickListener implements
		android.view.View.OnClickListener {
	
	final PremiumDueBreakUp report;
	
	public DialNumberClickListener(PremiumDueBreakUp report) {
		this.report = report;
	}
	
	@Override
	public final void onClick(View view)
	{
		// Needs at least 10 characters: a 10-digit number passes, a 9-character value gets the
		// toast.
		if (PremiumDueBreakUp.getPolicyData(report)[4].length() > 9)
		{
			Uri callUri = Uri.parse("tel:" + PremiumDueBreakUp.getPolicyData(report)[4]);
			// ACTION_DIAL only fills in the dialer, so the user still places the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, callUri);
			report.startActivity(intent);
		}
		else
		{
			Toast.makeText(report.getApplicationContext(), "Invalid Mobile Number.", Toast.LENGTH_SHORT).show();
		}
	}
}
