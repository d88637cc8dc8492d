/*
 * Builds a plan's premium from a basic part and rider parts, caching intermediate results in
 * fields that stay valid until resetPremiumCalculator. The basic part takes a rate from DBAdapter,
 * applies a mode adjustment from defVals, scales it by sum assured per thousand, then subtracts a
 * sum rebate and multiplies by the plan's mode years. The accident-benefit, critical-illness and
 * term riders are summed once into riderPremium. The waiver rider is priced on basic plus riders,
 * and only when getPremiumCIR has set the critical-illness flag; getTotalPremium calls these in
 * that order, so the flag is in place before the waiver check.
 */
package sellaren;

import android.content.Context;

import bellatra.DefaultValues;

import sellaren.riders.RiderCIR;
import sellaren.riders.RiderDAB;
import sellaren.riders.RiderPWB;
import sellaren.riders.RiderTermRider;

import welsarel.DBAdapter;

public class PremiumCalculator_114 {

	private PlanModel planModel;
	private PlanValidator validator;
	private Context context;
	private DefaultValues defVals;
	private double factor = Double.MIN_VALUE;
	private double riderPremium = Double.MIN_VALUE;
	private double riderPWBPremium = Double.MIN_VALUE;
	private DBAdapter myAdapter;

	public PremiumCalculator_114(Context context, DefaultValues defVals,
			PlanModel planModel, PlanValidator validator) {
		resetPremiumCalculator();
		this.context = context;
		this.defVals = defVals;
		this.planModel = planModel;
		this.validator = validator;
	}

