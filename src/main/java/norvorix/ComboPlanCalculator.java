/*
 * Runs the combined illustration for ComboActivity. Each preview-selected plan is matched by its
 * code to a plan-specific IMC calculator, which writes into the shared preview models. A second
 * pass then works out each model's tax saving and net premium. Plans move progress from 0 to 90
 * and taxes from 90 to 100, shown through percent messages and runnables posted to
 * ComboActivity.handler. cancel() may stop the active calculator and end the plan loop at its next
 * check.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.ComboActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import util.CustomMath;

/**
 * Combined plan calculator object - use this to calculate results for a 
 * combined illustration.
 *
 */
public final class ComboPlanCalculator {
	private BIMData currentPlanData;

	private Context context;

	private String quoteName;

	private ArrayList plans;

	private IMC currentCalculator;

	private boolean cancelled;
	
	/**
	 * These are static, so all instances share them, and each calculate() resets them at the
	 * start.
	 */
	public static double planShare;
	
	public static int completedCount = 0;

	public static int currentPlan;
	
	/**
	 * PlanProgressPoster and TaxProgressPoster read this field when the handler runs them, so the
	 * bar shows the value at that moment.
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
	public ComboPlanCalculator(final Context context, final String name,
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
		ComboActivity.postPercent("0", "1/" + String.valueOf(totalPlans));
		
		for (int i = 0; i < plans.size(); i++) {
			if (this.cancelled) {
				break;
			}
			currentPlanData = (BIMData) plans.get(i);
			int plan = currentPlanData.getPlan();
			if (currentPlanData.isPreviewSelected()) {
				completedCount = completedCount + 1;
				currentPlan = plan;
				ComboActivity.postPlanName(currentPlanData.getPlanName());
				ComboActivity.addSelectedIndex(currentPlan);
				// Each listed code selects its own calculator class; a selected plan with an
				// unlisted code is counted and advances progress without any calculation.
				if (currentPlan == 814) {
					currentCalculator = new Mix1(this.context,
							this.quoteName, currentPlanData, previewModels);
					currentCalculator.calculatePlan();
				} else if (currentPlan == 818) {
					currentCalculator = new IMC_818(
							this.context, this.quoteName, currentPlanData, previewModels);
					currentCalculator.calculatePlan();
				} else if (currentPlan == 904) {
					currentCalculator = new PlanProjector(
							this.context, this.quoteName, currentPlanData, previewModels);
					currentCalculator.calculatePlan();
				} else if (currentPlan == 815) {
					// Codes 815 and 817 take the second variant when settlement years exceed 1:
					// with 2 years 815 uses Mix3_1, and with 0 or 1 year it uses Mix3.
					if(currentPlanData.getSettelmentYears()>1)
					{
					currentCalculator = new Mix3_1(this.context,
							this.quoteName, currentPlanData, previewModels);
					currentCalculator.calculatePlan();
					}
					else {
						currentCalculator = new Mix3(this.context,
								this.quoteName, currentPlanData, previewModels);
						currentCalculator.calculatePlan();
					}
				} else if (currentPlan == 816) {
					currentCalculator = new Mix7(this.context,
							this.quoteName, currentPlanData, previewModels);
					currentCalculator.calculatePlan();
				} else if (currentPlan == 817) {
					if(currentPlanData.getSettelmentYears()>1)
					{
					currentCalculator = new Mix4_1(this.context,
							this.quoteName, currentPlanData, previewModels);
					currentCalculator.calculatePlan();
					}
					else {
						currentCalculator = new Mix4(this.context,
								this.quoteName, currentPlanData, previewModels);
						currentCalculator.calculatePlan();
					}
				} else if (currentPlan == 820) {
					currentCalculator = new Mix5(this.context,
							this.quoteName, currentPlanData, previewModels);
					currentCalculator.calculatePlan();
				} else if (currentPlan == 821) {
					currentCalculator = new Mix6(this.context,
							this.quoteName, currentPlanData, previewModels);
					currentCalculator.calculatePlan();
				} else if (currentPlan == 189) {
					currentCalculator = new Mix2(this.context,
							this.quoteName, currentPlanData, previewModels);
					currentCalculator.calculatePlan();
				} else if (currentPlan == 823) {
					currentCalculator = new Mix823(this.context,
							this.quoteName, currentPlanData, previewModels);
					currentCalculator.calculatePlan();
				} else if (currentPlan == 822) {
					currentCalculator = new IMC_823(this.context,
							this.quoteName, currentPlanData, previewModels);
					currentCalculator.calculatePlan();	
				} else if (currentPlan == 836) {
					currentCalculator = new Mix36(this.context,
							this.quoteName, currentPlanData, previewModels);
					currentCalculator.calculatePlan();
				}
				// Uses the list index, not completedCount: with planShare 30, the second entry
				// reaches 60 even if the first entry was not selected.
				progress = planShare*(i+1);
				ComboActivity.handler.post(new PlanProgressPoster(this));
				ComboActivity.postPercent(String.valueOf((int) progress), String.valueOf(completedCount)	+ "/" + String.valueOf(totalPlans));
				ComboActivity.rowCount = (int) progress; 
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
			ComboActivity.handler.post(new TaxProgressPoster(this));
			ComboActivity.postPercent(String.valueOf((int) progress), String.valueOf(completedCount)	+ "/" + String.valueOf(totalPlans));
			ComboActivity.rowCount = (int) progress;
			i++;
		}
		// FinishProgressPoster sets the bar to 100 outright, not to the progress field.
		ComboActivity.handler.post(new FinishProgressPoster(this));
		ComboActivity.postPercent(String.valueOf(100),String.valueOf(completedCount)	+ "/" + String.valueOf(totalPlans));
		
		// Counts the selected plans reached before any cancel; the tax pass still runs after a
		// cancel breaks the plan loop.
		return completedCount;
	}

	/**
	 * Cancel this calculation.
	 */
	public final void cancel() {
		// Stops the active plan calculator; the flag then ends the plan loop at its next check.
		if (currentCalculator != null) {
			currentCalculator.stopCalculating();
		}
		this.cancelled = true;
	}
}
