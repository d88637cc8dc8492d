/*
 * Checks the calculation date, converts both entered dates to milliseconds for DOBActivity and
 * starts a DobReportTask to fetch the birthdays.
 */
package norvorix;

import android.view.View;

import com.ixtalix.tab_bimadeep.DOBActivity;

public final class DobCalculateListener implements View.OnClickListener{
	final DOBActivity activity;
	public DobCalculateListener(DOBActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
	    String startDate = DOBActivity.getStartDateInput(this.activity).getText().toString();
	    String endDate = DOBActivity.getEndDateInput(this.activity).getText().toString();
	    // Only the start date is required; an empty end date still goes through toMillis.
	    if (startDate.equals("")) {
	      DOBActivity.showMessageDialog(this.activity, "Calculation Date Can Not Be Empty.", this.activity);
	    }
	    else {
	      DOBActivity.setStartMillis(this.activity, DOBActivity.toMillis(startDate));
	      DOBActivity.setEndMillis(this.activity, DOBActivity.toMillis(endDate));
	      // A new task is needed per click, since an AsyncTask runs only once.
	      new DobReportTask(this.activity).execute(new Void[0]);
	    }
	   }
}
