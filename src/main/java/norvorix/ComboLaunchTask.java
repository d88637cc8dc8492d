/*
 * Launches the combined result screen from MixActivity. onPreExecute starts the calculation and
 * resets the progress bars, counters and calculating flag on the UI thread. doInBackground
 * attaches the selected plans and plan lists to an intent for ComboMixActivity. onPostExecute then
 * shows the error or starts that screen.
 */
package norvorix;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ixtalix.tab_bimadeep.ComboMixActivity;
import com.ixtalix.tab_bimadeep.MixActivity;

public final class ComboLaunchTask extends AsyncTask<Void, Void, Void> {
	private boolean finished;
	private MixActivity activity = null;
	private String errorMessage = null;
	private Intent intent = null;

	public final void markFinished() {
		finished = true;
	}

	public final void setActivity(MixActivity mixActivity) {
		activity = mixActivity;
	}

	public final boolean isFinished() {
		return finished;
	}

	protected final Void doInBackground(final Void... params) {
		intent = new Intent(activity, ComboMixActivity.class);
		// A non-null result is an error message; null means the plans were attached.
		errorMessage = MixActivity.attachPlansToIntent(activity, intent);
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("planlist", MixActivity.getResultList());
		bundle.putStringArrayList("planNolist", MixActivity.getPercentList());
		intent.putExtra("plansDetails", MixActivity.getSelectedPlanRows(this.activity));
		intent.putExtra("bundle", bundle);
		return null;
	}

	protected final void onPostExecute(final Void result) {
		super.onPostExecute(result);
		finished = true;
		// ResetClickListener sets this flag after it cancels, so a reset run neither shows the
		// error nor opens the screen; the dialog is still dismissed.
		if (!MixActivity.isCalculating()) {
			if (errorMessage != null) {
				MixActivity.showMessage(errorMessage, this.activity);
			} else {
				activity.startActivity(intent);
			}
		}
		MixActivity.getProgressDialog().dismiss();
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		MixActivity.startCalculation(this.activity.getPlans(), this.activity);
		MixActivity.planProgressBar.setProgress(0);
		MixActivity.termProgressBar.setProgress(0);
		MixActivity.pendingCount = 0;
		MixActivity.doneCount = 0;
		MixActivity.setCalculating(false);
	}
}
