/*
 * Runs the plan calculation off the UI thread and opens the result screen. onPreExecute shows a
 * calculating dialog and resets the shared progress bars, counters and preview flag on
 * MainActivity. doInBackground picks the target activity, runs MainActivity.runCalculation and
 * packs the results into the intent. onPostExecute marks the task finished and either shows the
 * error text or starts the screen, unless preview became active meanwhile.
 */
package norvorix;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ixtalix.tab_bimadeep.IdeaMixActivity;
import com.ixtalix.tab_bimadeep.MainActivity;
import com.ixtalix.tab_bimadeep.ULPresActivity;

public final class PlanLoadTask extends AsyncTask {
    /**
     * Set by onPostExecute or markFinished and read through isFinished.
     */
    private boolean finished;
    private MainActivity activity = null;
    private String errorMessage = null;
    private Intent intent = null;

    public final void markFinished() {
        this.finished = true;
    }

    /**
     * setActivity must be called before execute, since onPreExecute and doInBackground both use
     * the activity.
     */
    public final void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        this.intent = new Intent(this.activity, IdeaMixActivity.class);
        // When MainActivity.isCalculating is set, results go to ULPresActivity instead of
        // IdeaMixActivity.
        if (MainActivity.isCalculating) {
            this.intent = new Intent(this.activity, ULPresActivity.class);
        }
        // A non-null return is treated as an error message in onPostExecute and shown instead of
        // opening the result screen.
        this.errorMessage = MainActivity.runCalculation(this.activity, this.intent);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("planlist", MainActivity.getCalcResults());
        bundle.putStringArrayList("planNolist", MainActivity.getSelectedIds());
        this.intent.putExtra("plansDetails", MainActivity.getPreviewRows(this.activity));
        this.intent.putExtra("bundle", bundle);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        this.finished = true;
        // If preview became active while the task ran, neither the alert nor the new screen is
        // shown, though the dialog is still dismissed.
        if (!MainActivity.isPreviewActive()) {
            if (this.errorMessage != null) {
                MainActivity.showAlert(this.errorMessage, this.activity);
            } else {
                this.activity.startActivity(this.intent);
            }
        }
        MainActivity.getCalcDialog().dismiss();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        MainActivity.showCalculatingDialogFor(this.activity.getPlansList(), this.activity);
        MainActivity.planProgressBar.setProgress(0);
        MainActivity.termProgressBar.setProgress(0);
        MainActivity.pendingCount = 0;
        MainActivity.savedCount = 0;
        // Clearing the preview flag here means only a change during this run can hold back the
        // result.
        MainActivity.setPreviewActive(false);
    }
}
