/*
 * Runs the plan calculation for each BIMData in the list that is marked for preview, choosing Mix1
 * or Mix2 by plan code, and reports progress to MixActivity as it goes. The first 90% of the
 * progress bar is split by BIMData.getTotalPlans(). The last 10% is spread over the entries of the
 * linked map, where each PreviewModel gets its tax saving and net premium. stopCalculation sets a
 * flag that the plan loop checks before each plan, and it also forwards the stop to the running
 * calculator.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MixActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import util.CustomMath;

public class ComboMixCalculator
{
	/**
	 * Static and reset by both the constructor and calculate, so it reflects only the most recent
	 * run.
	 */
	public static int calculatedPlans = 0;
	public static int currentPlan;
	public static double incrementPlan;
	private Context context;
	private String dbPath;
	private boolean isStopped;
	private IMC planCalculator;
	private BIMData bimData;
	private ArrayList bimDataList;
	private Map linkedMap;
	double progress = 0d;
	public ComboMixCalculator(Context context , String dbPath ,ArrayList bimDataList , IdeaMixModel ideaMixModel){
		this.context = context;
		this.dbPath =dbPath;
		this.bimDataList = bimDataList;
		this.linkedMap = ideaMixModel.getLinkedMap();
		calculatedPlans = 0;
	}
	
	public int calculate(){
		int totalPlans = BIMData.getTotalPlans();
		currentPlan = 0;
		calculatedPlans = 0;
		// For 3 plans each plan step is 30. If the count is 0, the double division yields Infinity
		// rather than throwing.
		incrementPlan = (double)90 / (double)totalPlans;
		progress = 0d;
		MixActivity.postProgressText("0", "1/"+String.valueOf(totalPlans));
		// The stop flag is checked only before each plan, so a stop takes effect between plans.
		for(int i=0; i<bimDataList.size() && !isStopped ; i++){
			bimData = (BIMData)bimDataList.get(i);
			int plan =	((BIMData) bimDataList.get(i)).getPlan();
			if(bimData.isPreviewSelected()){
				++calculatedPlans;
				currentPlan = plan;
				MixActivity.postMessage(((BIMData) bimDataList.get(i)).getPlanName());
				MixActivity.addPercent(currentPlan);
				// Any plan code other than 814 or 189 is still counted and still moves progress
				// forward, but no calculator runs for it.
				if(plan == 814){
					planCalculator = new Mix1(context,dbPath,bimData,linkedMap);
					planCalculator.calculatePlan();
				} else if (plan == 189) {
					planCalculator = new Mix2(context,dbPath,bimData,linkedMap);
					planCalculator.calculatePlan();
				}
				// Progress comes from the list position i+1: with 3 plans, the item at index 1
				// gives 60.
				progress = incrementPlan * (i+1);
				// The Runnable reads the progress field when the handler runs it, which may be
				// after the field has moved on.
				MixActivity.handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						MixActivity.planProgressBar.setProgress((int)progress);
					}
				});
				MixActivity.postProgressText(String.valueOf((int)progress), String.valueOf(calculatedPlans)+"/"+String.valueOf(totalPlans));
				MixActivity.pendingCount = (int)progress;
			}
			    			
		}
		Iterator iterator = linkedMap.keySet().iterator();
		int count = 1;
		// An empty map gives Infinity here, but the loop below then never runs.
		double progressFactor = (double)10 / (double)linkedMap.size();
		while (iterator.hasNext())
		{
			Object key = iterator.next();
			
			PreviewModel previewModel = (PreviewModel) linkedMap.get(key);
			
			progress = (count * progressFactor) + 90 ;
			++count;

			
			int annualPremium =  previewModel.getNormalAnnualPremium() ;
			
			// The saving is tax percent of the annual premium, capped at taxLimit and rounded to 0
			// places. With a premium of 50000 and a tax of 30, the raw saving is 15000; with a
			// limit of 10000, the saving is 10000 and the net premium is 40000.
			int saving = (int) CustomMath.round((((double) annualPremium * BIMData.getTax()) / 100D) <= BIMData.getTaxLimit() ?(((double) annualPremium * BIMData.getTax()) / 100D) :  BIMData.getTaxLimit(),0);
			previewModel.setTaxSaved(saving);
			
			previewModel.setNetPremium(annualPremium - saving);
			MixActivity.handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					MixActivity.planProgressBar.setProgress((int)progress);
				}
			});
			MixActivity.postProgressText(String.valueOf((int)progress), String.valueOf(calculatedPlans)+"/"+String.valueOf(totalPlans));
			MixActivity.pendingCount = (int)progress;
			
		}
		// The final 100% is posted even when the run was stopped early.
		MixActivity.handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				MixActivity.planProgressBar.setProgress(100);
			}
		});
		MixActivity.postProgressText(String.valueOf(100), String.valueOf(calculatedPlans)+"/"+String.valueOf(totalPlans));
		
		return calculatedPlans;
	}
	
	/**
	 * isStopped is never cleared, so a later calculate call on this object skips every plan.
	 */
	public void stopCalculation(){
		if(planCalculator != null)
			planCalculator.stopCalculating();
		isStopped = true;
	}

}
