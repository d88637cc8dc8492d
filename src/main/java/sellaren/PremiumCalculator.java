/*
 * Computes the basic, second, rider and total premiums for the plan in PlanModel, using rate
 * factors read through DBAdapter and rates from DefaultValues. Per-1000 factors are looked up
 * once, adjusted by the mode rebate, scaled by the sum assured and then reduced by the sum rebate.
 * Rider premiums come from the rider classes and are gated by PlanValidator's applicability
 * checks. Raw factors and rider totals are cached in fields marked unset by Double.MIN_VALUE, so
 * resetPremiumCalculator must run after the model changes to get fresh values.
 */
package sellaren;

import android.content.Context;

import bellatra.DefaultValues;

import sellaren.riders.RiderCIR;
import sellaren.riders.RiderDAB;
import sellaren.riders.RiderPWB;
import sellaren.riders.RiderTermRider;

import welsarel.CustomMath;
import welsarel.DBAdapter;

public class PremiumCalculator
{
	private Context context;
	private DefaultValues defVals;
	private DBAdapter myAdapter;
	private PlanModel planModel;
	private PlanValidator validator;
	/**
	 * Double.MIN_VALUE marks a value not yet computed; a lookup that throws leaves the field at
	 * this marker.
	 */
	private double factor = Double.MIN_VALUE;
	private double secondfactor = Double.MIN_VALUE;
	private double riderPremium = Double.MIN_VALUE;
	private double riderPWBPremium = Double.MIN_VALUE;

	public PremiumCalculator(Context context, DefaultValues defVals, PlanModel planModel, PlanValidator validator)
	{
		resetPremiumCalculator();
		this.context = context;
		this.defVals = defVals;
		this.planModel = planModel;
		this.validator = validator;
	}

	/**
	 * Adds the rider, basic and PWB premiums, truncated to int. Only Single mode adjusts this
	 * total for the listed plans; every other mode returns it rounded but otherwise unchanged.
	 */
	public int addServiceTax(double premium)
	{
		String mode = planModel.getMode();
		String planNo = planModel.getPlanNo();
		int age = planModel.getAge();
		int result = (int) (getRiderPremium() + premium + getPremiumRWB());
		String sumAssured = String.valueOf(planModel.getSumAssured());
		double p = result;

		if (mode.equalsIgnoreCase("Single"))
		{
			if (planNo.equals("48") || planNo.equals("102") || planNo.equals("159") || planNo.equals("162") ||
					planNo.equals("168") || planNo.equals("169"))
			{
				if (age >= 18) p = result + Double.parseDouble(sumAssured) * 0.001;
			}
			else if (planNo.equalsIgnoreCase("171"))
			{
				// For plan "171", a total over 100000 with premium 120000 subtracts 20000 * 1.5 /
				// 100 + 500 = 800. The 50000–100000 band starts from getBasicPremium rather than
				// from the premium argument.
				if (result > 50000 && result <= 100000) p = getBasicPremium() - (premium - 50000.0) * 1.0 / 100 + getRiderPremium() + getPremiumRWB();
				else if (result > 100000) p = premium - ((premium - 100000) * 1.5 / 100 + 500) + getRiderPremium() + getPremiumRWB();
			}
			else if (planNo.equals("190"))
			{
				double serviceTax = 0;
				// Example: a sum assured of 10000000 gives 10000000 / 1000 * 0.25 = 2500, which is
				// deducted.
				if (Double.parseDouble(sumAssured) >= 10000000) serviceTax = (Double.parseDouble(sumAssured) / 1000) * 0.25;
				p = result - serviceTax;
			}
			else if (planNo.equals("807") || planNo.equals("809") || planNo.equals("812") || planNo.equals("813"))
			{
				p = premium + premium * defVals.getServiceTax()[0];
			}
		}

		return (int) Math.round(p);
	}

