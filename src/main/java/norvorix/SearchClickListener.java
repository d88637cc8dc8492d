/*
 * Checks the login and date inputs and saves them in DUActivity. If every check passes, it starts
 * CaptchaTask, the first step of the chain that continues with FupDataTask and FupUpdateTask.
 */
package norvorix;

import android.view.View;

import data_import.DUActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class SearchClickListener implements View.OnClickListener {

	final DUActivity activity;
	
	public SearchClickListener(DUActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		String startDate = DUActivity.getStartDateField(activity).getText().toString();
		String endDate = DUActivity.getEndDateField(activity).getText().toString();
		DUActivity.setUserName(activity, DUActivity.getUserNameField(activity).getText().toString());
		DUActivity.setPassword(activity, DUActivity.getPasswordField(activity).getText().toString());
		// Results of any earlier search are cleared before the checks run, so even a rejected
		// search leaves both of them empty.
		DUActivity.dataMap = new HashMap<>();
		DUActivity.records = new ArrayList<>();

		// Perform action on click
		if (DUActivity.getUserName(activity) == null
				|| DUActivity.getUserName(activity).equals(""))
			DUActivity.showMessageDialog(activity, "User Name Can Not Be Empty.", activity);
		else if (DUActivity.getPassword(activity) == null
				|| DUActivity.getPassword(activity).equals(""))
			DUActivity.showMessageDialog(activity, "Password Can Not Be Empty.", activity);
		else if (startDate.equals(""))
			DUActivity.showMessageDialog(activity, "Start Date Can Not Be Empty.", activity);
		else if (endDate.equals(""))
			DUActivity.showMessageDialog(activity, "End Date Can Not Be Empty.", activity);
		else {

			// Start and end date text are kept through setStartDate and setEndDate.
			// FupDataTask sends them as StartDate and EndDate.
			DUActivity.setStartDate(activity, startDate);
			DUActivity.setEndDate(activity, endDate);
			// toMillis turns the field text into milliseconds for the comparison below.
			DUActivity.setStartMillis(activity, activity.toMillis(startDate));
			DUActivity.setEndMillis(activity, activity.toMillis(endDate));

			// Only an end strictly before the start is rejected. Equal values, meaning the same
			// day, pass.
			if (DUActivity.getEndMillis(activity) < DUActivity
					.getStartMillis(activity))
				DUActivity.showMessageDialog(activity,
						"End Date Should Be Greater Than Start Date.", activity);
			else {

				// No other path in this method starts the request, so it runs only after every
				// check passes.
				CaptchaTask ct = new CaptchaTask(activity);
				ct.execute();
			}
		}
	}

}
