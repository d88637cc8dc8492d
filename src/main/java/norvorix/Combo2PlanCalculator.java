/*
 * Runs the combined illustration for ComboActivity2. Each preview-selected plan is handed to a
 * plan-specific IMC calculator, which fills the shared preview models. Then every preview model
 * gets its tax saving and net premium. Plans move progress from 0 to 90 and the tax pass from 90
 * to 100, reported through messages and Plan2ProgressPoster runnables on ComboActivity2.handler.
 * cancel() stops the running calculator and ends the plan loop.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.ComboActivity2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import util.CustomMath;

/**
 * Combined plan calculator object - use this to calculate results for a 
 * combined illustration.
 *
 */
public final class Combo2PlanCalculator {
	private BIMData currentPlanData;

	private Context context;

	private String quoteName;

	private ArrayList plans;

	private IMC currentCalculator;

	private boolean cancelled;
	
	public static double planShare;
	
	public static int completedCount = 0;

	public static int currentPlan;
	
	/**
	 * Plan2ProgressPoster reads this field when the handler runs it, not when it is posted.
	 */
	double progress = 0;
	
	/** Preview models of the idea mix model **/
	private Map previewModels;

	/**
	 * Create a new combined plan calculator.
	 * 
	 * @param context application context
	 * @param name quote name
	 * @param plans plan data to calculate
	 * @param model idea mix model holding the preview models
	 */
	public Combo2PlanCalculator(final Context context, final String name,
			final ArrayList plans, final IdeaMixModel model) {
		this.context = context;
		this.quoteName = name;
		this.plans = plans;
		this.previewModels = model.getLinkedMap();
		this.completedCount = 0;
	}

	/**
	 * Calculate all plans in the illustration.
	 */
	public int calculate() {
		int totalPlans = BIMData.getTotalPlans();
		currentPlan = 0;
		completedCount = 0;
		// Each plan slot gets an equal share of 90 percent; with 3 plans, each one adds 30.
		planShare = 90.0 / totalPlans;
		progress = 0;
		ComboActivity2.postMessage("0", "1/" + String.valueOf(totalPlans));
		
		for (int i = 0; i < plans.size(); i++) {
			if (this.cancelled) {
				break;
			}
			currentPlanData = (BIMData) plans.get(i);
			int plan = currentPlanData.getPlan();
			if (currentPlanData.isPreviewSelected()) {
				completedCount = completedCount + 1;
				currentPlan = plan;
				ComboActivity2.postMessage(currentPlanData.getPlanName());
				ComboActivity2.addPlanId(currentPlan);
				// Only these two codes start a calculator; any other selected plan is still
				// counted and still advances progress.
				if (currentPlan == 818) {
					currentCalculator = new Mix2_8(this.context,
							this.quoteName, currentPlanData, previewModels);
					currentCalculator.calculatePlan();
				}  else if (currentPlan == 815) {
					currentCalculator = new Mix2_3(this.context,
							this.quoteName, currentPlanData, previewModels);
					currentCalculator.calculatePlan();
				} 
				// Uses the list index, not completedCount: with planShare 30, the second entry
				// reaches 60 even if the first entry was not selected.
				progress = planShare*(i+1);
				ComboActivity2.handler.post(new Plan2ProgressPoster(this));
				ComboActivity2.postMessage(String.valueOf((int) progress), String.valueOf(completedCount)	+ "/" + String.valueOf(totalPlans));
				ComboActivity2.pendingCount = (int) progress; 
			}
		}
		// Calculate Tax Savings
		Iterator keys = previewModels.keySet().iterator();
		// The tax pass shares the last 10 percent; with 4 models, progress steps through 92.5, 95,
		// 97.5 and 100.
		double modelShare = 10.0/previewModels.size();
		int i =1;
		while( keys.hasNext() ){
			PreviewModel previewModel = (PreviewModel) previewModels.get( keys.next() );
			double tax = 0;
			progress = 90 + (i*modelShare);
			int premiumAmount = previewModel.getNormalAnnualPremium();
			// Tax saved is premium times rate over 100, capped at the limit: a premium of 20000 at
			// 30 gives 6000, or 5000 if the limit is 5000.
			if((double) premiumAmount*BIMData.getTax()/100.0 <= BIMData.getTaxLimit())
				tax = CustomMath.round(((double) premiumAmount*BIMData.getTax())/100.0,0);
			else
				tax = CustomMath.round(BIMData.getTaxLimit(),0);
			previewModel.setTaxSaved((int)tax);
			int netPremium = premiumAmount - (int)tax;
			previewModel.setNetPremium(netPremium);
			ComboActivity2.handler.post(new Plan2ProgressPoster(this));
			ComboActivity2.postMessage(String.valueOf((int) progress), String.valueOf(completedCount)	+ "/" + String.valueOf(totalPlans));
			ComboActivity2.pendingCount = (int) progress;
			i++;
		}
		ComboActivity2.handler.post(new Plan2ProgressPoster(this));
		ComboActivity2.postMessage(String.valueOf(100),String.valueOf(completedCount)	+ "/" + String.valueOf(totalPlans));
		// Counts the selected plans reached before any cancel; the tax pass still runs after a
		// cancel breaks the plan loop.
		return completedCount;
	}

	/**
	 * Cancel this calculation.
	 */
	public final void cancel() {
		if (currentCalculator != null) {
			currentCalculator.stopCalculating();
		}
		this.cancelled = true;
	}
}
