/*
 * Starts the data edit screen for the current policy, passing its data row and its list position
 * inside one bundle.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import reports.ActivityDataEdit;
import reports.PremiumDueBreakUp;

public final class EditLaunchClickListener implements
		android.view.View.OnClickListener {
	
	final PremiumDueBreakUp report;
	
	public EditLaunchClickListener(PremiumDueBreakUp report) {
		this.report = report;
	}
	
	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent(report, ActivityDataEdit.class);
		Bundle bundle = new Bundle();
		bundle.putStringArray("value", PremiumDueBreakUp.getPolicyData(report));
		// The position travels as a string, so position 7 is stored as "7".
		bundle.putString("pos", new StringBuilder(String.valueOf(PremiumDueBreakUp.getPosition(report))).toString());
		intent.putExtra("bundle", bundle);
		// Request code 1 marks the result the report receives when the edit screen returns.
		report.startActivityForResult(intent, 1);
	}
}
