/*
 * Checks the user's age, sum assured and rider sums against the limits held in DefaultValues, and
 * writes the results into the shared PlanModel. Each rejection shows a short Toast. Each validate
 * method sets that field's validated flag and stores the value only when it is accepted. Accepting
 * an age or a sum assured runs checkApplicableRiders, which recomputes DAB, CIR and term rider
 * eligibility and overwrites their sums with the maximum or zero. The public isXApplicable checks
 * are also read by PremiumCalculator when it prices riders.
 */
package sellaren;

import android.content.Context;
import android.widget.Toast;

import bellatra.DefaultValues;

public class PlanValidator
{
	private Context context;
	private PlanModel planModel;
	private DefaultValues defVals;

	public PlanValidator(Context context, PlanModel planModel, DefaultValues defVals)
	{
		this.context = context;
		this.planModel = planModel;
		this.defVals = defVals;
	}

	/**
	 * Each of the three riders is either enabled with the maximum sum allowed for the current sum
	 * assured, or disabled with sum 0. DAB eligibility here is the age range plus a mode other
	 * than "SINGLE" in any case; the DAB minimum sum is not consulted.
	 */
	private void checkApplicableRiders()
	{
		int age = planModel.getAge();

		if (age < defVals.getDABAgeMin() || age > defVals.getDABAgeMax() || "SINGLE".equalsIgnoreCase(planModel.getMode()))
		{
			planModel.setSumDAB(0);
			planModel.setEnableDAB(false);
		}
		else
		{
			planModel.setSumDAB(defVals.getDABMax(planModel.getSumAssured()));
			planModel.setEnableDAB(true);
		}

		// CIR also has its selected flag set or cleared here, which DAB and the term rider do not.
		if (isCIRApplicable())
		{
			planModel.setSumCIR(defVals.getCIRMax(planModel.getSumAssured()));
			planModel.setEnableCIR(true);
			planModel.setCIR(true);
		}
		else
		{
			planModel.setSumCIR(0);
			planModel.setCIR(false);
			planModel.setEnableCIR(false);
		}

		if (isTRApplicable())
		{
			planModel.setSumTR(defVals.getTRMax(planModel.getSumAssured()));
			planModel.setEnableTR(true);
		}
		else
		{
			planModel.setSumTR(0);
			planModel.setEnableTR(false);
		}
	}

	public boolean isCIRApplicable()
	{
		boolean cirFlag;
		int age = planModel.getAge();
		long sumAssured = planModel.getSumAssured();
		int term = planModel.getTerm();
		// A zero limit from defVals means no limit: 200 for age and age-plus-term, 100 for term.
		// Example: age 40, term 25 and an age-term limit of 70 give 65 <= 70, which passes; term
		// 35 gives 75, which fails.
		int cirAgeMax = defVals.getCIRAgeMax() == 0 ? 200 : defVals.getCIRAgeMax();
		int cirAgeTerm = defVals.getCIRAgeTerm() == 0 ? 200 : defVals.getCIRAgeTerm();
		int cirTermMax = defVals.getCIRTermMax() == 0 ? 100 : defVals.getCIRTermMax();

		// All bounds are inclusive, and the sum assured must also reach the CIR minimum.
		cirFlag = age >= defVals.getCIRAgeMin() && age <= cirAgeMax
				&& sumAssured >= defVals.getCIRMin() && (term + age <= cirAgeTerm)
				&& term >= defVals.getCIRTermMin() && term <= cirTermMax;

		return cirFlag;
	}

	public boolean isDABApplicable()
	{
		boolean flag;
		int age = planModel.getAge();
		long sumAssured = planModel.getSumAssured();

		// No term check and no zero-means-unlimited defaults here; the age bounds and the DAB
		// minimum are used exactly as defVals returns them.
		flag = age >= defVals.getDABAgeMin() && age <= defVals.getDABAgeMax()
				&& sumAssured >= defVals.getDABMin();

		return flag;
	}

	public boolean isTRApplicable()
	{
		boolean trFlag;
		int age = planModel.getAge();
		planModel.getSumAssured();
		int term = planModel.getTerm();
		// Same zero-means-no-limit defaults as isCIRApplicable; the term rider has no sum-assured
		// condition.
		int trAgeMax = defVals.getTRAgeMax() == 0 ? 200 : defVals.getTRAgeMax();
		int trAgeTerm = defVals.getTRAgeTerm() == 0 ? 200 : defVals.getTRAgeTerm();
		int trTermMax = defVals.getTRTermMax() == 0 ? 100 : defVals.getTRTermMax();

		trFlag = age >= defVals.getTRAgeMin() && age <= trAgeMax && (term + age <= trAgeTerm)
				&& term >= defVals.getTRTermMin() && term <= trTermMax;

		return trFlag;
	}

	/**
	 * The age is stored before riders are re-checked, because eligibility reads the age from the
	 * model; the age itself is always marked valid.
	 */
	public void validateAge(int age)
	{
		planModel.setAge(age);
		checkApplicableRiders();
		planModel.setAgeValidated(true);
	}

