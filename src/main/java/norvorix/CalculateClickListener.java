/*
 * Click handler that checks the start-date text on the activity and, when it is not empty, starts
 * the lapsed-policy report query.
 */
package norvorix;

import android.view.View;

import com.ixtalix.tab_bimadeep.LapsedActivity;

public final class CalculateClickListener implements View.OnClickListener {
    final LapsedActivity activity;

    public CalculateClickListener(LapsedActivity lapsedactivity) {
        activity = lapsedactivity;
    }

    public final void onClick(View view) {
        String s = LapsedActivity.getStartDateInput(activity).getText().toString();
        if(s.equals("")) {
            LapsedActivity.showMessageDialog(activity, "Calculation Date Can Not Be Empty.", activity);
            return;
        }
        // The start millis are stored before the task starts because LapsedReportTask reads them
        // in both doInBackground and onPostExecute.
        LapsedActivity.setStartDateMillis(activity, LapsedActivity.dateToMillis(s));
        (new LapsedReportTask(activity, (byte) 0)).execute(new Void[0]);
    }
}
