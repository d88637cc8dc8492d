/*
 * Computes a term rider premium for plans 162, 171 and 159 from a per-thousand rate, looked up by
 * plan, age, banded parent age, term and premium paying term. The annual amount is rounded first
 * and then split by payment mode. termriderrates reads the dbPath field, which getSpecialTermRider
 * sets first, and it returns the shared factor field.
 */
package sellaren.riders;

import android.content.Context;

import welsarel.DBAdapter;

public class RiderSpecialTR {
	private Context context;
	
	private double factor = Double.MIN_VALUE;
	private DBAdapter myAdapter;
	/**
	 * Each getSpecialTermRider call replaces this default with its databasePath argument.
	 */
	private String dbPath = "/data/data/com.bim.bliss_norvorix/databases/";
	 

	public double getSpecialTermRider(int planno, int age, int parentage,
			int term, int premiumPayingTerm, double sumAssured, String mode,
			String databasePath) {

		double premium = 0;

		double rate = 0;
		dbPath = databasePath;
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
		// Only plans 162, 171 and 159 are priced here, and any other plan number returns 0.
		switch (planno) {

		case 162:
			try {
				rate = termriderrates(String.valueOf(planno),
						String.valueOf(age),
						String.valueOf(parentage),String.valueOf(term),String.valueOf(premiumPayingTerm));
				// The annual premium is rounded before it is divided by mode: with rate 3 and sum
				// 200000 it is 600, giving 300 half yearly, 150 quarterly and 50 monthly.
				rate = Math.round(rate * sumAssured / 1000);
				if (mode.equals("YEARLY")) {

					premium = rate;
				} else if (mode.equals("HALF YEARLY")) {
					premium = Math.round(rate / 2);
				} else if (mode.equals("QUARTERLY")) {
					premium = Math.round(rate / 4);
				} else if (mode.equals("MONTHLY")) {
					premium = Math.round(rate / 12);
				} else if (mode.equals("MONTHLY (ECS)")) {
					premium = Math.round(rate / 12);
				} else if (mode.equals("SSS")) {
					premium = Math.round(rate / 12);
				} else if (mode.equals("SINGLE")) {
					premium = rate;

				}

			} catch (Exception e) {
			}
			// An exception thrown inside a case is swallowed, and the premium keeps the value it
			// had at that point, 0 if it was never set.
			break;
		case 171:
			try {
				rate = termriderrates(String.valueOf(planno),
						String.valueOf(age),
						String.valueOf(parentage),String.valueOf(term),String.valueOf(premiumPayingTerm));
				// For plan 171 only SINGLE yields a premium, and every regular mode gives 0.
				rate = Math.round(rate * sumAssured / 1000);
				if (mode.equals("YEARLY")) {

					premium = 0;
				} else if (mode.equals("HALF YEARLY")) {
					premium = 0;
				} else if (mode.equals("QUARTERLY")) {
					premium = 0;
				} else if (mode.equals("MONTHLY")) {
					premium = 0;
				} else if (mode.equals("MONTHLY (ECS)")) {
					premium = 0;
				} else if (mode.equals("SSS")) {
					premium = 0;
				} else if (mode.equals("SINGLE")) {
					premium = rate;

				}

			} catch (Exception e) {
			}
			break;
		case 159:
			try {
				rate = termriderrates(String.valueOf(planno),
						String.valueOf(age),
						String.valueOf(parentage),String.valueOf(term),String.valueOf(premiumPayingTerm));
				// Plan 159 prices a fixed 20000 instead of sumAssured: with rate 3 the annual
				// amount is 60 and monthly is 5. SINGLE gives 0.
				rate = Math.round(rate * 20000 / 1000);
				if (mode.equals("YEARLY")) {

					premium = rate;
				} else if (mode.equals("HALF YEARLY")) {
					premium = Math.round(rate / 2);
				} else if (mode.equals("QUARTERLY")) {
					premium = Math.round(rate / 4);
				} else if (mode.equals("MONTHLY")) {
					premium = Math.round(rate / 12);
				} else if (mode.equals("MONTHLY (ECS)")) {
					premium = Math.round(rate / 12);
				} else if (mode.equals("SSS")) {
					premium = Math.round(rate / 12);
				} else if (mode.equals("SINGLE")) {
					premium = 0;

				}

			} catch (Exception e) {
			}
			break;

		default:

			break;

		}
		return premium;
	}

	public double termriderrates(String planNo, String age, String parentage,
			String policyTerm, String ppt) {

		// factor is not reset here, so when the lookup throws, the value from the previous call is
		// returned, or Double.MIN_VALUE on the first call.
		try {

			myAdapter = DBAdapter.getAdapter(context, dbPath);

			factor = myAdapter
					.getTermRider(planNo, age, parentage, policyTerm, ppt);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return factor;

	}

}
