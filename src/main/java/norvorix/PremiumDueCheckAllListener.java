/*
 * Toggles every check box in the premium-due report from one button. The current state lives in
 * the activity's select-all flag. When the flag is set, all boxes are cleared, the button reads
 * "Check All" and the flag is cleared; otherwise the reverse happens.
 */
package norvorix;

import android.view.View;

import com.ixtalix.tab_bimadeep.PremiumDueReportActivity;

public final class PremiumDueCheckAllListener implements View.OnClickListener
{
	final PremiumDueReportActivity activity;

	public PremiumDueCheckAllListener(final PremiumDueReportActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		// With no records in the list nothing changes, not even the button text or the flag.
		if (PremiumDueReportActivity.getSelectedRecords(activity).size() > 0)
		{
			for (int i = 0; i < PremiumDueReportActivity.getSelectedRecords(activity).size(); i++)
			{
				// The flag is only read inside the loop, so every box gets the same value; it is
				// flipped after the loop.
				if (PremiumDueReportActivity.isSelectAllChecked(activity))
				{
					((PremiumDueCheckBox) PremiumDueReportActivity.getSelectedRecords(activity).get(i)).setChecked(false);
				}
				else
				{
					((PremiumDueCheckBox) PremiumDueReportActivity.getSelectedRecords(activity).get(i)).setChecked(true);
				}
			}
			if (PremiumDueReportActivity.isSelectAllChecked(activity))
			{
				PremiumDueReportActivity.getSelectAllButton(activity).setText("Check All");
				PremiumDueReportActivity.setSelectAllChecked(activity, false);
			}
			else
			{
				PremiumDueReportActivity.getSelectAllButton(activity).setText("Uncheck All");
				PremiumDueReportActivity.setSelectAllChecked(activity, true);
			}
		}
	}
}
