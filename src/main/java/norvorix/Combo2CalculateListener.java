/*
 * Starts the combo calculation when the calculate button is pressed. It copies the selected plan
 * name and the entered amount onto the first plan, stores the tax values on BIMData, resets the
 * activity's counters and runs a new BundleBuildTask. With no plans it shows a prompt instead.
 */
package norvorix;

import android.util.Log;
import android.view.View;

import com.ixtalix.tab_bimadeep.ComboActivity2;

public final class Combo2CalculateListener implements View.OnClickListener{
	final ComboActivity2 activity;
	public Combo2CalculateListener(ComboActivity2 activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
	    try{
	      if(!ComboActivity2.getPlans(this.activity).isEmpty()){
	        ((BIMData)ComboActivity2.getPlans(this.activity).get(0)).setAnnuity_option(this.activity.getSelectedPlanName());
	        ((BIMData)ComboActivity2.getPlans(this.activity).get(0)).setCommutation_amnt(ComboActivity2.readAmount(this.activity));
	        // Tax and tax limit go through static setters on BIMData, not onto a single plan.
	        BIMData.setTax(ComboActivity2.readTax(this.activity));
	        BIMData.setTaxLimit(ComboActivity2.readTaxLimit(this.activity));
	        ComboActivity2.pendingCount = 0;
	        ComboActivity2.selectedCount = 0;
	        // A fresh task is created on each click, since an AsyncTask instance can be executed
	        // only once.
	        ComboActivity2.setCalcTask(new BundleBuildTask());
	        ComboActivity2.getCalcTask().setActivity(this.activity);
	        ComboActivity2.getCalcTask().execute(new Void[0]);
	        return;
	      }
	      ComboActivity2.showMessage("Please Add Plans for Presentation.", this.activity);
	      return;
	    }
	    catch(Exception e){
	      Log.e("Exception", String.valueOf(e.getMessage()));
	    }
	  }
}
