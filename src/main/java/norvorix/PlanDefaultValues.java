package norvorix;

import android.content.Context;

import default_values.DefaultValues;

import fenbetec.PlanModel;

/**
 * default values for the plan model
 * 
 */
public final class PlanDefaultValues implements DefaultValues {

	private Context appContext;
	/**
	 * Sum assured ranges from 1000 to 4000 in steps of 1000.
	 */
	private final int sumAssuredMin = 1000;
	private String planName = "JEEVAN AROGYA";
	private int sumAssuredMax = 4000;
	private int sumAssuredMultiple = 1000;
	private int ageMin = 18;
	private int ageMax = 65;
	/**
	 * minTerm, maxTerm and the CIR limits are never assigned in this class and stay 0. terms and
	 * ppt stay null until setTerms and setPpt run.
	 */
	private int minTerm;
	private int maxTerm;
	private String dbPath;
	private String[] ppt;
	private String[] terms;
	private String[] planModes = { "YEARLY", "HALF YEARLY" };
	private int dabMin = 25000;
	private int dabAgeMax = 50;
	private int dabAgeMin = 18;
	private int dabAgeLimit = 60;
	private int dabMultiple = 5000;
	private int trMin = 100000;
	private int trMax = 2500000;
	private int trMultiple = 25000;
	private int trAgeMax = 50;
	private int trAgeMin = 18;
	private int trAgeTerm = 60;
	private int trTermMin = 10;
	private int trTermMax = 35;
	private int cirMin;
	private int cirAgeMax;
	private int cirAgeMin;
	private int cirAgeTerm;
	private int cirTermMin;
	private int cirTermMax;
	private int bonus = 0;
	private PlanModel planModel;
	private int bonusCache = Integer.MIN_VALUE;
	private int fabCache = Integer.MIN_VALUE;
	/**
	 * Rebate factors by mode, in the order yearly, half yearly, quarterly, monthly, as
	 * PremiumCalculator2 reads them; negative values lower the premium.
	 */
	private double[] modeRebate = { -0.02, -0.01, 0.0, 0.0 };
	/**
	 * Only index 0 is read by the calculators in this package.
	 */
	private double[] serviceTaxRates = { 0.145, 0.145 };
	/**
	 * Same order as modeRebate but for the CIR rider; the monthly entry raises the premium by 5%.
	 */
	private double[] modeRebateCir = { -0.02, -0.01, 0.0, 0.05 };
	/**
	 * Holds Double.MIN_VALUE until set; getSumRebate(boolean, int) returns it for sums outside its
	 * bands.
	 */
	private double sumRebateCache = Double.MIN_VALUE;

	public PlanDefaultValues(Context context, String pathName, PlanModel planModel) {
		this.appContext = context;
		this.dbPath = pathName;
		this.planModel = planModel;
	}

	/**
	 * get all the bonuses for this plan
	 */
	@Override
	public final int getBonus() {
		// All three overloads return the same bonus, 0, regardless of mode or term.
		return bonus;
	}

	/**
	 * get bonus for a given mode
	 */
	@Override
	public final int getBonus(String modal) {
		return bonus;
	}

	/**
	 * get bonus for a given mode and term
	 */
	@Override
	public final int getBonus(String modal, int term) {
		return bonus;
	}

	/**
	 * get fab for the plan
	 */
	@Override
	public final int getFab() {
		// Always 0, whatever the plan type.
		return 0;
	}

	/**
	 * return fab based on plan type
	 */
	@Override
	public final int getFab(String planType) {
		return 0;
	}

	/**
	 * get max age
	 * 
	 * @return max age allowable
	 */
	@Override
	public final int getAgeMax() {
		return ageMax;
	}

	/**
	 * get min age
	 * 
	 * @return min age
	 */
	@Override
	public final int getAgeMin() {
		return ageMin;
	}

	/**
	 * get max for cir rider
	 * 
	 * @return max rider
	 */
	@Override
	public final long getCIRMax(long sumAssured) {
		// Always 0, whatever the sum assured.
		return 0L;
	}

