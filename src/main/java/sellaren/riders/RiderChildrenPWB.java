/*
 * Computes child rider premiums as a percentage of sum assured, using a rate looked up by plan,
 * child age, banded parent age and a term. Each plan group takes its term from a different source
 * and applies its own per-mode discount or loading. getPremium stores the database path in the
 * shared dbPath field before calling getPwbRates, which reads that field. getPwbRates does a fresh
 * lookup on every call instead of caching the factor.
 */
package sellaren.riders;

import android.content.Context;

import welsarel.DBAdapter;

public class RiderChildrenPWB {
	private Context context;

	private double factor = Double.MIN_VALUE;
	private DBAdapter myAdapter;
	/**
	 * Each getPremium call replaces this default with its databasePath argument.
	 */
	private String dbPath = "/data/data/com.bim.bliss_norvorix/databases/";
	 

	public double getPremium(String planno, int age, int parentage,
			int premiumPayingTerm, double sumAssured, String mode,
			String databasePath) {

		double premium = 0;

		dbPath = databasePath;
		try {
			// parent age is grouped into bands for the rate lookup
			if (parentage != 0) {
				if (parentage >= 20 && parentage <= 25) {
					parentage = 20;
				} else if (parentage >= 26 && parentage <= 30) {
					parentage = 26;
				} else if (parentage >= 31 && parentage <= 35) {
					parentage = 31;
				} else if (parentage >= 36 && parentage <= 40) {
					parentage = 36;
				} else if (parentage >= 41 && parentage <= 45) {
					parentage = 41;
				} else if (parentage >= 46 && parentage <= 50) {
					parentage = 46;
				}
			}
			// Plans 41 and 50 look up the rate with a term of 21 minus the child's age, so age 5
			// gives "16".
			if (planno.equals("41") || planno.equals("50")) {
				double rate = getPwbRates(planno, String.valueOf(age),
						String.valueOf(parentage),
						String.valueOf(21 - age));
				// The rate is a percentage of sum assured: with rate 2 and sum 100000, yearly
				// becomes 1.94% and gives 1940, and half yearly becomes 1.97% and gives 1970.
				double yearlyrate = (rate * 97) / 100.0;// 3% deduction

				double halfRate = (rate * 98.5) / 100.0;// 1.5% deduction for half
														// yearly

				if (mode.equals("YEARLY")) {

					premium = Math.round(sumAssured * yearlyrate / 100);

				} else if (mode.equals("HALF YEARLY")) {

					premium = Math
							.round((sumAssured * halfRate) / 100);

				} else if (mode.equals("QUARTERLY")) {

					premium = Math
							.round((sumAssured * rate) / 100);

				} else if (mode.equals("MONTHLY")) {

					premium = Math
							.round((sumAssured * rate) / 100);

				} else if (mode.equals("MONTHLY (ECS)")) {

					premium = Math
							.round((sumAssured * rate) / 100);

				} else if (mode.equals("SSS")) {

					premium = 0;

				} else if (mode.equals("SINGLE")) {
					premium = 0;
				}

			} else if (planno.equals("159")) {
				
				// Plan 159 passes an empty term, so the table row is chosen by age and parent age
				// alone.
				double rate = getPwbRates(planno, String.valueOf(age),
						String.valueOf(parentage), "");

				// Each rate is kept as 100 plus the adjusted rate, and sumAssured is subtracted
				// afterwards, so the net is sumAssured times the adjusted rate over 100: with rate
				// 2 and sum 100000, yearly gives 101960 minus 100000, which is 1960.
				double yearlyrate = (rate * 98) / 100.0 + 100;

				double halfRate = (rate * 99) / 100.0 + 100;

				double quartRate = 100 + rate;

				// Monthly carries a 5% loading on the rate, while ECS and SSS use the plain rate.
				double monthRate = (rate * 105) / 100.0 + 100;

				double monthEcsRate = rate + 100;

				if (mode.equals("YEARLY")) {
					premium = Math
							.round(((sumAssured * yearlyrate) / 100) - sumAssured);
				} else if (mode.equals("HALF YEARLY")) {
					premium = Math
							.round(((sumAssured * halfRate) / 100) - sumAssured);
				} else if (mode.equals("QUARTERLY")) {
					premium = Math
							.round(((sumAssured * quartRate) / 100) - sumAssured);
				} else if (mode.equals("MONTHLY")) {
					premium = Math
							.round(((sumAssured * monthRate) / 100) - sumAssured);
				} else if (mode.equals("MONTHLY (ECS)")) {
					premium = Math
							.round(((monthEcsRate * sumAssured) / 100)
									- sumAssured);
				} else if (mode.equals("SSS")) {
					premium = Math
							.round(((monthEcsRate * sumAssured) / 100)
									- sumAssured);
				} else if (mode.equals("SINGLE")) {

					premium = 0;

				}

			} else if (planno.equals("178")) {
				// Plan 178 looks up the rate by premium paying term, and only yearly and half
				// yearly are discounted.
				double rate = getPwbRates(planno, String.valueOf(age),
						String.valueOf(parentage), String.valueOf(premiumPayingTerm));

				double yearlyrate = (rate * 98) / 100.0 + 100;

				double halfRate = (rate * 99) / 100.0 + 100;

				double quartRate = 100 + rate;

				double monthRate = rate + 100;

				if (mode.equals("YEARLY")) {
					premium = Math
							.round(((sumAssured * yearlyrate) / 100) - sumAssured);
				} else if (mode.equals("HALF YEARLY")) {
					premium = Math
							.round(((sumAssured * halfRate) / 100) - sumAssured);
				} else if (mode.equals("QUARTERLY")) {
					premium = Math
							.round(((sumAssured * quartRate) / 100) - sumAssured);
				} else if (mode.equals("MONTHLY")) {
					premium = Math
							.round(((monthRate * sumAssured) / 100) - sumAssured);
				} else if (mode.equals("MONTHLY (ECS)")) {
					premium = Math
							.round(((monthRate * sumAssured) / 100) - sumAssured);
				} else if (mode.equals("SSS")) {
					premium = Math
							.round(((monthRate * sumAssured) / 100) - sumAssured);
				} else if (mode.equals("SINGLE")) {

					premium = 0;

				}

			} else if (planno.equals("184") || planno.equals("185")) {
				// For plans 184 and 185, yearly and half yearly use the 100-offset form with 2%
				// and 1% discounts, and every other paying mode uses the plain rate.
				double rate = getPwbRates(planno, String.valueOf(age),
						String.valueOf(parentage), String.valueOf(premiumPayingTerm));

				double yearlyrate = (rate * 98) / 100.0 + 100;

				double halfRate = (rate * 99) / 100.0 + 100;

				if (mode.equals("YEARLY")) {
					premium = Math
							.round(((sumAssured * yearlyrate) / 100) - sumAssured);
				} else if (mode.equals("HALF YEARLY")) {
					premium = Math
							.round(((sumAssured * halfRate) / 100) - sumAssured);
				} else if (mode.equals("QUARTERLY")) {
					premium = Math
							.round(rate * sumAssured / 100);

				} else if (mode.equals("MONTHLY")) {
					premium = Math
							.round(rate * sumAssured / 100);

				} else if (mode.equals("MONTHLY (ECS)")) {

					premium = Math
							.round(rate * sumAssured / 100);

				} else if (mode.equals("SSS")) {

					premium = Math
							.round(rate * sumAssured / 100);
				} else if (mode.equals("SINGLE")) {

					premium = 0;

				}

			}

			else {

				// All other plans, including 102, look up the rate with a term of 18 minus the
				// child's age.
				double rate = getPwbRates(planno, String.valueOf(age),
						String.valueOf(parentage),
						String.valueOf(18 - age));

				double yearlyrate;
				double halfRate;

				// Only plan 102 gets the 3% yearly and 1.5% half yearly discounts; the other plans
				// in this branch use the same rate for every mode.
				if(planno.equals("102"))
				{
					yearlyrate=(rate*97)/100.0;//3% deduction
					halfRate=(rate*98.5)/100.0;//1.5% for half yearly
				}
				else
				{
					yearlyrate=rate;
					halfRate=rate;
				}
				
				if (mode.equals("YEARLY")) {
					premium = Math.round((sumAssured * yearlyrate) / 100);
				} else if (mode.equals("HALF YEARLY")) {
					premium = Math.round((sumAssured * halfRate) / 100);
				} else if (mode.equals("QUARTERLY")) {
					premium = Math.round((sumAssured * rate) / 100);

				} else if (mode.equals("MONTHLY")) {
					premium = Math.round((sumAssured * rate) / 100);

				} else if (mode.equals("MONTHLY (ECS)")) {

					premium = Math.round((sumAssured * rate) / 100);

				} else if (mode.equals("SSS")) {

					premium = 0;
				}

				else if (mode.equals("SINGLE")) {
					premium = 0;
				}

			}
		} catch (Exception e) {
		}

		// Any exception is swallowed, so the premium holds whatever value it had when the
		// exception was thrown. A failed lookup returns Double.MIN_VALUE, which makes every
		// formula round to 0.
		return premium;

	}

	

	/**
	 * Stores the result in the shared factor field. If the lookup throws, Double.MIN_VALUE is
	 * returned.
	 */
	public double getPwbRates(String planNo, String age, String parentage,
			String term) {

		// The factor is reset on every call, so a value from an earlier plan is never returned
		// after a failed lookup.
		factor = Double.MIN_VALUE;
		try {

			myAdapter = DBAdapter.getAdapter(context, dbPath);

			factor = myAdapter.getPwbFactor(planNo, age, parentage, term);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return factor;

	}

}
