/*
 * Handles the Outstanding calculate button. An empty calculation date is rejected with a dialog;
 * otherwise the date text is converted to milliseconds, stored as the activity's start time, and
 * an OutstandingReportTask is launched.
 */
package norvorix;

import android.view.View;

import com.ixtalix.tab_bimadeep.OutStandingActivity;

public final class OutstandingCalcClickListener implements View.OnClickListener {
    final OutStandingActivity activity;

    public OutstandingCalcClickListener(OutStandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String dateText = OutStandingActivity.getStartDateEditText(this.activity).getText().toString();
        // Only the exact empty string is rejected; text such as a single space is passed on to
        // parseDateToMillis.
        if (dateText.equals("")) {
            OutStandingActivity.showResultDialog(this.activity, "Calculation Date Can Not Be Empty.", this.activity);
        } else {
            // The start time must be set before execute, because the task reads it both when
            // querying and when building the report bundle.
            OutStandingActivity.setStartTime(this.activity, OutStandingActivity.parseDateToMillis(dateText));
            new OutstandingReportTask(this.activity, (byte) 0).execute(new Void[0]);
        }
    }
}