	/**
	 * get min value for cir rider
	 * 
	 * @return min cost of rider
	 */
	@Override
	public final int getCIRMin() {
		return cirMin;
	}

	/**
	 * Get sum assured min
	 * 
	 * @return min amount
	 */
	@Override
	public final int getSumAssuredMin() {
		return sumAssuredMin;
	}

	/**
	 * get max sum assured
	 * 
	 * @return max amount
	 */
	@Override
	public final int getSumAssuredMax() {
		return sumAssuredMax;
	}

	/**
	 * get the multiple for the sum assured
	 * 
	 * @return sum assured multiple
	 */
	@Override
	public final int getSumAssuredMultiple() {
		return sumAssuredMultiple;
	}

	/**
	 * get sum required by dab rider
	 * 
	 * @param sumAssured
	 * @return max sum assured for dab rider
	 */
	@Override
	public final long getDABMax(long sumAssured) {
		// DAB cover is allowed up to 100 times the sum assured, so 4000 allows 400000.
		return sumAssured * 100;
	}

	/**
	 * min value for dab rider
	 * 
	 * @return min value
	 */
	@Override
	public final int getDABMin() {
		return dabMin;
	}

	/**
	 * return permissible terms for this given plan
	 * 
	 * @return terms
	 */
	@Override
	public final String[] getTerms() {
		/* return */
		return this.terms;
	}

	/**
	 * get ppt for this plan
	 * 
	 * @return ppt for the plan
	 */
	@Override
	public final String[] getPpt() {
		/* return values */
		return ppt;
	}

	/**
	 * get max term of this plan
	 * 
	 * @return max term
	 */
	@Override
	public final int getMaxTerm() {
		return maxTerm;
	}

	/**
	 * get minimum term of the plan
	 * 
	 * @return min term
	 */
	@Override
	public final int getMinTerm() {
		return minTerm;
	}

	/**
	 * get modes for this plan
	 * 
	 * @return array of modes
	 */
	@Override
	public final String[] getPlanModes() {

		return this.planModes;

	}

	@Override
	public final int getDABMultiple() {
		return this.dabMultiple;
	}

	/**
	 * this will return the mode rebates of the plan
	 * 
	 * @return rebate factors per mode
	 */
	@Override
	public final double[] getModeRebate() {
		return modeRebate;
	}

	@Override
	public final void setSumRebate(double sumRebate) {
		this.sumRebateCache = sumRebate;
	}

	/**
	 * get rebate for the plan based on sum assured
	 */
	@Override
	public final double getSumRebate() {
		// Always 0, so callers that multiply it by the sum assured apply no rebate.
		return 0.0;
	}

	/**
	 * get sum rebate for the plans with sumrebate
	 * 
	 * @param buySuppCover
	 *            flag if we add supplementary cover
	 */
	@Override
	public final double getSumRebate(boolean buySuppCover) {
		return 0.0;
	}

	/**
	 * get sum rebate amount based on the sum assured
	 * 
	 * @param buySuppCover
	 *            flag if we add supplementary cover
	 * @param sumAssured
	 *            sum assured of the plan
	 * @return rebate amount
	 */
	@Override
	public final double getSumRebate(boolean buySuppCover, int sumAssured) {
		// Fixed rebate amounts by sum band, each doubled with supplementary cover. 2000 to 2999
		// gives 500 or 250, 3000 to 3999 gives 1000 or 500, and exactly 4000 gives 1500 or 750.
		if (buySuppCover) {
			if (sumAssured >= 2000 && sumAssured < 3000) {
				sumRebateCache = 500.0;
			} else if (sumAssured >= 3000 && sumAssured < 4000) {
				sumRebateCache = 1000.0;
			} else if (sumAssured == 4000) {
				sumRebateCache = 1500.0;
			}
		} else if (sumAssured >= 2000 && sumAssured < 3000) {
			sumRebateCache = 250.0;
		} else if (sumAssured >= 3000 && sumAssured < 4000) {
			sumRebateCache = 500.0;
		} else if (sumAssured == 4000) {
			sumRebateCache = 750.0;
		}
		// Sums outside the bands leave the cache unchanged, so the result is whatever the last
		// call or setSumRebate stored. The initial marker truncates to 0 in
		// RiderPremiumCalculator.
		return sumRebateCache;
	}

