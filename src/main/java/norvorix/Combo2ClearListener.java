/*
 * Stops a running calculation when the user clears it. If a plan database exists, it is cancelled,
 * the task is finished and dropped, and the run is marked cancelled. The progress dialog is
 * dismissed either way.
 */
package norvorix;

import android.view.View;

import com.ixtalix.tab_bimadeep.ComboActivity2;

public final class Combo2ClearListener implements View.OnClickListener{
	@Override
	public final void onClick(View v) {
	    if(ComboActivity2.getPlanDb() != null){
	      ComboActivity2.getPlanDb().cancel();
	      ComboActivity2.getCalcTask().finish();
	      ComboActivity2.clearPlanDb();
	      ComboActivity2.setCalcTask(null);
	      ComboActivity2.setCalcCancelled(true);
	    }
	    ComboActivity2.getProgressDialog().dismiss();
	  }
}
