/*
 * If a plan saver exists, cancels it and its launch task, clears both and raises the calculating
 * flag. It then always dismisses the progress dialog.
 */
package norvorix;

import android.view.View;

import com.ixtalix.tab_bimadeep.MixActivity;

public final class ResetClickListener implements View.OnClickListener {
	public final void onClick(View view) {
		if (MixActivity.getPlanSaver() != null) {
			MixActivity.getPlanSaver().cancel();
			MixActivity.getCalcTask().markFinished();
			MixActivity.clearPlanSaver();
			MixActivity.setCalcTask((ComboLaunchTask) null);
			MixActivity.setCalculating(true);
		}
		MixActivity.getProgressDialog().dismiss();
	}

	public ResetClickListener() {
	}
}