	public double getBPFactor(String age, String year, String pptTerm,
			String mode) {
		// The rate is fetched only while factor still holds the marker, so later calls ignore new
		// arguments until resetPremiumCalculator; a failed lookup leaves the marker in place, and
		// that marker is still passed through getModeRebate.
		if (factor == Double.MIN_VALUE) {
			try {
				myAdapter = DBAdapter
						.getAdapter(context, planModel.getDbPath());
				factor = myAdapter.getBasicPremiumFactor_114(age, year, pptTerm,
						planModel.getBPTableName());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return getModeRebate(mode, factor);
	}

	public int getBasicPremium() {
		int premium = 0;
		String age = String.valueOf(planModel.getAge());
		String year = String.valueOf(planModel.getdAge());
		String pptTerm = String.valueOf(planModel.getTerm());
		String mode = planModel.getMode();

		if (planModel.getSumAssured() >= defVals.getSumAssuredMin()) {
			premium = (int) Math
					.round((getBPFactor(age, year, pptTerm, mode) * planModel
							.getSumAssured()) / (double) 1000);
			premium = getSumRebate(premium);
		}

		return premium;
	}

	/**
	 * Matches the mode case-insensitively and adds its signed fraction from defVals: index 0 for
	 * yearly, 1 for half yearly, 3 for monthly. An entry of -0.02 turns 100 into 98.
	 */
	public double getModeRebate(String mode, double premium) {
		// Quarterly, Monthly (ECS), SSS and Single get no mode rebate
		if (mode.equalsIgnoreCase("Yearly")) {
			premium = premium + defVals.getModeRebate()[0] * (premium);
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			premium = premium + defVals.getModeRebate()[1] * (premium);
		} else if (mode.equalsIgnoreCase("Monthly")) {
			premium = premium + defVals.getModeRebate()[3] * (premium);
		}

		return premium;
	}

	public double getPremiumCIR() {
		RiderCIR riderCIR;
		double cirPremium = 0.0;

		if (validator.isCIRApplicable()) {
			long sumCIR = planModel.getSumCIR();
			int term = planModel.getTerm();
			int ppt = planModel.getPpt();
			int age = planModel.getAge();
			String mode = planModel.getMode();

			if (sumCIR > 0 && term > 0 && ppt > 0) {
				String dbPath = planModel.getDbPath();
				riderCIR = new RiderCIR(context, age, term, ppt, sumCIR, mode,
						dbPath, defVals, planModel.getCIRTableName(), planModel);

				cirPremium = riderCIR.getPremium();
				// Sets the flag that getPremiumRWB requires, so this must run before the waiver
				// rider is priced.
				planModel.setCIR(cirPremium > 0);

			}
		}

		return cirPremium * planModel.getModeYears();
	}

	public double getPremiumDAB() {
		RiderDAB riderDAB;
		double dabPremium = 0.0;

		if (validator.isDABApplicable()) {
			long sumDAB = planModel.getSumDAB();
			int term = planModel.getTerm();
			int ppt = planModel.getPpt();

			if (sumDAB > 0 && term > 0 && ppt > 0) {

				// myAdapter is assigned only in getBPFactor, so the basic premium must have been
				// computed first.
				riderDAB = new RiderDAB(planModel.getAge(), sumDAB, term, ppt,
						planModel.getPlanNo(), myAdapter);

				dabPremium = riderDAB.getPremium();
			}
		}

		return dabPremium * planModel.getModeYears();
	}

	public double getPremiumRWB() {
		RiderPWB riderPWB;
		double pwbPremium = 0.0;

		if (planModel.isCIR() && planModel.isChkPWBSelected()) {
			// Cached after the first computation, like riderPremium; the base comes from
			// getBasicPremium and getRiderPremium, which already apply the sum rebate and mode
			// years.
			if (riderPWBPremium == Double.MIN_VALUE) {
				int term = planModel.getTerm();
				int ppt = planModel.getPpt();
				int age = planModel.getAge();
				int riderBasePremium = getBasicPremium() + getRiderPremium();
				String dbPath = planModel.getDbPath();
				riderPWB = new RiderPWB(context, age, term, ppt,
						riderBasePremium, dbPath, planModel);

				pwbPremium = riderPWB.getPremium();
				riderPWBPremium = pwbPremium;
			} else {
				pwbPremium = riderPWBPremium;
			}
		}

		return pwbPremium;
	}

	public double getPremiumTermRider() {
		RiderTermRider riderTR;
		double trPremium = 0;

		if (validator.isTRApplicable()) {
			long sumTR = planModel.getSumTR();
			int term = planModel.getTerm();
			int ppt = planModel.getPpt();
			int age = planModel.getAge();

			if (sumTR > 0 && term > 0 && ppt > 0) {
				String dbPath = planModel.getDbPath();
				riderTR = new RiderTermRider(context, age, sumTR, term, ppt,
						dbPath, planModel.getTRTableName(), planModel);

				trPremium = riderTR.getPremium();
			}
		}

		// Unlike the other riders, the term rider also gets the mode adjustment after being scaled
		// by mode years.
		return getModeRebate(planModel.getMode(), trPremium
				* planModel.getModeYears());
	}

	public int getRiderPremium() {
		int premium = 0;

		if (planModel.getSumAssured() >= defVals.getSumAssuredMin()) {
			if (riderPremium == Double.MIN_VALUE) {
				riderPremium = getPremiumDAB() + getPremiumCIR()
						+ getPremiumTermRider();
			}
			premium = (int) Math.round(riderPremium);
		}

		return premium;
	}

	public int getSumRebate(int premium) {
		double sumRebate = 0;
		long sumAssured = planModel.getSumAssured();

		// Sums strictly between 100000 and 100005, and sums below 50000, get no rebate. With a
		// rate of 0.001, a sum of 200000 takes 200 off a premium of 1000, leaving 800, which is
		// then multiplied by mode years.
		if (sumAssured >= 100005) {
			sumRebate = sumAssured * defVals.getSumRebate();
		} else if (sumAssured <= 100000 && (sumAssured) >= 50000) {
			sumRebate = sumAssured * defVals.getSumRebate();
		}

		premium = (int) Math.round((premium - sumRebate)
				* planModel.getModeYears());

		return premium;
	}

	public int getTotalPremium() {
		// The cast truncates rather than rounds the fractional waiver premium.
		return (int) (getBasicPremium() + getRiderPremium() + getPremiumRWB());
	}

	public void resetPremiumCalculator() {
		factor = Double.MIN_VALUE;
		riderPremium = Double.MIN_VALUE;
		riderPWBPremium = Double.MIN_VALUE;

	}
}
