/*
 * Builds the combo presentation off the UI thread and then opens it. onPreExecute shows progress
 * and resets counters. doInBackground picks ComboMixActivity or ComboActivityHR, builds the
 * presentation and fills a bundle. onPostExecute then launches the target or shows a message.
 * ComboClearListener stops it by calling markFinished and setting the showing-dialog flag, which
 * onPostExecute checks.
 */
package norvorix;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ixtalix.tab_bimadeep.ComboActivity;
import com.ixtalix.tab_bimadeep.ComboActivityHR;
import com.ixtalix.tab_bimadeep.ComboMixActivity;

import java.util.ArrayList;

public final class ComboSaveTask extends AsyncTask<Void, Void, Void>{
	/**
	 * Set by markFinished or at the end of onPostExecute, and read through isFinished.
	 */
	private boolean finished;
	private ComboActivity activity = null;
	private String resultPath = null;
	private Intent intent = null;

	public final void markFinished() {
		this.finished = true;
	}

	public final void setActivity(ComboActivity activity) {
		this.activity = activity;
	}
	public final boolean isFinished() {
		return this.finished;
	}
	@Override
	protected final Void doInBackground(Void[] params) {

	    ComboMixActivity.resetTotals();
		ComboActivityHR.resetTotals();
	    this.intent = new Intent(this.activity, ComboMixActivity.class);
	    if(ComboActivity.isHr())
	      this.intent = new Intent(this.activity, ComboActivityHR.class);
	    // A non-null return is later shown as a message instead of the target activity being
	    // started.
	    this.resultPath = ComboActivity.buildPresentation(this.activity, this.intent);

	    Bundle bundle = new Bundle();
	    bundle.putStringArrayList("planlist", ComboActivity.getSavedRecords());
	    bundle.putStringArrayList("planNolist", ComboActivity.getSelectedIndexes());
	    // The plan count goes in as a string; for example, three plans give "3".
	    bundle.putString("planCount", new StringBuilder(String.valueOf(this.activity.getPlans().size())).toString());
	    bundle.putBoolean("rwj", ComboActivity.isRwjMode());
	    boolean isUN = false;
	    int sumTotal = 0;
	    // the last entry of the plan list is not counted in the total sum assured
	    try{
	    	// A missing "bundle" extra throws here, and the empty catch leaves isUN false and the
	    	// sum at zero. Example: sums assured of 100000, 200000 and 50000 give 300000.
	    	isUN = this.activity.getIntent().getBundleExtra("bundle").getBoolean("isUN");
	    	if(isUN){
	    		ArrayList planList = this.activity.getPlans();
	    		for(int i=0; i<planList.size()-1; i++){
	    			sumTotal+=((BIMData)planList.get(i)).getSumAssured();
	    		}	    		
	    	}
	    }
	    catch(Exception e){
	    	
	    }
	    boolean isHR = false;
	    try{
	    	// Read the same way as isUN; a missing extra leaves isHR false.
	    	isHR = this.activity.getIntent().getBundleExtra("bundle").getBoolean("isHR");
	    	if(isHR){
	    		ArrayList planList = this.activity.getPlans();
	    		for(int i=0; i<planList.size()-1; i++){
	    			sumTotal+=((BIMData)planList.get(i)).getSumAssured();
	    		}	    		
	    	}
	    }
	    catch(Exception e){
	    	
	    }
	    
	    bundle.putBoolean("isHR", isHR);
	    bundle.putBoolean("isUN", isUN);
	    bundle.putInt("totalSA", sumTotal);
	    bundle.putBoolean("isSingleSA", this.activity.getIntent().getBundleExtra("bundle").getBoolean("isSingleSA"));
	    // The preview rows go straight onto the intent, beside the "bundle" extra.
	    this.intent.putExtra("plansDetails", ComboActivity.getPreviewRows(this.activity));
	  
	    this.intent.putExtra("bundle", bundle);
	    return null;
	}
	@Override
	protected final void onPostExecute(Void result) {
	    super.onPostExecute(result);

	    this.finished = true;
	    // The flag is set to false in onPreExecute and to true by ComboClearListener, so a cleared
	    // run neither launches nor shows its message.
	    if (!ComboActivity.isShowingDialog()) {
	      if(this.resultPath != null)
	        ComboActivity.showMessage(this.resultPath, this.activity);
	      else
	       this.activity.startActivity(this.intent);
	    }
	    // The progress dialog is dismissed in every case, cleared or not.
	    ComboActivity.getDialog().dismiss();
	}
	  @Override
	  protected final void onPreExecute() {
	    super.onPreExecute();

	    ComboActivity.showProgress(this.activity.getPlans(), this.activity);
	    ComboActivity.planProgressBar.setProgress(0);
	    ComboActivity.termProgressBar.setProgress(0);
	    ComboActivity.rowCount = 0;
	    ComboActivity.selectedCount = 0;
	    ComboActivity.setShowingDialog(false);
	  }

}
