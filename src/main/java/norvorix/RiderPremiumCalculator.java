package norvorix;

import android.content.Context;

import default_values.DefaultValues;

import fenbetec.PlanModel;

/**
 * premium calculation with dab and term rider charges
 *
 */
public final class RiderPremiumCalculator {

	private Context appContext;
	private DefaultValues defaultValues;
	private PlanModel planModel;
	private PlanValidator planValidator;

	private RateDatabase rateDb;
	/**
	 * These markers round to 0, so getDabCharge and getTermRiderCharge return 0 before any
	 * calculation has run.
	 */
	private double baseRate = Double.MIN_VALUE;
	private double dabCharge = Double.MIN_VALUE;
	private double trCharge = Double.MIN_VALUE;
	private int premium = 0;
	private double cachedExtra = Double.MIN_VALUE;
	private double cachedAmount = Double.MIN_VALUE;

	public RiderPremiumCalculator(Context context, DefaultValues defaultValues, PlanModel planModel, PlanValidator planValidator) {
		this.resetCache();
		this.appContext = context;
		this.defaultValues = defaultValues;
		this.planModel = planModel;
		this.planValidator = planValidator;
	}

	/**
	 * apply the mode discount to the given amount
	 * 
	 * @param premiumWithExtras
	 *            amount to discount
	 * @return discounted amount
	 */
	private double applyModeDiscount(double premiumWithExtras) {

		/* 2% discount for yearly, 1% for half yearly */
		if (planModel.getMode().equals("YEARLY")) {
			// The match is exact and case sensitive against "YEARLY" and "HALF YEARLY", the modes
			// PlanDefaultValues lists. It reads the plan model's mode, not the mode argument of
			// the calculate methods. 1000 becomes 980 yearly and 990 half yearly.
			premiumWithExtras *= 0.98;
		} else if (planModel.getMode().equals("HALF YEARLY")) {
			premiumWithExtras *= 0.99;
		}

		/* return */
		return premiumWithExtras;
	}

	/**
	 * retreibe the sum rebate amount for the given sum assured
	 * 
	 * @param sumAssured
	 *            sum assured of the plan
	 * @param buySuppCover
	 *            flag if we add supplementary cover
	 * @return rebate amount
	 */
	private int getSumRebateAmount(int sumAssured, boolean buySuppCover) {

		// The rebate is truncated to int before callers subtract it.
		int amount = 0;

		/* if buy supplementary cover */
		amount = (int) defaultValues.getSumRebate(buySuppCover, sumAssured);

		return amount;
	}

	// return cached dab
	public final int getDabCharge() {
		// Returns the charge from the last calculate call.
		return (int) Math.round(dabCharge);
	}

	/**
	 * apply a given service tax
	 * 
	 * @param doublePremiumOfAll
	 *            amount to tax
	 * @return service tax amount
	 */
	public final int getServiceTaxAmount(double doublePremiumOfAll) {

		// Only the first service tax rate is used.
		int premiumServiceTax = (int) Math.round(doublePremiumOfAll * defaultValues.getServiceTax()[0]);

		return (int) Math.round((double) premiumServiceTax);

	}

	/**
	 * calculate standard premium in all cases when we need it
	 * 
	 * @param policyNo
	 * @param mode
	 * @param sumAssured
	 * @return premium
	 */
	public final int calculateStdPremium(final int policyNo, final String mode, final int sumAssured) {

		/* reset our amounts first */
		dabCharge = 0;
		// This variant passes true to the rate lookup and takes the rebate with supplementary
		// cover; the full and net variants pass false.
		trCharge = 0;
		premium = 0;

		try {

			/* get our premium plan params */
			rateDb = RateDatabase.getInstance(appContext, planModel.getDbPath());
			// The rate is per 1000 of sum assured: 40 on 3000 gives 120 before the rebate.
			baseRate = rateDb.getRates904(policyNo, mode, true);

			// Apply mode discount
			premium = (int) Math.round((applyModeDiscount(baseRate) * sumAssured) / 1000);

			// apply sum rebate as per the policy i.e with or without sup
			premium = premium - (int) getSumRebateAmount(sumAssured, true);

			// ADD DAB charge,if any
			if (planModel.getSumDAB() > 0) {
				// This is 50 per 100000 in long integer division, so a DAB sum of 25000 gives 12,
				// not 12.5.
				dabCharge = Math.round(50 * planModel.getSumDAB() / 100000);
			}

			// calculate tr charge
			if (planModel.getSumTR() > 0) {

				// get rates
				rateDb = RateDatabase.getInstance(appContext, planModel.getDbPath());

				// get rate - derive premium
				trCharge = (int) Math.round((rateDb.getTr904Rate(policyNo, true) * planModel.getSumTR()) / 1000);

			}

		} catch (Exception e) {
			// On failure the premium reached so far is returned, or 0 if the rate lookup failed.
			e.printStackTrace();
		}

		// return total
		return premium;

	}