	/**
	 * Zero means the rider is declined: it is accepted, CIR is deselected, its sum becomes 0 and
	 * the PWB selection is cleared too. A non-zero sum is checked against the maximum, which is
	 * derived from the sum assured, before the minimum; a rejection leaves the stored sum
	 * unchanged.
	 */
	public void validateCIR(long riderSumAmount)
	{
		if (riderSumAmount == 0)
		{
			planModel.setCIRValidated(true);
			planModel.setCIR(false);
			planModel.setSumCIR(riderSumAmount);
			planModel.setChkPWBSelected(false);
		}
		else if (riderSumAmount > defVals.getCIRMax(planModel.getSumAssured()))
		{
			planModel.setCIRValidated(false);
			Toast.makeText(this.context, "Invalid Rider Sum For This Plan, Maximum Rider Sum should be " + defVals.getCIRMax(planModel.getSumAssured()), Toast.LENGTH_SHORT).show();
		}
		else if (riderSumAmount < defVals.getCIRMin())
		{
			planModel.setCIRValidated(false);
			Toast.makeText(this.context, "Invalid Rider Sum For This Plan, Minimum Rider Sum should be " + defVals.getCIRMin(), Toast.LENGTH_SHORT).show();
		}
		else
		{
			planModel.setCIRValidated(true);
			planModel.setSumCIR(riderSumAmount);
		}
	}

	/**
	 * Checks run in order: zero is accepted, then the multiple, then the maximum, then the
	 * minimum; the first failure shows its message. Example with multiple 5000: 12000 fails the
	 * multiple check even when it lies within range.
	 */
	public void validateDAB(long riderSumAmount)
	{
		if (riderSumAmount == 0L)
		{
			planModel.setDABValidated(true);
			planModel.setSumDAB(riderSumAmount);
		}
		else if (riderSumAmount % defVals.getDABMultiple() != 0L)
		{
			planModel.setDABValidated(false);
			Toast.makeText(this.context, "Invalid Rider Sum value." + "Rider Sum should be in multiple of " + defVals.getDABMultiple(), Toast.LENGTH_SHORT).show();
		}
		else if (riderSumAmount > defVals.getDABMax(planModel.getSumAssured()))
		{
			planModel.setDABValidated(false);
			Toast.makeText(context, "Invalid Rider Sum For This Plan, Maximum Rider Sum  should be " + defVals.getDABMax(planModel.getSumAssured()), Toast.LENGTH_SHORT).show();
		}
		else if (riderSumAmount < defVals.getDABMin())
		{
			planModel.setDABValidated(false);
			Toast.makeText(context, "Invalid Rider Sum For This Plan, Minimum Rider Sum  should be " + defVals.getDABMin(), Toast.LENGTH_SHORT).show();
		}
		else
		{
			planModel.setDABValidated(true);
			planModel.setSumDAB(riderSumAmount);
		}
	}

