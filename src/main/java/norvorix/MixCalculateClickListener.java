/*
 * Handles the calculate button on MixActivity. When plans are added and at least one is selected,
 * it copies the screen's tax rate, tax limit and annuity option into shared state, resets the
 * counters and runs a new ComboLaunchTask. Otherwise it shows a prompt.
 */
package norvorix;

import android.util.Log;
import android.view.View;

import com.ixtalix.tab_bimadeep.MixActivity;

public final class MixCalculateClickListener implements View.OnClickListener {
	
	final MixActivity activity;

	public MixCalculateClickListener(MixActivity mixActivity) {
		activity = mixActivity;
	}
	
	public final void onClick(View v) {
		try {
			if(!MixActivity.getPlanData(activity).isEmpty())
			{
				if(BIMData.getTotalPlans()>0)
				{
					BIMData.setTax(MixActivity.getTax(activity));
					BIMData.setTaxLimit(MixActivity.getTaxLimit(activity));
					MixActivity.pendingCount = 0;
					MixActivity.doneCount = 0;
					MixActivity.getDerivedPlan(activity).setAnnuity_option(activity.getSelectedAnnuityOption());
					// A fresh task is made on each click because an AsyncTask can be executed only
					// once.
					MixActivity.setCalcTask(new ComboLaunchTask());
					MixActivity.getCalcTask().setActivity(this.activity);
					MixActivity.getCalcTask().execute(new Void[] {});
				}
				else
				{
					MixActivity.showMessage("Please Select Plans for Presentation.", this.activity);
				}
			} 
			else
			{
				MixActivity.showMessage("Please Add Plans for Presentation.", this.activity);
			}
		}
		catch(Exception ex)
		{
			Log.e("Exception",ex.getMessage());
		}
	}
}