	/**
	 * calculate full premium
	 * 
	 * @param policyNo
	 * @param mode
	 * @param sumAssured
	 * @param sumDab
	 * @return premium
	 */
	public final int calculateFullPremium(int policyNo, String mode, int sumAssured, int sumDab) {

		/* reset our amounts first */
		premium = 0;
		dabCharge = 0;
		trCharge = 0;
		try {

			/* get our premium plan params */
			rateDb = RateDatabase.getInstance(appContext, planModel.getDbPath());
			baseRate = rateDb.getRates904(policyNo, mode, false);

			// Apply mode discount
			premium = (int) Math.round((applyModeDiscount(baseRate) * sumAssured) / 1000);

			// apply sum rebate as per the policy i.e with or without sup
			premium = premium - (int) getSumRebateAmount(sumAssured, false);

			// ADD DAB charge,if any
			if (planModel.getSumDAB() > 0) {
				// The charge uses the sumDab argument, but the plan model's DAB sum decides
				// whether it applies at all. 50 * sumDab is int arithmetic and stays exact only
				// for sums below about 42.9 million.
				dabCharge = Math.round((50 * sumDab) / 100000);
			}

			// calculate tr charge
			if (planModel.getSumTR() > 0) {

				// get rates
				rateDb = RateDatabase.getInstance(appContext, planModel.getDbPath());

				// get rate - derive premium
				trCharge = (int) Math.round((rateDb.getTr904Rate(policyNo, false) * planModel.getSumTR()) / 1000);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// return total
		return premium;

	}

	/**
	 * reset all cache values in this class
	 */
	public final void resetCache() {

		baseRate = Double.MIN_VALUE;
		dabCharge = Double.MIN_VALUE;
		trCharge = Double.MIN_VALUE;
		// Each calculate method sets premium to 0 before use, so this marker is never returned.
		premium = Integer.MIN_VALUE;
	}

	// return term rider charge
	public final int getTermRiderCharge() {
		// trCharge is stored without the mode discount; the discount is applied each time this is
		// read.
		return (int) Math.round(applyModeDiscount(trCharge));
	}

	/**
	 * calculate the service tax on the premium without riders
	 * 
	 * @param policyNo
	 * @param mode
	 * @param sumAssured
	 * @return service tax amount
	 */
	public final int calculateNetPremium(int policyNo, String mode, int sumAssured) {

		/* reset our amounts first */
		premium = 0;
		// Returns the service tax on the base premium without riders, not the premium itself. The
		// premium stays in the premium field.
		dabCharge = 0;
		trCharge = 0;

		try {

			/* get our premium plan params */
			rateDb = RateDatabase.getInstance(appContext, planModel.getDbPath());
			baseRate = rateDb.getRates904(policyNo, mode, false);

			/* Apply mode discount */
			premium = (int) Math.round((applyModeDiscount(baseRate) * sumAssured) / 1000);

			// apply sum rebate as per the policy i.e with or without sup
			premium = premium - (int) getSumRebateAmount(sumAssured, false);

		} catch (Exception e) {
			e.printStackTrace();
		}

		/* service tax on the premium */
		return (int) (getServiceTaxAmount(premium));

	}
}
