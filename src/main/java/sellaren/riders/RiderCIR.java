/*
 * Computes a rider premium as a rate per 1000 of sum assured, where the rate comes from a database
 * table lookup and is then adjusted by a rebate that depends on the payment mode. The constructor
 * turns age, term and premium paying term into strings for that lookup. getPremium calls
 * getPremiumFactor, which does the lookup and the mode adjustment only while the cached factor
 * still holds its initial marker value.
 */
package sellaren.riders;

import android.content.Context;

import bellatra.DefaultValues;

import sellaren.PlanModel;

import welsarel.CustomMath;
import welsarel.DBAdapter;

public class RiderCIR {

	private Context context;
	private long sum;
	private String strAge, strTerm, strPPT, mode, dbPath;
	/**
	 * Double.MIN_VALUE is the smallest positive double, not a negative number; here it means the
	 * factor has not been looked up yet.
	 */
	private double factor = Double.MIN_VALUE;
	private DefaultValues defaultValues;
	private String table;
	private PlanModel planModel;

	public RiderCIR(Context context, int age, int term, int ppt, long sum,
			String mode, String dbPath, DefaultValues defaultValues,
			String table, PlanModel planModel) {
		this.context = context;
		this.sum = sum;
		this.strAge = String.valueOf(age);
		this.strTerm = String.valueOf(term);
		this.strPPT = String.valueOf(ppt);
		this.mode = mode;
		this.dbPath = dbPath;
		this.defaultValues = defaultValues;
		this.table = table;
		this.planModel = planModel;
	}

	private double getPremiumFactor() {
		if (factor == Double.MIN_VALUE) {

			try {
				DBAdapter mAdapter = DBAdapter.getAdapter(context, dbPath);
				factor = mAdapter.getCIRFactor(strAge, strTerm, strPPT, table);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Yearly uses rebate index 0 except for plan "192", Half Yearly index 1 and Monthly
			// index 3; any other mode, such as Quarterly, keeps the table rate unchanged.
			if (mode.equalsIgnoreCase("Yearly")) {
				if (!planModel.getPlanNo().equalsIgnoreCase("192")) {
					factor = factor
							+ (factor * defaultValues.getModeRebateCIR()[0]);
				}
			} else if (mode.equalsIgnoreCase("Half Yearly")) {
				factor = factor
						+ (factor * defaultValues.getModeRebateCIR()[1]);
			} else if (mode.equalsIgnoreCase("Monthly")) {
				factor = factor
						+ (factor * defaultValues.getModeRebateCIR()[3]);
			}
		}

		return factor;
	}

	public int getPremium() {

		// The rate is per thousand, so a sum of 100000 with a factor of 2.5 gives 250 after
		// rounding to zero decimals.
		return (int) CustomMath.round((double) sum * getPremiumFactor()
				/ (double) 1000, 0);
	}


}