	/**
	 * The raw factor is fetched once and cached, but the mode rebate is applied fresh on every
	 * call. This method also assigns myAdapter, which getPremiumDAB passes to RiderDAB.
	 */
	public double getBPFactor(String planNo, String age, String term, String ppt, String mode)
	{
		if (factor == Double.MIN_VALUE)
		{
			try
			{
				myAdapter = DBAdapter.getAdapter(context, planModel.getDbPath());
				factor = myAdapter.getBasicPremiumFactor(planNo, age, term, ppt, planModel.getBPTableName());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return getModeRebate(mode,factor);
	}

	/**
	 * Returns 0 while the sum assured is below the minimum. Example: a factor of 45.2 after the
	 * mode rebate and a sum assured of 200000 give 45.2 * 200000 / 1000 = 9040 before the sum
	 * rebate. Plan "8" looks up its factor with term "0".
	 */
	public int getBasicPremium()
	{
		String age = String.valueOf(planModel.getAge());
		String term = String.valueOf(planModel.getTerm());
		String ppt = String.valueOf(planModel.getPpt());
		String mode = planModel.getMode();
		String planNo = planModel.getPlanNo();

		if (planNo.equals("8")) term = "0";
		if (planModel.getSumAssured() >= defVals.getSumAssuredMin())
		{
			double premiumFactor = getBPFactor(planNo, age, term, ppt, mode);
			premiumFactor = premiumFactor * planModel.getSumAssured() / 1000;
			int bp = (int) Math.round(premiumFactor);
			bp = getSumRebate(bp);
			// Plans "822" and "823" add 2% for half-yearly mode, applied after the sum rebate.
			if (planNo.equals("822") || planNo.equals("823"))
			{
				if (mode.equalsIgnoreCase("HALF YEARLY")) bp = (int) Math.round(bp * 1.02);
			}

			return bp;
		}

		return 0;
	}

	/**
	 * Returns premium * (1 + r), where r comes from index 0 (Yearly), 1 (Half Yearly) or 3
	 * (Monthly) of the defVals rate array. Every other mode, including unlisted names, returns the
	 * premium unchanged.
	 */
	public double getModeRebate(String mode, double premium)
	{
		if (mode.equalsIgnoreCase("Yearly"))
		{
			premium += defVals.getModeRebate()[0] * premium;
		}
		else if (mode.equalsIgnoreCase("Half Yearly"))
		{
			premium += defVals.getModeRebate()[1] * premium;
		}
		else if (mode.equalsIgnoreCase("Quarterly"))
		{
			// no rebate for this mode
		}
		else if (mode.equalsIgnoreCase("Monthly"))
		{
			premium += defVals.getModeRebate()[3] * premium;
		}
		else if (mode.equalsIgnoreCase("Monthly (ECS)"))
		{
			// no rebate for this mode
		}
		else if (mode.equalsIgnoreCase("SSS"))
		{
			// no rebate for this mode
		}
		else if (mode.equalsIgnoreCase("Single"))
		{
			// no rebate for this mode
		}

		return premium;
	}

	public double getPremiumCIR()
	{
		double premium = 0;

		if (validator.isCIRApplicable())
		{
			long sumCIR = planModel.getSumCIR();
			int term = planModel.getTerm();
			int ppt = planModel.getPpt();
			int age = planModel.getAge();
			String mode = planModel.getMode();
			// A CIR premium is computed only when sum, term and ppt are all positive, and the CIR
			// flag then follows whether that premium is positive.
			if (sumCIR > 0 && term > 0 && ppt > 0)
			{
				String dbPath = planModel.getDbPath();
				RiderCIR rcir = new RiderCIR(context, age, term, ppt, sumCIR, mode, dbPath, defVals,
						planModel.getCIRTableName(), planModel);
				premium = rcir.getPremium();
				planModel.setCIR(premium > 0);
			}
		}

		// Scaled by the model's mode-years multiplier, which has no effect when the premium is 0.
		premium = premium * planModel.getModeYears();

		return premium;
	}

	public double getPremiumDAB()
	{
		double premium = 0;

		if (validator.isDABApplicable())
		{
			long sumDAB = planModel.getSumDAB();
			int term = planModel.getTerm();
			int ppt = planModel.getPpt();

			if (sumDAB > 0 && term > 0 && ppt > 0)
			{
				RiderDAB dab = new RiderDAB(planModel.getAge(), sumDAB, term, ppt, planModel.getPlanNo(), myAdapter);

				// Plan-specific DAB factors: "820" ×1.2, "821" ×1.15, "89" ×2, "827" halved, and
				// "841" uses its own RiderDAB method.
				if (planModel.getPlanNo().equalsIgnoreCase("820"))
				{
					premium = dab.getPremium() * 1.2;
				}
				else if (planModel.getPlanNo().equalsIgnoreCase("821"))
				{
					premium = dab.getPremium() * 1.15;
				}
				else if (planModel.getPlanNo().equalsIgnoreCase("89"))
				{
					premium = dab.getPremium() * 2;
				}
				else if (planModel.getPlanNo().equalsIgnoreCase("827"))
				{
					premium = dab.getPremium() / 2;
				}
				else if (planModel.getPlanNo().equalsIgnoreCase("841"))
				{
					premium = dab.getPremiun841();
				}
				else
				{
					premium = dab.getPremium();
				}
			}
		}

		premium = premium * planModel.getModeYears();

		return premium;
	}

	public double getPremiumRWB()
	{
		double premium = 0;

		if (planModel.isChkPWBSelected())
		{
			// The PWB premium is cached, and its base is the basic plus rider premium truncated to
			// int. The mode rebate is reapplied to the cached value on every call.
			if (riderPWBPremium == Double.MIN_VALUE)
			{
				int term = planModel.getTerm();
				int ppt = planModel.getPpt();
				int age = planModel.getAge();
				int basicAndRiderPremium = (int) (getBasicPremium() + getRiderPremium());
				String dbPath = planModel.getDbPath();
				RiderPWB rider = new RiderPWB(context, age, term, ppt, basicAndRiderPremium, dbPath, planModel);
				premium = rider.getPWBPremium();
				riderPWBPremium = premium;
			}
			else
			{
				premium = riderPWBPremium;
			}
		}

		premium = getModeRebate(planModel.getMode(),premium);

		return premium;
	}

	public double getPremiumTermRider()
	{
		double premium = 0;
		String planNo = planModel.getPlanNo();

		if (validator.isTRApplicable())
		{
			long sumTR = planModel.getSumTR();
			int term = planModel.getTerm();
			int ppt = planModel.getPpt();
			int age = planModel.getAge();

			if (sumTR > 0 && term > 0 && ppt > 0)
			{
				String dbPath = planModel.getDbPath();
				RiderTermRider rider = new RiderTermRider(context, age, sumTR, term, ppt, dbPath, planModel.getTRTableName(), planModel);
				if (planNo.equals("171"))
				{
					premium = rider.getPremium1();
				}
				else
				{
					premium = rider.getPremium();
				}
			}
		}
		else
		{
			// Plan "165" prices the term rider even when isTRApplicable fails, still requiring a
			// positive sum, term and ppt.
			if (planModel.getPlanNo().equals("165"))
			{
				long sumTR = planModel.getSumTR();
				int term = planModel.getTerm();
				int ppt = planModel.getPpt();
				int age = planModel.getAge();

				if (sumTR > 0 && term > 0 && ppt > 0)
				{
					String dbPath = planModel.getDbPath();
					RiderTermRider rider = new RiderTermRider(context, age, sumTR, term, ppt, dbPath, planModel.getTRTableName(), planModel);
					premium = rider.getPremium();
				}
			}
		}

		premium = premium * planModel.getModeYears();

		// Unlike DAB and CIR, the term rider premium also gets the mode rebate after mode-years
		// scaling.
		premium = getModeRebate(planModel.getMode(), premium);

		return premium;
	}

	public double getRiderPremium()
	{
		double result = 0;

		// Below the minimum sum assured this returns 0 without caching; otherwise the DAB, CIR and
		// term rider total is computed once and reused.
		if (planModel.getSumAssured() >= defVals.getSumAssuredMin())
		{
			if (riderPremium == Double.MIN_VALUE)
			{
				result = getPremiumDAB() + getPremiumCIR() + getPremiumTermRider();
				riderPremium = result;
			}
			else
			{
				result = riderPremium;
			}
		}

		return result;
	}

	public double getSecondBPFactor(String planNo, String age, String term, String ppt, String mode)
	{
		if (secondfactor == Double.MIN_VALUE)
		{
			try
			{
				myAdapter = DBAdapter.getAdapter(context, planModel.getDbPath());
				secondfactor = myAdapter.getSecondPremiumFactor(planNo, age, term, ppt, planModel.getBPTableName());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return getModeRebate(mode,secondfactor);
	}

	public int getSecondPremium()
	{
		String age = String.valueOf(planModel.getAge());
		String term = String.valueOf(planModel.getTerm());
		String ppt = String.valueOf(planModel.getPpt());
		String mode = planModel.getMode();
		String planNo = planModel.getPlanNo();

		int result = 0;

		if (planModel.getSumAssured() >= defVals.getSumAssuredMin())
		{
			// Plan "807" takes the basic factor and adds the defVals service tax rate at index 1;
			// other plans use the second factor and the sum rebate.
			if (planModel.getPlanNo().equalsIgnoreCase("807"))
			{
				int bp = (int) Math.round(getBPFactor(planNo, age, term, ppt, mode) * planModel.getSumAssured() / 1000);
				result = (int) CustomMath.round(bp + bp * defVals.getServiceTax()[1], 0);
			}
			else
			{
				double secondPremium = getSecondBPFactor(planNo, age, term, ppt, mode) * planModel.getSumAssured() / 1000;
				result = getSumRebate((int) Math.round(secondPremium));
			}
		}

		return result;
	}

	public int getServiceTax(double amount)
	{
		double serviceTax = amount * defVals.getServiceTax()[0];
		return (int) Math.round(serviceTax);
	}

	/**
	 * Subtracts a sum-based rebate and scales the result by mode years. By default, sums from
	 * 50000 to 100000 or of at least 100005 deduct sumAssured * rate, and other sums deduct
	 * nothing. Example: premium 5000, sum 200000 and rate 0.002 give (5000 - 400) * modeYears.
	 */
	public int getSumRebate(int premium)
	{
		long sumAssured = planModel.getSumAssured();
		double sumRebate = 0;
		// Plan "816" applies the rate as a fraction of the premium instead of the sum.
		if (planModel.getPlanNo().equalsIgnoreCase("816"))
		{
			sumRebate = premium * defVals.getSumRebate();
			sumRebate = premium - sumRebate;
			sumRebate = sumRebate * planModel.getModeYears();
		}
		else if (planModel.getPlanNo().equals("827"))
		{
			// For plan "827", sums up to 145000 get no rebate; above that the rebate is 0.15% of
			// the sum, so 200000 gives 300.
			if (sumAssured <= 145000)
			{
				sumRebate = premium * planModel.getModeYears();
			}
			else
			{
				sumRebate = sumAssured * 0.0015;
				sumRebate = (premium - sumRebate) * planModel.getModeYears();
			}
		}
		else
		{
			if (sumAssured >= 100005)
			{
				sumRebate = sumAssured * defVals.getSumRebate();
			}
			else if (sumAssured <= 100000 && sumAssured >= 50000)
			{
				sumRebate = sumAssured * defVals.getSumRebate();
			}

			sumRebate = (premium - sumRebate) * planModel.getModeYears();
		}

		return (int) Math.round(sumRebate);
	}

	public int getTotalPremium()
	{
		// Java evaluates these operands left to right, so getBasicPremium runs, and assigns
		// myAdapter, before the riders and PWB are priced.
		return (int) Math.round(getBasicPremium() + getRiderPremium() + getPremiumRWB());
	}

	/**
	 * Clears the basic factor and both rider caches; the constructor calls this before storing its
	 * arguments.
	 */
	public void resetPremiumCalculator()
	{
		this.factor = Double.MIN_VALUE;
		this.riderPremium = Double.MIN_VALUE;
		this.riderPWBPremium = Double.MIN_VALUE;
	}
}
