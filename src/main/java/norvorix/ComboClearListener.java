/*
 * Stops a running presentation build. If a save task exists, it is marked finished and dropped,
 * the plan calculator is cancelled and cleared, and the showing-dialog flag is set so
 * ComboSaveTask skips its result. The dialog is always dismissed.
 */
package norvorix;

import android.view.View;

import com.ixtalix.tab_bimadeep.ComboActivity;

public final class ComboClearListener implements View.OnClickListener{
	@Override
	public final void onClick(View v) {
	    if(ComboActivity.getSaveTask() != null){
	      ComboActivity.getSaveTask().markFinished();
	      ComboActivity.getPlanCalculator().cancel();
	      ComboActivity.clearPlanCalculator();
	      ComboActivity.setSaveTask(null);
	      ComboActivity.setShowingDialog(true);
	    }
	    ComboActivity.getDialog().dismiss();
	  }
}
