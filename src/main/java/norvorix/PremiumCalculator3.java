/*
 * Prices a plan held in a PlanModel. calculateBasePremium looks up a per-1000 rate, applies a mode
 * rebate and plan-specific sum rebates, and scales the result by the mode's years, while three
 * rider methods price DAB, CIR and term cover through rider classes. getTotalPremium sums the
 * riders and, when PWB is selected, adds a rebated PWB premium priced on the base premium plus
 * riders. The base rate, the total and the PWB premium are cached, so reset must be called after
 * the plan changes. rateTable is set only by the base rate lookup, and the DAB rider reads it.
 */
package norvorix;

import android.content.Context;

import default_values.DefaultValues;

import fenbetec.PlanModel;
import fenbetec.riders.RiderCIR;
import fenbetec.riders.RiderDAB;
import fenbetec.riders.RiderPWB;
import fenbetec.riders.RiderTermRider;

public final class PremiumCalculator3 {
	public double pwbPremium;
	public Context context;
	private double basePremium;
	private double cachedPremium;
	private DefaultValues defaults;
	public PlanModel plan;
	private RateDatabase rateTable;
	private double totalPremium;
	private PlanValidator validator;

	public PremiumCalculator3(Context context1, DefaultValues defaultvalues,
			PlanModel basicplan, PlanValidator planvalidator) {
		basePremium = Double.MIN_VALUE;
		totalPremium = Double.MIN_VALUE;
		pwbPremium = Double.MIN_VALUE;
		cachedPremium = Double.MIN_VALUE;
		reset();
		context = context1;
		defaults = defaultvalues;
		plan = basicplan;
		validator = planvalidator;
	}

	/**
	 * Only Yearly, Half Yearly and Monthly, matched ignoring case, change the premium, using
	 * getModeRebate slots 0, 1 and 3; any other mode returns the premium as is. With a slot value
	 * of 0.02, 1000 becomes 1020.
	 */
	private double applyModeRebate(String mode, double premium) {
		if (mode.equalsIgnoreCase("Yearly")) {
			premium += defaults.getModeRebate()[0] * premium;
		} else {
			if (mode.equalsIgnoreCase("Half Yearly")) {
				premium += defaults.getModeRebate()[1] * premium;
			} else if (!mode.equalsIgnoreCase("Quarterly")) {
				if (mode.equalsIgnoreCase("Monthly")) {
					premium += defaults.getModeRebate()[3] * premium;
				} else if (!mode.equalsIgnoreCase("Monthly (ECS)")
						&& !mode.equalsIgnoreCase("SSS"))
					mode.equalsIgnoreCase("Single");
			}
		}

		return premium;
	}