	/**
	 * Branches are tried in order and the first match wins. Plan-specific multiple rules come
	 * before the generic multiple from defVals, so a value must satisfy both. Example for plan
	 * "834": 95000 passes the 5000 rule, while 105000 leaves 5000 mod 10000 and is rejected.
	 */
	public void validateSumAssured(long sumAssured)
	{
		if (sumAssured < defVals.getSumAssuredMin())
		{
			planModel.setSAValidated(false);
			Toast.makeText(this.context, "Invalid Sum Asured value." + "Minimum Sum Assured is " + defVals.getSumAssuredMin() + ".", Toast.LENGTH_SHORT).show();
		}
		else if (sumAssured > defVals.getSumAssuredMax())
		{
			planModel.setSAValidated(false);
			Toast.makeText(this.context, "Invalid Sum Asured value." + "Maximum Sum Assured is " + defVals.getSumAssuredMax() + ".", Toast.LENGTH_SHORT).show();
		}
		else if (planModel.getPlanNo().equals("834") && sumAssured <= 100000L && sumAssured % 5000L != 0L)
		{
			planModel.setSAValidated(false);
			Toast.makeText(this.context, "Invalid Sum Asured value." + "Sum Assured should be in multiple of 5000 if sum assured is less than or equal to 100000.", Toast.LENGTH_SHORT).show();
		}
		else if (planModel.getPlanNo().equals("834") && sumAssured > 100000L && sumAssured % 10000L != 0L)
		{
			planModel.setSAValidated(false);
			Toast.makeText(this.context, "Invalid Sum Asured value." + "Sum Assured should be in multiple of 10000 if sum assured is greater than 100000.", Toast.LENGTH_SHORT).show();
		}
		else if (planModel.getPlanNo().equals("832") && sumAssured % 10000L != 0L)
		{
			planModel.setSAValidated(false);
			Toast.makeText(this.context, "Invalid Sum Asured value." + "Sum Assured should be in multiple of 10000.", Toast.LENGTH_SHORT).show();
		}
		else if (planModel.getPlanNo().equals("831") && sumAssured > 75000L && sumAssured % 10000L != 0L)
		{
			planModel.setSAValidated(false);
			Toast.makeText(this.context, "Invalid Sum Asured value." + "Sum Assured should be in multiple of 10000.", Toast.LENGTH_SHORT).show();
		}
		else if ((planModel.getPlanNo().equals("833") || planModel.getPlanNo().equals("836") || planModel.getPlanNo().equals("838")) && sumAssured % 10000L != 0L)
		{
			planModel.setSAValidated(false);
			Toast.makeText(this.context, "Invalid Sum Asured value." + "Sum Assured should be in multiple of 10000.", Toast.LENGTH_SHORT).show();
		}
		else if (planModel.getPlanNo().equals("837") && sumAssured % 20000L != 0L)
		{
			planModel.setSAValidated(false);
			Toast.makeText(this.context, "Invalid Sum Asured value." + "Sum Assured should be in multiple of 20000.", Toast.LENGTH_SHORT).show();
		}
		else if (planModel.getPlanNo().equals("841") && sumAssured % 20000L != 0L)
		{
			planModel.setSAValidated(false);
			Toast.makeText(this.context, "Invalid Sum Asured value." + "Sum Assured should be in multiple of 20000.", Toast.LENGTH_SHORT).show();
		}
		else if (((planModel.getPlanNo().equals("822")) || (planModel.getPlanNo().equals("823"))) && (sumAssured % 100000L != 0L))
		{
			planModel.setSAValidated(false);
			Toast.makeText(this.context, "Invalid Sum Asured value." + "Sum Assured should be in multiple of 100000.", Toast.LENGTH_SHORT).show();
		}
		else if (sumAssured % defVals.getSumAssuredMultiple() != 0L)
		{
			planModel.setSAValidated(false);
			Toast.makeText(this.context, "Invalid Sum Asured value." + "Sum Assured should be in multiple of " + defVals.getSumAssuredMultiple() + ".", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// On success the sum is stored, the sum rebate in defVals is reset to
			// Double.MIN_VALUE, and riders are re-derived from the new sum.
			planModel.setSAValidated(true);
			planModel.setSumAssured(sumAssured);
			defVals.setSumRebate(Double.MIN_VALUE);
			checkApplicableRiders();
		}
	}

	/**
	 * The minimum depends on term: 9 gives 35000, 12 gives 50000, 15 gives 70000, and any other
	 * term gives 0. It is written into defVals before any check, so later getSumAssuredMin
	 * comparisons in PremiumCalculator use it even when this value is rejected.
	 */
	public void validateSumAssured2(long sumAssured)
	{
		int min;
		int term = planModel.getTerm();

		if (term == 9)
		{
			min = 35000;
		}
		else if (term == 12)
		{
			min = 50000;
		}
		else if (term == 15)
		{
			min = 70000;
		}
		else
		{
			min = 0;
		}

		defVals.setSumAssuredMin(min);

		if (sumAssured < min)
		{
			planModel.setSAValidated(false);
			Toast.makeText(context, "Invalid Sum Asured value." + "Minimum Sum Assured is " + min + ".", Toast.LENGTH_SHORT).show();
		}
		else if (sumAssured > defVals.getSumAssuredMax())
		{
			planModel.setSAValidated(false);
			Toast.makeText(context, "Invalid Sum Asured value." + "Maximum Sum Assured is " + defVals.getSumAssuredMax() + ".", Toast.LENGTH_SHORT).show();
		}
		else if (sumAssured % defVals.getSumAssuredMultiple() != 0L)
		{
			planModel.setSAValidated(false);
			Toast.makeText(context, "Invalid Sum Asured value." + "Sum Assured should be in multiple of " + defVals.getSumAssuredMultiple() + ".", Toast.LENGTH_SHORT).show();
		}
		else
		{
			planModel.setSAValidated(true);
			planModel.setSumAssured(sumAssured);
			defVals.setSumRebate(Double.MIN_VALUE);
			checkApplicableRiders();
		}
	}

	/**
	 * Zero skips every check and is accepted as sum 0. Otherwise the maximum, minimum and multiple
	 * are checked in that order, returning on the first failure without touching the stored sum.
	 */
	public void validateTR(long riderSumAmount)
	{
		if (riderSumAmount != 0L)
		{
			if (riderSumAmount > defVals.getTRMax(planModel.getSumAssured()))
			{
				planModel.setTRValidated(false);
				Toast.makeText(this.context, "Invalid Rider Sum For This Plan, Maximum Rider Sum  should be " + defVals.getTRMax(planModel.getSumAssured()), Toast.LENGTH_SHORT).show();
				return;
			}
			if (riderSumAmount < defVals.getTRMin())
			{
				planModel.setTRValidated(false);
				Toast.makeText(this.context, "Invalid Rider Sum For This Plan, Minimum Rider Sum  should be " + defVals.getTRMin(), Toast.LENGTH_SHORT).show();
				return;
			}
			if (riderSumAmount % defVals.getTRMultiple() != 0L)
			{
				planModel.setTRValidated(false);
				Toast.makeText(this.context, "Invalid Rider Sum For This Plan, Rider Sum  should be in multiple of " + defVals.getTRMultiple(), Toast.LENGTH_SHORT).show();
				return;
			}
		}
		planModel.setTRValidated(true);
		planModel.setSumTR(riderSumAmount);
	}
}
