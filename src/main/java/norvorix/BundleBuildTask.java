/*
 * Background task that builds the Intent for JB_MixActivity from a ComboActivity2's plans and
 * then, on the UI thread, either shows a message for a saved path or starts that activity.
 * onPreExecute shows the progress dialog and resets ComboActivity2's shared progress counters,
 * doInBackground fills the intent and savedPath, and onPostExecute reads both. setActivity must be
 * called before execute, because all three phases read the activity field.
 */
package norvorix;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ixtalix.tab_bimadeep.ComboActivity2;
import com.ixtalix.tab_bimadeep.JB_MixActivity;

import java.util.ArrayList;

// /////////////////////////////////////////////////
// task for building Bundle object
// ///////////////////////////////////////////////
public final class BundleBuildTask extends AsyncTask {
	private ComboActivity2 activity = null;
	/**
	 * Set by finish() or when onPostExecute runs; isDone reports it.
	 */
	private boolean done;
	private String savedPath = null;
	private Intent intent = null;

	public final void finish() {
		this.done = true;

	}

	public final void setActivity(ComboActivity2 activity) {
		this.activity = activity;

	}

	public final boolean isDone() {
		return this.done;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		JB_MixActivity.resetTotals();

		this.intent = new Intent(this.activity, JB_MixActivity.class);
		// A non-null path returned here later decides that a message is shown instead of starting
		// the activity.
		this.savedPath = ComboActivity2.preparePresentation(this.activity,
				this.intent);

		final ArrayList<BIMData> plans = this.activity.getPlans();

		// Sum of every plan's sum assured; plans of 100000 and 250000 give 350000.
		int total = 0;

		for (int i = 0; i < plans.size(); i++) {
			total += plans.get(i).getSumAssured();
		}

		// /////////////////////////////////////////////
		// for transfering TOTAL SUM ASSURED value
		// ///////////////////////////////////////////
		final Bundle bundle = new Bundle();
		bundle.putInt("totalSA", total);

		bundle.putStringArrayList("planlist", ComboActivity2.getPendingPlans());
		bundle.putStringArrayList("planNolist", ComboActivity2.getPlanIds());
		bundle.putBoolean("rwj", ComboActivity2.isRwjMode());

		// If the launching intent has no "bundle" extra, getBundleExtra returns null and this line
		// throws.
		final boolean isSingleSA = this.activity.getIntent()
				.getBundleExtra("bundle").getBoolean("isSingleSA");
		bundle.putBoolean("isSingleSA", isSingleSA);

		this.intent.putExtra("plansDetails",
				ComboActivity2.buildPreviewRows(this.activity));

		this.intent.putExtra("bundle", bundle);

		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Void) result);
		this.done = true;

		// After a cancelled calculation nothing is shown or started, but the dialog is still
		// dismissed.
		if (!ComboActivity2.isCalcCancelled()) {
			if (this.savedPath != null) {
				ComboActivity2.showMessage(this.savedPath,
						this.activity);
			} else {
				this.activity.startActivity(this.intent);
			}
		}

		ComboActivity2.getProgressDialog().dismiss();

	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		ComboActivity2.showProgressDialog(this.activity.getPlans(), this.activity);
		ComboActivity2.planProgressBar.setProgress(0);
		ComboActivity2.termProgressBar.setProgress(0);
		ComboActivity2.pendingCount = 0;
		ComboActivity2.selectedCount = 0;
		ComboActivity2.setCalcCancelled(false);
	}

}
