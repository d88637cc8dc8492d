/*
 * Fills the premium-due report one row at a time from the list in the starting Intent, then
 * dismisses the report's static progress dialog. The list arrives under "list" inside the "bundle"
 * extra, where PremiumDueReportTask puts it.
 */
package norvorix;

import android.os.Bundle;

import com.ixtalix.tab_bimadeep.PremiumDueReportActivity;

import java.util.ArrayList;

public final class PremiumDueReportLoadRunnable implements Runnable
{
	final PremiumDueReportActivity activity;

	public PremiumDueReportLoadRunnable(final PremiumDueReportActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		Bundle bundle = activity.getIntent().getBundleExtra("bundle");
		// Each element must be a String[], or the casts below fail.
		PremiumDueReportActivity.setRows(activity, (ArrayList<String[]>)bundle.getSerializable("list"));
		for (int i = 0; i < PremiumDueReportActivity.getRows(activity).size(); i++)
		{
			PremiumDueReportActivity.setCurrentRow(activity, (String[])PremiumDueReportActivity.getRows(activity).get(i));
			PremiumDueReportActivity.addRow(activity, (String[])PremiumDueReportActivity.getRows(activity).get(i), i);
			// Fires at i = 0, 50, 100 and so on, so a 120-row list requests garbage collection
			// three times.
			if (i % 50 == 0)
			{
				System.gc();
			}
		}
		PremiumDueReportActivity.getProgressDialog().dismiss();
	}
}