	/**
	 * The rate is fetched once and kept until reset, whatever arguments later calls pass. If the
	 * lookup throws, the field keeps its sentinel so the next call retries. The mode rebate is
	 * applied on every call and is not cached.
	 */
	private double lookupBaseRate(String planNo, String age, String term,
			String ppt, String mode) {
		if (basePremium == Double.MIN_VALUE) {
			try {
				rateTable = RateDatabase.getInstance(context, plan.getDbPath());
				basePremium = RateDatabase.getPremiumForPlan(planNo, age, term,
						ppt, plan.getBPTableName());
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		return applyModeRebate(mode, basePremium);
	}

	public final double getTotalPremium() {
		// Below the minimum sum assured the result is 0 and nothing is cached.
		if (plan.getSumAssured() < defaults.getSumAssuredMin()) {
			return 0.0D;
		}
		if (totalPremium == Double.MIN_VALUE) {
			double dablsa = calculateDabPremium();
			double ciprem = calculateCirPremium();
			double trprem = calculateTermRiderPremium();
			totalPremium = dablsa + ciprem + trprem;
			if (plan.isChkPWBSelected()) {
				double pwb1 = totalPremium;
				double pwb2 = totalPremium;
				double pwb3 = 0.0D;

				if (plan.isChkPWBSelected()) {
					pwb3 = pwbPremium;

					if (pwbPremium == Double.MIN_VALUE) {
						int term = plan.getTerm();
						int pt = plan.getPpt();
						int age = plan.getAge();
						// The PWB base is the base premium plus the rider sum, truncated to int:
						// 5000 plus 250.7 gives 5250.
						int calcbaseprem = (int) (calculateBasePremium() + pwb2);
						pwb3 = new RiderPWB(context, age, term, pt, calcbaseprem, plan.getDbPath(), plan)
									.getPWBPremium();
						pwbPremium = pwb3;
					} 
				} 

				// The PWB premium gets the mode rebate before it is added, so the cached total is
				// the riders plus the rebated PWB premium.
				pwb3 = applyModeRebate(plan.getMode(), pwb3);
				pwb3 += pwb1;
				totalPremium = pwb3;
			}
		}

		return totalPremium;
	}

	public final int calculateBasePremium() {
		String age = new StringBuilder(String.valueOf(plan.getAge())).toString();
		String term = new StringBuilder(String.valueOf(plan.getTerm())).toString();
		String pt = new StringBuilder(String.valueOf(plan.getPpt())).toString();
		String mode = plan.getMode();
		String planno = plan.getPlanNo();
		double basicPrem = 0.0;
		int premium;
		double rebate;
		double rate;
		long lsumassured;
		premium = 0;
		rebate = 0.0;
		rate = 0.0d;
		lsumassured = 0L;
		if (plan.getSumAssured() >= defaults.getSumAssuredMin()) {
			rate = lookupBaseRate(planno, age, term, pt, mode);
			// The rate is per 1000 of sum assured: 200000 at a rate of 45.5 gives 9100.
			double sumass = plan.getSumAssured() * rate / 1000D;
			premium = (int) Math.round(sumass);
			lsumassured = plan.getSumAssured();

			if (plan.getPlanNo().equals("186")) {
				rebate = lsumassured * defaults.getSumRebate(true);
				sumass = (premium - rebate) * plan.getModeYears();
			} else if (plan.getPlanNo().equalsIgnoreCase("175")) {
				sumass = (premium - 10D * (premium * defaults.getSumRebate()))
						* plan.getModeYears();
			} else if (plan.getPlanNo().equalsIgnoreCase("816")) {
				sumass = (premium - (double) premium * defaults.getSumRebate())
						* plan.getModeYears();
			} else if (plan.getPlanNo().equals("827")) {
				// Plan 827 takes 0.0015 of the sum assured off only above 145000: 9100 on 200000
				// drops by 300 to 8800 before scaling by mode years.
				if (lsumassured <= 145000)
					sumass = premium * plan.getModeYears();
				else
					sumass = (premium - 0.0015D * lsumassured) * plan.getModeYears();
			} else {
				// A sum assured from 100001 to 100004, or under 50000, gets no rebate here; the
				// other ranges subtract sum assured times getSumRebate.
				if (lsumassured >= 100005)
					basicPrem = lsumassured * defaults.getSumRebate();
				else if (lsumassured <= 100000 && lsumassured >= 50000) {
					basicPrem = lsumassured * defaults.getSumRebate();
				}
				sumass = (premium - basicPrem) * (double) plan.getModeYears();
			}

			premium = (int) Math.round(sumass);

			// Applied after rounding, so plans 822 and 823 in half-yearly mode pay 2% more on the
			// rounded figure.
			if ((planno.equals("822") || planno.equals("823"))
					&& mode.equalsIgnoreCase("HALF YEARLY")) {
				premium = (int) Math.round((double) premium * 1.02D);
			}
		}

		return premium;
	}

	/**
	 * Gives the same rider sum as getTotalPremium without PWB, recomputed on each call.
	 */
	public final double calculateRiders() {
		return calculateDabPremium() + calculateCirPremium() + calculateTermRiderPremium();
	}

	public final int calculateServiceTax(double premium) {
		return (int) Math.round(premium * defaults.getServiceTax()[0]);
	}

	// Double.MIN_VALUE marks a value that has not been calculated yet
	public final void reset() {
		basePremium = Double.MIN_VALUE;
		totalPremium = Double.MIN_VALUE;
		pwbPremium = Double.MIN_VALUE;
		cachedPremium = Double.MIN_VALUE;
	}

	public final double calculateDabPremium() {
		double premium = 0.0;
		double dabPremiun = 0.0;

		if (validator.isDABApplicable()) {
			long dabsumAss = plan.getSumDAB();
			int term = plan.getTerm();
			int ppt = plan.getPpt();

			if (dabsumAss > 0 && term > 0 && ppt > 0) {
				RiderDAB dabCalculator = new RiderDAB(plan.getAge(),
						dabsumAss, term, ppt, plan.getPlanNo(),
						rateTable);

				// Plan 841 uses its own rider rate method; the plan factors below then scale the
				// result, e.g. plan 820 turns 100 into 120.
				dabPremiun = plan.getPlanNo().equalsIgnoreCase("841") ? dabCalculator.getPremiun841()
						: dabCalculator.getPremium();

				if (plan.getPlanNo().equalsIgnoreCase("820")) {
					dabPremiun *= 1.2;
				} else if (plan.getPlanNo().equalsIgnoreCase("821")) {
					dabPremiun *= 1.15;
				} else if (plan.getPlanNo().equalsIgnoreCase("89")) {
					dabPremiun *= 2;
				} else if (plan.getPlanNo().equalsIgnoreCase("807")) {
					dabPremiun /= 2;
				} else if (plan.getPlanNo().equalsIgnoreCase("827")) {
					dabPremiun /= 2;
				}

				premium = dabPremiun;

			}
		}
		return premium * plan.getModeYears();
	}

	public final double calculateCirPremium() {
		double premium = 0.0;
		double cirPremium = 0.0;

		if (validator.isCIRApplicable()) {
			long cirsumAss = plan.getSumCIR();
			int term = plan.getTerm();
			int ppt = plan.getPpt();
			int age = plan.getAge();
			String mode = plan.getMode();

			if (cirsumAss > 0 && term > 0 && ppt > 0) {
				RiderCIR cirCalculator = new RiderCIR(context, age,
						term, ppt, cirsumAss, mode, plan.getDbPath(),
						defaults, plan.getCIRTableName(), plan);

				cirPremium = cirCalculator.getPremium();
				premium = cirPremium;

				// Records on the plan whether a positive CIR premium was found.
				plan.setCIR(premium > 0 ? true : false);
			}
		}
		// Only this rider adds service tax (slot 0) after scaling by mode years, and it gets no
		// mode rebate.
		premium *= plan.getModeYears();
		premium += (defaults.getServiceTax()[0] * premium);
		return premium;
	}

	public final double calculateTermRiderPremium() {
		double premium = 0.0;

		String planNo = plan.getPlanNo();

		if (validator.isTRApplicable()) {
			long trsumAss = plan.getSumTR();
			int term = plan.getTerm();
			int ppt = plan.getPpt();
			int age = plan.getAge();

			if (trsumAss > 0 && term > 0 && ppt > 0) {
				RiderTermRider trCalculator = new RiderTermRider(
						context, age, trsumAss, term, ppt,
						plan.getDbPath(), plan.getTRTableName(), plan);

				premium = planNo.equals("171") ? trCalculator.getPremium1()
						: trCalculator.getPremium();
			}
		} else if (plan.getPlanNo().equals("165")) {
			long trsumAss = plan.getSumTR();
			int term = plan.getTerm();
			int ppt = plan.getPpt();
			int age = plan.getAge();

			if (trsumAss > 0 && term > 0 && ppt > 0) {
				RiderTermRider trCalculator = new RiderTermRider(
						context, age, trsumAss, term, ppt,
						plan.getDbPath(), plan.getTRTableName(), plan);

				premium = trCalculator.getPremium();
			}
		}
		premium *= plan.getModeYears();

		premium = applyModeRebate(plan.getMode(), premium);

		return premium;
	}
}
