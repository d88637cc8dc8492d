package norvorix;

import android.content.Context;

import default_values.DefaultValues;

import fenbetec.PlanModel;

/**
 * Base premium calculation
 */
public final class BasePremiumCalculator {

	private Context appContext;
	private DefaultValues defaultValues;
	private PlanModel planModel;
	private PlanValidator planValidator;

	private RateDatabase rateDb;
	/**
	 * Double.MIN_VALUE marks a base rate not yet read.
	 */
	private double baseRate = Double.MIN_VALUE;
	private int premium = 0;

	public BasePremiumCalculator(Context context, DefaultValues defaultValues, PlanModel planModel,
			PlanValidator planValidator) {

		this.resetCache();
		this.appContext = context;
		this.defaultValues = defaultValues;
		this.planModel = planModel;
		this.planValidator = planValidator;
	}

	/**
	 * apply service tax
	 * 
	 * @param inputValue
	 *            amount to tax
	 * @return service tax amount
	 */
	public final int applyServiceTax(double inputValue) {
		/* service tax amount */
		int serviceTax = (int) Math.round(inputValue * defaultValues.getServiceTax()[0]);
		// The tax is already a whole number, so this second rounding leaves it unchanged.
		return (int) Math.round((double) serviceTax);
	}

	/**
	 * calculate premium for the sum assured amount
	 * 
	 * @param sum_assured
	 *            sum assured of the plan
	 * @return premium
	 */
	public final int calculateSumAssuredPremium(int sum_assured) {

		/* reset the premium */
		premium = 0;

		// The rate is per 1000 of sum assured: 50 on 2000 gives 100, minus the rounded rebate
		// times the sum. A failed lookup returns 0; a failure after the first assignment returns
		// the amount reached so far.
		try {

			/* find base premium from the rate table */
			rateDb = RateDatabase.getInstance(appContext, planModel.getDbPath());

			/* get our bpremium */
			baseRate = rateDb.getPremiumForPlan(planModel.getPlanNo(), planModel.getAge() + "",
					planModel.getTerm() + "", planModel.getPpt() + "", planModel.getBPTableName());

			/* our sum assured premium */
			premium = (int) Math.round((baseRate * sum_assured) / 1000);

			/* baase rebate i.e rebate */
			premium -= (int) Math.round(defaultValues.getSumRebate() * sum_assured);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return premium;
	}

	/**
	 * reset cache
	 */
	public final void resetCache() {

		baseRate = Double.MIN_VALUE;
		// Integer.MIN_VALUE is only a marker; calculateSumAssuredPremium sets premium to 0 before
		// computing.
		premium = Integer.MIN_VALUE;
	}
}
