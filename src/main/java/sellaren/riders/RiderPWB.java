/*
 * Computes the premium waiver benefit (PWB) rider premium as a percentage of sum. getPremium sends
 * the child plans 41, 50, 159, 178, 184, 185 and 102 to RiderChildrenPWB, passing the age, parent
 * age and mode from the plan model. Other plans use a factor from the plan's PWB table, looked up
 * by age, term and ppt. getPWBPremium looks up the factor by parent age band instead. Both paths
 * store the result in the same cached factor field.
 */
package sellaren.riders;

import android.content.Context;

import sellaren.PlanModel;

import welsarel.DBAdapter;

public class RiderPWB {

	private Context context;
	private String strAge, strTerm, dbPath;
	private double factor = Double.MIN_VALUE;
	private PlanModel planModel;

	private int ppt = 0, sum;
	private String table;

	public RiderPWB(Context context, int age, int term, int ppt, int sum,
			String dbPath, PlanModel planModel) {
		this.context = context;
		this.sum = sum;
		this.ppt = ppt;
		this.strAge = String.valueOf(age);
		this.strTerm = String.valueOf(term);
		this.dbPath = dbPath;
		this.table = planModel.getPWBTableName();
		this.planModel = planModel;

	}

	/**
	 * Each band covers ages up to and including its upper bound. A parent age above 55 keeps the
	 * default "upto25".
	 */
	private String getParentAgeRange() {
		String pAgeRange = "upto25";
		int pAge = planModel.getParentAge();
		if (pAge <= 25) {

			pAgeRange = "upto25";

		} else if (pAge <= 30) {

			pAgeRange = "age26_30";

		} else if (pAge <= 35) {

			pAgeRange = "age31_35";

		} else if (pAge <= 40) {

			pAgeRange = "age36_40";

		} else if (pAge <= 45) {

			pAgeRange = "age41_45";

		} else if (pAge <= 50) {

			pAgeRange = "age46_50";

		} else if (pAge <= 55) {

			pAgeRange = "age51_55";

		}
		return pAgeRange;
	}

	private double getPremiumFactor() {
		if (factor == Double.MIN_VALUE) {

			try {
				DBAdapter mAdapter = DBAdapter.getAdapter(context, dbPath);
				factor = mAdapter.getPWBFactor(strAge, strTerm,
						String.valueOf(ppt), table);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return factor;
	}

	/**
	 * getPremiumFactor and this method share the factor cache, so whichever runs first fixes the
	 * factor for both. Table PWB34 is keyed by parent age band and ppt, and every other table by
	 * parent age band and term.
	 */
	public double getPWBPremium() {
		if (factor == Double.MIN_VALUE) {

			try {
				DBAdapter mAdapter = DBAdapter.getAdapter(context, dbPath);
				if (table.equals("PWB34")) {
					factor = mAdapter.getPWBFactor(getParentAgeRange(),
							String.valueOf(ppt), table);
				} else {
					factor = mAdapter.getPWBFactor(getParentAgeRange(),
							strTerm, table);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The factor is a percentage, so a sum of 100000 with a factor of 1.2 gives 1200.
		return (int) Math.round((sum * factor) / 100);
	}

	public int getPremium() {

		int planno = Integer.parseInt(planModel.getPlanNo());

		if (planno == 41 || planno == 50 || planno == 159 || planno == 178
				|| planno == 184 || planno == 185 || planno == 102)
		
		{

			// The mode string from the plan model must exactly match one of the uppercase names
			// RiderChildrenPWB compares against, or the premium comes back as 0.
			return (int) Math.round(new RiderChildrenPWB().getPremium(
					String.valueOf(planno), planModel.getAge(),
					planModel.getParentAge(), ppt, sum, planModel.getMode(),
					dbPath));
		} else {

			return (int) Math.round((sum * getPremiumFactor()) / 100);
		}

	}


}
