/*
 * Computes premiums for one plan from a per-thousand rate read through DBAdapter, with an optional
 * accident-benefit part and a term-rider part. Each of the three getPremium methods first zeroes
 * the shared premium, dabPremium and trPremium fields and then fills them, so getTotalPremium,
 * getDABPremium and getTrPremium report on the most recent of those calls. The basic part is the
 * rate after the mode rebate, times sum assured, divided by 1000, less a flat rebate from defVals.
 * Exceptions are printed and swallowed, so the methods return whatever had been computed before
 * the failure.
 */
package sellaren;

import android.content.Context;

import bellatra.DefaultValues;

import welsarel.DBAdapter;

public class PremiumCalculator904 {

	private PlanModel planModel;
	private PlanValidator validator;
	private Context context;
	private DefaultValues defVals;
	/**
	 * Double.MIN_VALUE is the smallest positive double and serves as a not-yet-computed marker,
	 * which resetPremiumCalculator restores.
	 */
	private double factor = Double.MIN_VALUE;
	private double secondfactor = Double.MIN_VALUE;
	private double dabPremium = Double.MIN_VALUE;
	private double trPremium = Double.MIN_VALUE;
	private double riderPWBPremium = Double.MIN_VALUE;
	private DBAdapter myAdapter;
	private int premium = 0;

	public PremiumCalculator904(Context context, DefaultValues defVals,
			PlanModel planModel, PlanValidator validator) {
		resetPremiumCalculator();
		this.context = context;
		this.defVals = defVals;
		this.planModel = planModel;
		this.validator = validator;
	}

	/**
	 * Mode strings are matched case-sensitively: yearly keeps 98% and half-yearly keeps 99%, and
	 * any other mode is unchanged, so a rate of 50 in yearly mode becomes 49.
	 */
	private double getModeRebate(double premiumValue) {
		double modeRebateNoCIR = premiumValue;

		if (planModel.getMode().equals("YEARLY")) {
			modeRebateNoCIR = (premiumValue * (1 - (2 / (double) 100)));
		} else if (planModel.getMode().equals("HALF YEARLY")) {
			modeRebateNoCIR = (premiumValue * (1 - (1 / (double) 100)));
		}

		return modeRebateNoCIR;
	}

	private int getSumRebate(int sumAssured, boolean checkPI) {
		int sumRebate = (int) defVals.getSumRebate(checkPI, sumAssured);
		return sumRebate;
	}

	/*
	 * Service Tax Related Methods
	 */
	public int addServiceTax(double premium) {
		// Returns only the tax, not premium plus tax: the rate at index 0 of
		// defVals.getServiceTax() times premium, rounded, so a rate of 0.15 on 1000 gives 150.
		int serviceTax = (int) Math.round(defVals.getServiceTax()[0] * premium);

		return (int) Math.round((double) serviceTax);
	}

	/*
	 * Basic Premium Related Methods
	 */

	public int getDABPremium() {
		// dabPremium is rounded as it stands, so before any premium call the marker value rounds
		// to 0.
		int premium = (int) Math.round(dabPremium);
		return premium;
	}

	public int getPremiumOM(int age, String pptTerm, int sumAssured) {
		premium = 0;
		dabPremium = 0;
		trPremium = 0;
		try {
			myAdapter = DBAdapter.getAdapter(context, planModel.getDbPath());
			factor = myAdapter.getBasicPremiumFactor904(age, pptTerm, false);
			// For example, a rate of 50 in yearly mode gives 49, and with a sum assured of 3000
			// that is 49 times 3000 over 1000, or 147, before the sum rebate.
			premium = (int) Math.round((getModeRebate(factor) * sumAssured)
					/ (double) 1000);

			premium = premium - getSumRebate(sumAssured, false);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return premium;
	}

	public int getPremiumPI(int age, String pptTerm, int sumAssured) {
		dabPremium = 0;
		trPremium = 0;
		premium = 0;

		try {
			myAdapter = DBAdapter.getAdapter(context, planModel.getDbPath());
			// Passes true for both the rate lookup and the sum rebate, and unlike the other two
			// methods adds the rider parts into its return value.
			factor = myAdapter.getBasicPremiumFactor904(age, pptTerm, true);
			premium = (int) Math.round((getModeRebate(factor) * sumAssured)
					/ (double) 1000);

			premium = premium - getSumRebate(sumAssured, true);

			if (planModel.getSumDAB() > 0) {
				// Charges 50 per 100000 of accident cover, so 200000 gives 100; half-yearly mode
				// halves it.
				dabPremium = Math.round((planModel.getSumDAB() * 50) / 100000);
				if (planModel.getMode().equals("HALF YEARLY"))
					dabPremium = dabPremium / 2;
			}
			if (planModel.getSumTR() > 0) {
				myAdapter = DBAdapter.getAdapter(context, planModel.getDbPath());

				trPremium = (int) Math.round((((myAdapter.getTR_Factor(age,
						true) * planModel.getSumTR())) / (double) 1000));
				if (planModel.getMode().equals("HALF YEARLY"))
					trPremium = trPremium / 2;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return (int) Math.round(premium + dabPremium + trPremium);
	}

	public int getPremiumSpouse(int age, String pptTerm, int sumAssured,
			int sumDab, int sumTr) {
		premium = 0;
		dabPremium = 0;
		trPremium = 0;

		try {
			myAdapter = DBAdapter.getAdapter(context, planModel.getDbPath());
			factor = myAdapter.getBasicPremiumFactor904(age, pptTerm, false);
			premium = (int) Math.round((getModeRebate(factor) * sumAssured)
					/ (double) 1000);
			premium = premium - getSumRebate(sumAssured, false);

			// Uses the passed sumDab and sumTr but is gated on the plan model's own DAB and TR
			// sums, and applies no half-yearly halving; only the basic premium is returned, while
			// the rider parts stay in the fields for getTotalPremium.
			if (planModel.getSumDAB() > 0) {
				dabPremium = Math.round((sumDab * 50) / 100000);
			}
			if (planModel.getSumTR() > 0) {
				myAdapter = DBAdapter.getAdapter(context, planModel.getDbPath());
				trPremium = (int) Math.round((((myAdapter.getTR_Factor(age,
						false) * sumTr)) / (double) 1000));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return premium;
	}

	public int getTotalPremium() {
		return (int) Math.round(premium + dabPremium + trPremium);
	}

	public int getTrPremium() {
		return (int) Math.round(getModeRebate(trPremium));
	}

	public void resetPremiumCalculator() {
		factor = Double.MIN_VALUE;
		dabPremium = Double.MIN_VALUE;
		trPremium = Double.MIN_VALUE;
		premium = Integer.MIN_VALUE;
	}
}
