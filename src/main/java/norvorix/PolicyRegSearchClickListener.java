/*
 * Click handler that checks that both date fields are filled, stores their parsed values as the
 * activity's start and end millis, and launches PolicyRegReportTask.
 */
package norvorix;

import android.view.View;

import com.ixtalix.tab_bimadeep.PolicyRegActivity;

public final class PolicyRegSearchClickListener implements View.OnClickListener {
	final PolicyRegActivity activity;

	public PolicyRegSearchClickListener(PolicyRegActivity activity) {
		this.activity = activity;
	}

	// Validates both dates and starts the report task
	@Override
	public void onClick(View v) {
		String startDate = activity.getStartDateField().getText()
				.toString();
		String endDate = activity.getEndDateField().getText()
				.toString();
		// Only exactly empty text is rejected; a field holding a space reaches parseDate. The
		// start date is checked first, so with both empty only its message shows.
		if (startDate.equals("")) {
			PolicyRegActivity.showMessageDialog(activity, "Start Date Can Not Be Empty.",
					activity);
		} else if (endDate.equals("")) {
			PolicyRegActivity.showMessageDialog(activity, "End Date Can Not Be Empty.",
					activity);
		} else {

			activity.setStartMillis(PolicyRegActivity.parseDate(
					startDate));
			activity.setEndMillis(PolicyRegActivity.parseDate(
					endDate));

			(new PolicyRegReportTask(activity, (byte) 0)).execute();
		}

	}
}