	/**
	 * return service tax rates
	 * 
	 * @return service tax rates
	 */
	@Override
	public final double[] getServiceTax() {
		return this.serviceTaxRates;
	}

	/**
	 * get max term rider sum assured
	 */
	@Override
	public final long getTRMax(long sumAssured) {

		// 100 times the sum assured, capped at 2500000: 4000 gives 400000 and 30000 gives 2500000.
		long trMax = sumAssured * 100;
		if (trMax > this.trMax) {
			trMax = this.trMax;
		}
		return trMax;

	}

	/**
	 * get min term rider sum assured
	 */
	@Override
	public final int getTRMin() {
		return this.trMin;
	}

	/**
	 * get term rider sum assured multiple
	 */
	@Override
	public final int getTRMultiple() {
		return this.trMultiple;
	}

	/**
	 * get max dab age for the plan
	 */
	@Override
	public final int getDABAgeMax() {
		return this.dabAgeMax;
	}

	/**
	 * get min dab age for the plan
	 */
	@Override
	public final int getDABAgeMin() {
		return this.dabAgeMin;
	}

	/**
	 * get term rider max age
	 */
	@Override
	public final int getTRAgeMax() {
		return this.trAgeMax;
	}

	/**
	 * term rider min age
	 */
	@Override
	public final int getTRAgeMin() {
		return this.trAgeMin;
	}

	/**
	 * term rider age term
	 */
	@Override
	public final int getTRAgeTerm() {
		return this.trAgeTerm;
	}

	/**
	 * min term for this rider
	 */
	@Override
	public final int getTRTermMin() {
		return this.trTermMin;
	}

	/**
	 * max term for this rider
	 */
	@Override
	public final int getTRTermMax() {
		return this.trTermMax;
	}

	/**
	 * get max age for cir rider
	 */
	@Override
	public final int getCIRAgeMax() {
		return this.cirAgeMax;
	}

	/**
	 * get min age for cir rider
	 */
	@Override
	public final int getCIRAgeMin() {
		return this.cirAgeMin;
	}

	/**
	 * cir age term
	 */
	@Override
	public final int getCIRAgeTerm() {
		return this.cirAgeTerm;
	}

	/**
	 * cir max term
	 */
	@Override
	public final int getCIRTermMax() {
		return this.cirTermMax;
	}

	/**
	 * cir min term
	 */
	@Override
	public final int getCIRTermMin() {
		return this.cirTermMin;
	}

	/**
	 * reset bonus
	 */
	@Override
	public final void resetBonus() {
		this.bonusCache = Integer.MIN_VALUE;
	}

	/**
	 * reset fab
	 **/
	@Override
	public final void resetFab() {
		this.fabCache = Integer.MIN_VALUE;
	}

	/**
	 * set terms from the age of the plan holder
	 */
	@Override
	public final void setTerms() {
		// A single term that runs to age 80, so age 30 gives "50". It must run before setPpt() for
		// ppt to be filled.
		this.terms = new String[] { (80 - this.planModel.getAge()) + "" };
	}

	/**
	 * set final ppt values
	 * 
	 * @param ppts
	 */
	@Override
	public final void setPpt(String[] ppts) {
		// Keeps the given array itself, so later changes to it show up here.
		this.ppt = ppts;
	}

	/**
	 * set if this is a base plan or not
	 * 
	 * @param b
	 */
	@Override
	public final void setRebateValues(boolean b) {

	}

	/**
	 * set ppt same as terms
	 */
	@Override
	public final void setPpt() {
		// ppt shares the terms array, so this must follow setTerms. A later setTerms replaces
		// terms but leaves ppt on the old array.
		this.ppt = this.terms;
	}

	/**
	 * set min sum assured with in the app
	 * 
	 * @param minSumAssured
	 */
	@Override
	public final void setSumAssuredMin(int minSumAssured) {
	}

	@Override
	public final double[] getModeRebateCIR() {
		return this.modeRebateCir;
	}
}
