/*
 * Click handler that passes the report to prepareAndSend, and does nothing when the row list is
 * empty.
 */
package norvorix;

import android.view.View;

import com.ixtalix.tab_bimadeep.PremiumDueReportActivity;

public final class PremiumDueDeleteClickListener implements View.OnClickListener
{
	final PremiumDueReportActivity activity;

	public PremiumDueDeleteClickListener(final PremiumDueReportActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		if (PremiumDueReportActivity.getRows(activity).size() > 0)
		{
			PremiumDueReportActivity.prepareAndSend(activity);
		}
	}
}
