/*
 * Validates the premium-due date fields and starts PremiumDueReportTask. The start date is checked
 * first, so with both fields empty only the start-date message appears. Once both fields hold
 * text, they are parsed to millis and stored on the activity, where the task reads them.
 */
package norvorix;

import android.view.View;

import com.ixtalix.tab_bimadeep.PremiumDueActivity;

public final class PremiumDueSearchClickListener implements View.OnClickListener
{
	final PremiumDueActivity activity;

	public PremiumDueSearchClickListener(final PremiumDueActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		String startDate = activity.getStartDateField().getText().toString();
		String endDate = activity.getEndDateField().getText().toString();
		if (startDate.equals(""))
		{
			PremiumDueActivity.showMessageDialog(activity, "Start Date Can Not Be Empty.", activity);
		}
		else if (endDate.equals(""))
		{
			PremiumDueActivity.showMessageDialog(activity, "End Date Can Not Be Empty.", activity);
		}
		else
		{
			activity.setEndMillis(PremiumDueActivity.parseDate(endDate));
			activity.setStartMillis(PremiumDueActivity.parseDate(startDate));
			// A new task is created per click, since an AsyncTask instance can execute only once.
			new PremiumDueReportTask(activity, (byte) 0).execute(new Void[0]);
		}
	}
}
