/*
 * Supplies the default limits, option lists and rates for one insurance plan, read from a rate
 * database through RateDatabase and from in-code bonus tables in BonusRates. The constructor loads
 * rider limits and then plan limits once into fields, and the getters hand those fields back
 * unchanged. Terms, premium-paying terms, bonus, final bonus and sum rebate are fetched only when
 * asked for, using the age, term, mode, sum assured and table names held in the shared PlanModel.
 * Bonus and final bonus are cached after the first lookup until resetBonus or resetFab clears
 * them. setTerms must run before setPpt for plan 2, and setRebateValues runs again on every
 * getSumRebate call.
 */
package norvorix;

import android.content.Context;
import android.util.Log;

import default_values.DefaultValues;

import java.util.ArrayList;
import java.util.Map;

import fenbetec.PlanModel;

/**
 * Every DefaultValues getter reads a field filled in the constructor or a lazily loaded value;
 * loading failures are printed and leave fields at zero or null, so callers see zero limits rather
 * than an exception.
 */
public class ValuesPlan_14 implements DefaultValues {
	/**
	 * Shared input model; its plan number, age, term, mode, sum assured and table names are read
	 * at each lookup, so changes made to it after construction affect later lazy lookups but not
	 * the limits loaded in the constructor.
	 */
	private PlanModel planModel;
	private String dbPath;
	private Context context;

	private String planName, planType;

	/**
	 * sumAssuredMax keeps this default whenever the plan definition gives zero or a negative
	 * maximum, so a missing upper bound reads as a very large cap.
	 */
	private int ageMin, ageMax, sumAssuredMin, sumAssuredMax = 1999999999,
			minTerm, maxTerm;
	
	/**
	 * Fixed step for sum assured; no database column overrides it.
	 */
	private int sumAssuredMultiple = 5000;
	/**
	 * Rider limits loaded by setRiderDefaultValues; any rider without a definition row keeps all
	 * of its values at zero.
	 */
	private int TRMultiple, CIRMax, CIRMin, CIRAgeMin, CIRAgeMax, CIRAgeTerm,
			CIRTermMin, CIRTermMax, TRAgeMin, TRAgeMax, TRAgeTerm, TRMinTerm,
			TRMaxTerm, TRMin, TRMax, DABMin, DABMax, DABAgeMax, DABAgeMin,
			DABAgeTerm;
	
	/**
	 * Fixed step for the DAB rider; never read from the database.
	 */
	private int DABMultiple = 1;

	/**
	 * terms and ppt stay null until setTerms and setPpt fill them; planModes is built once in
	 * setPlanDefValues.
	 */
	private String[] terms, ppt, planModes;
	private int sumAssured = 0;
	/**
	 * Both arrays stay null if the plan definition is missing or its parsing fails before they are
	 * assigned.
	 */
	private double[] modeRebate, serviceTax;
	private double sumRebate = Double.MIN_VALUE;
	/**
	 * Integer.MIN_VALUE marks "not loaded yet"; the getBonus overloads fill it on first call and
	 * resetBonus restores the marker.
	 */
	private int bonus = Integer.MIN_VALUE;
	/**
	 * Same sentinel scheme as bonus, filled by getFab and cleared by resetFab.
	 */
	private int fab = Integer.MIN_VALUE;
	/**
	 * Fixed four-slot rebate table returned as is by getModeRebateCIR; it has the same four slots
	 * as modeRebate.
	 */
	private double[] modeRebateCIR = new double[] { -0.02, -0.01, 0, .05 };

	/**
	 * Riders load first and the plan second; each loader catches its own exceptions, so a failure
	 * in one still lets the other run.
	 */
	public ValuesPlan_14(Context context, String dbPath, PlanModel planModel) {
		this.context = context;
		this.dbPath = dbPath;
		this.planModel = planModel;
		setRiderDefaultValues();
		setPlanDefValues();
	}
	
	/**
	 * Returns 0.0 silently for null or unparseable text, so a missing rebate column gives a zero
	 * rebate.
	 */
	private double convertToDouble(String value) {
		double valueFromString = 0.0;
		try {
			valueFromString = Double.parseDouble(value);
		} catch (Exception e) {
		}
		return valueFromString;
	}

	/**
	 * Same parse as convertToDouble but logs the exception message; used for the two service tax
	 * parts.
	 */
	private double getDoubleValue(String value) {
		double valueToRet = 0;
		try {
			valueToRet = Double.parseDouble(value);

		} catch (Exception e) {
			Log.e("Exception", e.getMessage());
		}
		return valueToRet;
	}

	/**
	 * Premium-paying term options filtered by the model's current age, term, mode and table, so
	 * the model must hold the chosen term before this runs.
	 */
	private void getPptFromDB() {
		// getInstance is called for its effect before each static query; its return value is not
		// used.
		RateDatabase.getInstance(context, dbPath);
		ppt = RateDatabase.getPptOptionsByTerm(planModel.getPlanNo(),
				String.valueOf(planModel.getAge()),
				String.valueOf(planModel.getTerm()),
				planModel.getBPTableName(), planModel.getMode());
	}
	/**
	 * Variant for an explicit plan number that ignores the chosen term and mode; setPpt uses it
	 * for plan 5.
	 */
	private void getPptFromDB(String planNo) {
		RateDatabase.getInstance(context, dbPath);
		ppt = RateDatabase.getPptOptions(planNo,
				String.valueOf(planModel.getAge()), planModel.getBPTableName());
	}

	/**
	 * Term options depend on the model's age, table and mode; setTerms calls this.
	 */
	private void getTermsFromDB() {
		RateDatabase.getInstance(context, dbPath);
		terms = RateDatabase.getTermOptions(planModel.getPlanNo(),
				String.valueOf(planModel.getAge()),
				planModel.getBPTableName(), planModel.getMode());
	}

	/**
	 * Reads the plan definition row and converts it into limits, mode names, rebates and service
	 * tax. Any parse failure stops the method at that point, keeping what was already set.
	 */
	private void setPlanDefValues() {
		try {
			RateDatabase.getInstance(context, dbPath);

			// plan definition columns are keyed by their index
			Map<Integer, String> planInfo = RateDatabase.getPlanInfo(
					planModel.getPlanDefTableName(), planModel.getPlanNo());
			// With no row, every limit stays zero and modeRebate, planModes and serviceTax stay
			// null.
			if (planInfo == null) {
				return;
			}

			ageMin = Integer.parseInt(planInfo.get(2));
			ageMax = Integer.parseInt(planInfo.get(3));
			sumAssuredMin = Integer.parseInt(planInfo.get(0));
			// A value of zero or less keeps the built-in cap; for example 0 leaves sumAssuredMax
			// at 1999999999, while 5000000 replaces it.
			int sumAssuredFromDB = Integer.parseInt(planInfo.get(1));
			if (sumAssuredFromDB > 0) {
				sumAssuredMax = sumAssuredFromDB;
			}
			minTerm = Integer.parseInt(planInfo.get(5));
			maxTerm = Integer.parseInt(planInfo.get(6));

			planName = planInfo.get(9);
			planType = planInfo.get(10);

			// Columns 11 and 12 become negative fractions; for example hd = 2 gives modeRebate[0]
			// = -0.02 and dhd = 1 gives modeRebate[1] = -0.01.
			double dhd = convertToDouble(planInfo.get(11));
			double hd = convertToDouble(planInfo.get(12));
			modeRebate = new double[4];
			modeRebate[0] = -hd / 100;
			modeRebate[1] = -dhd / 100;
			
			// Slots 2 and 3 are constants regardless of the row.
			modeRebate[2] = 0;
			modeRebate[3] = 0.05;

			// Each letter found anywhere in column 8, in any case, adds its mode names, and the
			// list follows the order of these checks rather than the order of the letters; for
			// example "qy" gives YEARLY, QUARTERLY.
			String modes = planInfo.get(8);
			ArrayList<String> modelist = new ArrayList<String>();
			if ((modes.toUpperCase()).contains("Y")) {
				modelist.add("YEARLY");
			}
			if ((modes.toUpperCase()).contains("H")) {
				modelist.add("HALF YEARLY");
			}
			if ((modes.toUpperCase()).contains("Q")) {
				modelist.add("QUARTERLY");
			}
			if ((modes.toUpperCase()).contains("M")) {
				modelist.add("MONTHLY");

			}
			// One letter adds two entries, so planModes can be longer than the number of letters.
			if ((modes.toUpperCase()).contains("P")) {
				modelist.add("MONTHLY (ECS)");
				modelist.add("SSS");
			}
			// Only the letter S adds SINGLE; the "SSS" entry above comes from P.
			if ((modes.toUpperCase()).contains("S")) {
				modelist.add("SINGLE");
			}

			// The sized array is passed so toArray fills it and returns a String[] rather than
			// Object[].
			planModes = new String[modelist.size()];
			planModes = modelist.toArray(planModes);
			// Column 13 holds two percentages separated by "/"; for example "3.09/1.545" gives
			// 0.0309 and 0.01545. Without a slash, indexOf returns -1 and substring throws, which
			// the catch below absorbs.
			String serviceTaxStr = planInfo.get(13);
			serviceTax = new double[2];
			serviceTax[0] = getDoubleValue(serviceTaxStr.substring(0,
					serviceTaxStr.indexOf("/"))) / 100;
			serviceTax[1] = getDoubleValue(serviceTaxStr
					.substring(serviceTaxStr.indexOf("/") + 1)) / 100;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the sum rebate for the model's plan, sum assured (truncated to int) and mode, then
	 * scales it down.
	 */
	private void setRebateValues() {
		RateDatabase.getInstance(context, dbPath);

		sumRebate = RateDatabase.getPlanRebate(
				planModel.getSumRebateTableName(), planModel.getPlanNo(),
				(int) planModel.getSumAssured(), planModel.getMode());
		// Division by 1000 turns the table value into a fraction of sum assured; for example 2
		// becomes 0.002.
		sumRebate = sumRebate / 1000;
	}

	/**
	 * Rider definitions are fetched for the model's plan number and copied into the DAB, TR and
	 * CIR fields.
	 */
	private void setRiderDefaultValues() {
		try {
			RateDatabase.getInstance(context, dbPath);
			planModel.getRiderDefTableName();

			Map<Integer, Map<Integer, String>> riderMap = RateDatabase
					.getRiderMap(planModel.getPlanNo());
			if (riderMap == null) {
				return;
			}
			// rider 1 = DAB, 2 = TR, 3 = CIR; columns keyed by index
			Map<Integer, String> riderDefMap;
			// An empty map skips that rider; a null entry throws, and the catch below then leaves
			// that rider and any later ones at zero.
			for (int i = 1; i <= 3; i++) {
				riderDefMap = riderMap.get(i);
				if (riderDefMap.isEmpty()) {
					continue;
				}
				switch (i) {
				case 1:
					DABMin = Integer.parseInt(riderDefMap.get(0));
					// Columns 0 to 4 share one meaning across all three riders; TR and CIR add
					// term limits in 5 and 6, and TR alone its multiple in 7.
					DABMax = Integer.parseInt(riderDefMap.get(1));
					DABAgeMin = Integer.parseInt(riderDefMap.get(2));
					DABAgeMax = Integer.parseInt(riderDefMap.get(3));
					DABAgeTerm = Integer.parseInt(riderDefMap.get(4));
					break;

				case 2:
					TRMin = Integer.parseInt(riderDefMap.get(0));
					TRMax = Integer.parseInt(riderDefMap.get(1));
					TRAgeMin = Integer.parseInt(riderDefMap.get(2));
					TRAgeMax = Integer.parseInt(riderDefMap.get(3));
					TRAgeTerm = Integer.parseInt(riderDefMap.get(4));
					TRMinTerm = Integer.parseInt(riderDefMap.get(5));
					TRMaxTerm = Integer.parseInt(riderDefMap.get(6));
					TRMultiple = Integer.parseInt(riderDefMap.get(7));
					break;

				case 3:
					CIRMin = Integer.parseInt(riderDefMap.get(0));
					CIRMax = Integer.parseInt(riderDefMap.get(1));
					CIRAgeMin = Integer.parseInt(riderDefMap.get(2));
					CIRAgeMax = Integer.parseInt(riderDefMap.get(3));
					CIRAgeTerm = Integer.parseInt(riderDefMap.get(4));
					CIRTermMin = Integer.parseInt(riderDefMap.get(5));
					CIRTermMax = Integer.parseInt(riderDefMap.get(6));
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	// Bonus Rate

	public int BRatePPF(int term, String planNo) {

		// Picks a bonus rate by plan number and, for most plans, by a term tier, reading tiered
		// values through bounsrate. A non-numeric planNo throws NumberFormatException, and an
		// empty string from bounsrate does the same at Integer.parseInt.
		switch (Integer.parseInt(planNo)) {

		// Flat rates: these plans ignore the term.
		case 2:
		case 5:
			return 70;

		case 136:
			return 60;

		case 159:

			return 75;

		case 162:
			if (term == 25) {
				// bounsrate matches "m" without regard to case, so "M" reads the m table.
				int brate = Integer.parseInt(bounsrate("M", "1"));
				return brate;
			} else if (term == 20) {
				int brate = Integer.parseInt(bounsrate("M", "2"));
				return brate;
			} else if ((term == 10) || (term == 15)) {
				int brate = Integer.parseInt(bounsrate("M", "3"));
				return brate;
			}
		case 167:
			if (term == 25) {
				// "R" and "r" both reach the R table through equalsIgnoreCase.
				int brate = Integer.parseInt(bounsrate("R", "1"));
				return brate;
			} else if (term == 20) {
				int brate = Integer.parseInt(bounsrate("R", "2"));
				return brate;
			} else if (term == 15 || term == 10) {
				int brate = Integer.parseInt(bounsrate("R", "3"));
				return brate;
			}
		case 168:
			// Term 20 meets this first test, so the next branch in practice covers only 16 to 19;
			// for example term 18 reads tier 2 of the j table.
			if (term >= 20) {
				int brate = Integer.parseInt(bounsrate("j", "1"));
				return brate;
			} else if ((term >= 16) && (term <= 20)) {
				int brate = Integer.parseInt(bounsrate("j", "2"));
				return brate;
			} else if ((term >= 11) && (term <= 15)) {
				int brate = Integer.parseInt(bounsrate("j", "3"));
				return brate;
			} else if ((term < 11)) {
				int brate = Integer.parseInt(bounsrate("j", "4"));
				return brate;
			}
		case 169:
			if (term >= 20) {
				int brate = Integer.parseInt(bounsrate("Q", "1"));
				return brate;
			} else if ((term >= 16) && (term <= 20)) {
				int brate = Integer.parseInt(bounsrate("Q", "2"));
				return brate;
			} else if ((term >= 11) && (term <= 15)) {
				int brate = Integer.parseInt(bounsrate("Q", "3"));
				return brate;
			} else if ((term < 11)) {
				int brate = Integer.parseInt(bounsrate("Q", "4"));
				return brate;
			}
		case 171:
			if (term == 5) {
				int brate = 50;
				return brate;
			} else if (term == 10) {
				int brate = 55;
				return brate;
			}
		case 178:
			if (term == 10) {
				int brate = Integer.parseInt(bounsrate("k", "3"));
				return brate;
			} else if (term == 15) {
				int brate = Integer.parseInt(bounsrate("k", "2"));
				return brate;
			} else if (term == 20) {
				int brate = Integer.parseInt(bounsrate("k", "1"));
				return brate;
			}
		case 184:
			if (term > 20) {
				int brate = Integer.parseInt(bounsrate("o", "1"));
				return brate;
			} else if ((term >= 16) && (term <= 20)) {
				int brate = Integer.parseInt(bounsrate("o", "2"));
				return brate;
			} else if ((term >= 11) && (term <= 15)) {
				int brate = Integer.parseInt(bounsrate("o", "3"));
				return brate;
			}
		case 185:
			if (term > 20) {
				int brate = Integer.parseInt(bounsrate("p", "1"));
				return brate;
			} else if ((term >= 16) && (term <= 20)) {
				int brate = Integer.parseInt(bounsrate("p", "2"));
				return brate;
			} else if ((term >= 11) && (term <= 15)) {
				int brate = Integer.parseInt(bounsrate("p", "3"));
				return brate;
			}
		case 186:
			if (term > 20) {
				int brate = Integer.parseInt(bounsrate("s", "1"));
				return brate;
			} else if ((term >= 16) && (term <= 20)) {
				int brate = Integer.parseInt(bounsrate("s", "2"));
				return brate;
			} else if ((term >= 10) && (term <= 15)) {
				int brate = Integer.parseInt(bounsrate("s", "3"));
				return brate;
			}
		case 192:
			if (term == 15) {
				int brate = Integer.parseInt(bounsrate("t", "1"));
				return brate;
			} else if (term == 20) {
				int brate = Integer.parseInt(bounsrate("t", "2"));
				return brate;
			}
		case 812:
		case 818:
			// The final else catches both terms above 20 and terms of 5 or less, so term 25 and
			// term 4 both read tier 1 of the Q table.
			if ((term > 5) && (term <= 10)) {
				int brate = Integer.parseInt(bounsrate("Q", "4"));
				return brate;
			} else if ((term >= 11) && (term <= 15)) {
				int brate = Integer.parseInt(bounsrate("Q", "3"));
				return brate;
			} else if ((term >= 16) && (term <= 20)) {
				int brate = Integer.parseInt(bounsrate("Q", "2"));
				return brate;
			} else {
				int brate = Integer.parseInt(bounsrate("Q", "1"));
				return brate;

			}
		case 149:
			if (term > 20) {
				int brate = Integer.parseInt(bounsrate("F", "1"));
				return brate;
			} else if ((term >= 16) && (term <= 20)) {
				int brate = Integer.parseInt(bounsrate("F", "2"));
				return brate;
			} else if ((term >= 10) && (term <= 15)) {
				int brate = Integer.parseInt(bounsrate("F", "3"));
				return brate;
			}
		case 147:
			if (term > 15) {
				int brate = Integer.parseInt(bounsrate("H", "1"));
				return brate;
			} else if ((term >= 11) && (term <= 15)) {
				int brate = Integer.parseInt(bounsrate("H", "2"));
				return brate;
			} else if ((term >= 6) && (term <= 10)) {
				int brate = Integer.parseInt(bounsrate("H", "3"));
				return brate;
			} else if ((term == 5)) {
				int brate = Integer.parseInt(bounsrate("H", "3"));
				return brate;
			}

		case 148:

			if (term > 15) {
				int brate = Integer.parseInt(bounsrate("I", "1"));
				return brate;
			} else if ((term >= 11) && (term <= 15)) {
				int brate = Integer.parseInt(bounsrate("I", "2"));
				return brate;

			} else if ((term >= 6) && (term <= 10)) {
				int brate = Integer.parseInt(bounsrate("I", "3"));
				return brate;
			} else if ((term == 5)) {
				int brate = Integer.parseInt(bounsrate("I", "3"));
				return brate;
			}
			// Fixed fallback for plan 148 when no tier matches, for example term 3.
			return 75;

		case 817:
			if (term <= 15) {
				int brate = Integer.parseInt(bounsrate("u", "1"));
				return brate;
			} else {
				if ((term >= 16) && (term <= 20)) {
					int brate = Integer.parseInt(bounsrate("u", "2"));
					return brate;
				} else if (term > 20) {
					int brate = Integer.parseInt(bounsrate("u", "3"));
					return brate;
				}
			}
		case 820:

			if (term == 25) {
				int brate = Integer.parseInt(bounsrate("k", "1"));
				return brate;
			} else if (term == 20) {
				int brate = Integer.parseInt(bounsrate("k", "2"));
				return brate;
			} else if ((term == 12) || (term == 15)) {
				int brate = Integer.parseInt(bounsrate("k", "3"));
				return brate;
			}
		case 821:

			if (term == 25) {
				int brate = Integer.parseInt(bounsrate("c", "1"));
				return brate;
			} else if (term == 20) {
				int brate = Integer.parseInt(bounsrate("c", "2"));
				return brate;
			} else if ((term == 12) || (term == 15)) {
				int brate = Integer.parseInt(bounsrate("c", "3"));
				return brate;
			}

		// Any plan number not listed in a case returns 0 here.
		default:
			return 0;

		case 830:
			if (term >= 20) {
				int brate = Integer.parseInt(bounsrate("m", "1"));
				return brate;
			} else if ((term >= 16) && (term <= 20)) {
				int brate = Integer.parseInt(bounsrate("m", "2"));
				return brate;
			} else if ((term >= 11) && (term <= 15)) {
				int brate = Integer.parseInt(bounsrate("m", "3"));
				return brate;
			} else if ((term < 11)) {
				// The m table has three tiers, so terms under 11 share tier 3 with 11 to 15.
				int brate = Integer.parseInt(bounsrate("m", "3"));
				return brate;
			}
		case 832:
			if (term >= 20) {
				int brate = Integer.parseInt(bounsrate("o", "1"));
				return brate;
			} else if ((term >= 16) && (term <= 20)) {
				int brate = Integer.parseInt(bounsrate("o", "2"));
				return brate;
			} else if ((term >= 11) && (term <= 15)) {
				int brate = Integer.parseInt(bounsrate("o", "3"));
				return brate;
			} else if ((term < 11)) {
				// The o table has three tiers, so terms under 11 share tier 3 with 11 to 15.
				int brate = Integer.parseInt(bounsrate("o", "3"));
				return brate;
			}
		case 836:
			if (term >= 20) {
				int brate = Integer.parseInt(bounsrate("r", "1"));
				return brate;
			} else if ((term >= 16) && (term <= 20)) {
				int brate = Integer.parseInt(bounsrate("r", "2"));
				return brate;
			} else if ((term >= 11) && (term <= 15)) {
				int brate = Integer.parseInt(bounsrate("r", "3"));
				return brate;
			} else if (term < 11) {
				// The r table has three tiers, so terms under 11 share tier 3 with 11 to 15.
				int brate = Integer.parseInt(bounsrate("r", "3"));
				return brate;
			}

		case 838:
			if (term >= 20) {
				int brate = Integer.parseInt(bounsrate("s", "1"));
				return brate;
			} else if ((term >= 16) && (term <= 20)) {
				int brate = Integer.parseInt(bounsrate("s", "2"));
				return brate;
			} else if ((term >= 11) && (term <= 15)) {
				int brate = Integer.parseInt(bounsrate("s", "3"));
				return brate;
			} else if (term < 11) {
				// The s table has three tiers, so terms under 11 share tier 3 with 11 to 15.
				int brate = Integer.parseInt(bounsrate("s", "3"));
				return brate;
			}
		case 14:
		case 41:
		case 90:
		case 91:
		case 102:
		case 103:
			// Example: plan 90 with term 18 reads bounsrate("b", "2"), the second column of the
			// first flagged row in the b table.
			if (term > 20) {
				int brate = Integer.parseInt(bounsrate("b", "1"));
				return brate;
			} else if ((term >= 16) && (term <= 20)) {
				int brate = Integer.parseInt(bounsrate("b", "2"));
				return brate;
			} else if ((term >= 11) && (term <= 15)) {
				int brate = Integer.parseInt(bounsrate("b", "3"));
				return brate;
			} else if ((term < 11)) {
				int brate = Integer.parseInt(bounsrate("b", "4"));
				return brate;
			}

		case 48:
		case 88:
		case 89:
			if (term > 20) {
				int brate = Integer.parseInt(bounsrate("e", "1"));
				return brate;
			}

			else if ((term >= 16) && (term <= 20)) {
				int brate = Integer.parseInt(bounsrate("e", "2"));
				return brate;
			} else if ((term == 5) || (term == 10) || (term == 15)) {
				int brate = Integer.parseInt(bounsrate("e", "3"));
				return brate;
			}
		case 75:
		case 93:
			// Plans 75 and 93 read the same c table and tiers as plan 821.
			if (term == 25) {
				int brate = Integer.parseInt(bounsrate("c", "1"));
				return brate;
			} else if (term == 20) {
				int brate = Integer.parseInt(bounsrate("c", "2"));
				return brate;
			} else if (term == 12 || term == 15) {
				int brate = Integer.parseInt(bounsrate("c", "3"));
				return brate;
			}
		case 106:
		case 107:
		case 108:
			if (term == 25) {
				int brate = Integer.parseInt(bounsrate("d", "1"));
				return brate;
			} else if (term == 20) {
				int brate = Integer.parseInt(bounsrate("d", "2"));
				return brate;
			} else if (term == 15) {
				int brate = Integer.parseInt(bounsrate("d", "3"));
				return brate;
			}
		case 133:
			if (term > 20) {
				int brate = Integer.parseInt(bounsrate("L", "1"));
				return brate;
			}

			else if ((term >= 16) && (term <= 20)) {
				int brate = Integer.parseInt(bounsrate("L", "2"));
				return brate;
			} else if ((term <= 15)) {
				int brate = Integer.parseInt(bounsrate("L", "3"));
				return brate;
			}

		case 815:

			if (term > 20) {
				int brate = Integer.parseInt(bounsrate("F", "1"));
				return brate;
			} else if ((term >= 16) && (term <= 20)) {
				int brate = Integer.parseInt(bounsrate("F", "2"));
				return brate;
			} else if ((term >= 11) && (term <= 15)) {
				int brate = Integer.parseInt(bounsrate("F", "3"));
				return brate;
			} else if ((term >= 6) && (term <= 10)) {
				// The F table has three tiers, so terms 5 to 10 share tier 3 with 11 to 15.
				int brate = Integer.parseInt(bounsrate("F", "3"));
				return brate;
			} else if ((term == 5)) {
				int brate = Integer.parseInt(bounsrate("F", "3"));
				return brate;
			}
			// Fixed fallback for plan 815 when term is below 5.
			return 60;

		}
	}

	/**
	 * Returns one cell from a BonusRates table chosen by letter: it scans rows for the first whose
	 * flag column equals "True" and returns column value minus one. The flag column index differs
	 * by table (2, 3 or 4), matching how many tiers each table holds. Returns "" for an unknown
	 * letter or tier.
	 */
	public String bounsrate(String strname, String value) {

		// A new BonusRates is created on every call, so nothing is cached between lookups.
		BonusRates bonus = new BonusRates();
		if (strname.equals("b")) {

			String myarray[][];
			myarray = bonus.getbRates();

			for (int m = 0; m < myarray.length; m++) {
				String pen = (myarray[m][4]);
				// The comparison is case-sensitive, so only the exact text "True" marks the active
				// row.
				if (pen.equals("True")) {
					if (value.equals("1")) {
						return myarray[m][0];
					} else if (value.equals("2")) {
						return myarray[m][1];
					} else if (value.equals("3")) {
						return myarray[m][2];
					} else if (value.equals("4")) {
						// The b table is one of the few with a fourth tier, which is why its flag
						// sits in column 4.
						return myarray[m][3];

					}

				}

			}
		} else if (strname.equals("u")) {
			String myarray[][];
			String pen;
			myarray = bonus.getuRates();

			for (int m = 0; m < myarray.length; m++) {
				pen = (myarray[m][3]);

				if (pen.equals("True")) {
					if (value.equals("1")) {
						return myarray[m][0];
					} else if (value.equals("2")) {
						return myarray[m][1];
					} else if (value.equals("3")) {
						return myarray[m][2];
					}

				}
			}

		} else if (strname.equals("c")) {
			String myarray[][];
			myarray = bonus.getcRates();
			String pen;
			for (int m = 0; m < myarray.length; m++) {
				pen = (myarray[m][4]);

				if (pen.equals("True")) {
					if (value.equals("1")) {
						return myarray[m][0];
					} else if (value.equals("2")) {
						return myarray[m][1];
					} else if (value.equals("3")) {
						return myarray[m][2];
					}

				}

			}
		} else if (strname.equals("d")) {
			String myarray[][];
			String pen;
			myarray = bonus.getdRates();

			for (int m = 0; m < myarray.length; m++) {
				pen = (myarray[m][3]);

				if (pen.equals("True")) {
					if (value.equals("1")) {
						return myarray[m][0];
					} else if (value.equals("2")) {
						return myarray[m][1];
					} else if (value.equals("3")) {
						return myarray[m][2];
					}

				}
			}

		} else if (strname.equals("e")) {
			String myarray[][];
			String pen;
			myarray = bonus.geteRates();

			for (int m = 0; m < myarray.length; m++) {
				pen = (myarray[m][3]);

				if (pen.equals("True")) {
					if (value.equals("1")) {
						return myarray[m][0];
					} else if (value.equals("2")) {
						return myarray[m][1];
					} else if (value.equals("3")) {
						return myarray[m][2];
					}

				}
			}

		} else if (strname.equals("F")) {
			String myarray[][];
			String pen;
			myarray = bonus.getfRates();

			for (int m = 0; m < myarray.length; m++) {
				pen = (myarray[m][3]);

				if (pen.equals("True")) {
					if (value.equals("1")) {
						return myarray[m][0];
					} else if (value.equals("2")) {
						return myarray[m][1];
					} else if (value.equals("3")) {
						return myarray[m][2];
					}

				}
			}

		} else if (strname.equals("H")) {
			String myarray[][];
			myarray = bonus.gethRates();
			String pen;

			for (int m = 0; m < myarray.length; m++) {
				pen = (myarray[m][4]);

				if (pen.equals("True")) {
					if (value.equals("1")) {
						return myarray[m][0];
					} else if (value.equals("2")) {
						return myarray[m][1];
					} else if (value.equals("3")) {
						return myarray[m][2];
					} else if (value.equals("4")) {
						return myarray[m][3];
					}

				}

			}
		} else if (strname.equals("I")) {
			String myarray[][];
			myarray = bonus.getiRates();
			String pen;

			for (int m = 0; m < myarray.length; m++) {
				pen = (myarray[m][4]);

				if (pen.equals("True")) {
					if (value.equals("1")) {
						return myarray[m][0];
					} else if (value.equals("2")) {
						return myarray[m][1];
					} else if (value.equals("3")) {
						return myarray[m][2];
					} else if (value.equals("4")) {
						return myarray[m][3];
					}

				}
			}

		} else if (strname.equals("n")) {
			String myarray[][];
			myarray = bonus.getnRates();
			String pen;

			for (int m = 0; m < myarray.length; m++) {
				// The n and t tables have two tiers, so their flag is column 2.
				pen = (myarray[m][2]);

				if (pen.equals("True")) {
					if (value.equals("1")) {
						return myarray[m][0];
					} else if (value.equals("2")) {
						return myarray[m][1];
					}

				}

			}
		} else if (strname.equalsIgnoreCase("m")) {
			String myarray[][];
			myarray = bonus.getmRates();
			String pen;

			for (int m = 0; m < myarray.length; m++) {
				pen = (myarray[m][3]);

				if (pen.equals("True")) {
					if (value.equals("1")) {
						return myarray[m][0];
					} else if (value.equals("2")) {
						return myarray[m][1];
					} else if (value.equals("3")) {
						return myarray[m][2];
					}

				}

			}

		} else if (strname.equals("j")) {
			String myarray[][];
			myarray = bonus.getjRates();
			String pen;

			for (int m = 0; m < myarray.length; m++) {
				pen = (myarray[m][4]);

				if (pen.equals("True")) {
					if (value.equals("1")) {
						return myarray[m][0];
					} else if (value.equals("2")) {
						return myarray[m][1];
					} else if (value.equals("3")) {
						return myarray[m][2];
					} else if (value.equals("4")) {
						return myarray[m][3];
					}

				}
			}

		} else if (strname.equals("k")) {
			String myarray[][];
			myarray = bonus.getkRates();
			String pen;

			for (int m = 0; m < myarray.length; m++) {
				pen = (myarray[m][3]);

				if (pen.equals("True")) {
					if (value.equals("1")) {
						return myarray[m][0];
					} else if (value.equals("2")) {
						return myarray[m][1];
					} else if (value.equals("3")) {
						return myarray[m][2];
					}

				}

			}

		} else if (strname.equals("L")) {
			String myarray[][];
			myarray = bonus.getlRates();

			String pen;
			for (int m = 0; m < myarray.length; m++) {
				pen = (myarray[m][3]);

				if (pen.equals("True")) {
					if (value.equals("1")) {
						return myarray[m][0];
					} else if (value.equals("2")) {
						return myarray[m][1];
					} else if (value.equals("3")) {
						return myarray[m][2];
					}

				}
			}

		}

		else if (strname.equals("o")) {
			String myarray[][];
			myarray = bonus.getoRates();
			String pen;

			for (int m = 0; m < myarray.length; m++) {
				pen = (myarray[m][3]);

				if (pen.equals("True")) {
					if (value.equals("1")) {
						return myarray[m][0];
					} else if (value.equals("2")) {
						return myarray[m][1];
					} else if (value.equals("3")) {
						return myarray[m][2];
					}

				}
			}

		} else if (strname.equals("p")) {
			String myarray[][];
			myarray = bonus.getpRates();
			String pen;

			for (int m = 0; m < myarray.length; m++) {
				pen = (myarray[m][3]);

				if (pen.equals("True")) {
					if (value.equals("1")) {
						return myarray[m][0];
					} else if (value.equals("2")) {
						return myarray[m][1];
					} else if (value.equals("3")) {
						return myarray[m][2];
					}

				}

			}
		} else if (strname.equals("Q")) {
			String myarray[][];
			myarray = bonus.getqRates();
			String pen;

			for (int m = 0; m < myarray.length; m++) {
				pen = (myarray[m][4]);

				if (pen.equals("True")) {
					if (value.equals("1")) {
						return myarray[m][0];
					} else if (value.equals("2")) {
						return myarray[m][1];
					} else if (value.equals("3")) {
						return myarray[m][2];
					} else if (value.equals("4")) {
						return myarray[m][3];
					}

				}
			}

		} else if (strname.equalsIgnoreCase("R")) {
			String myarray[][];
			myarray = bonus.getrRates();
			String pen;

			for (int m = 0; m < myarray.length; m++) {
				pen = (myarray[m][3]);

				if (pen.equals("True")) {
					if (value.equals("1")) {
						return myarray[m][0];
					} else if (value.equals("2")) {
						return myarray[m][1];
					} else if (value.equals("3")) {
						return myarray[m][2];

					}

				}

			}

		} else if (strname.equals("s")) {
			String myarray[][];
			myarray = bonus.getsRates();

			String pen;
			for (int m = 0; m < myarray.length; m++) {
				pen = (myarray[m][3]);

				if (pen.equals("True")) {
					if (value.equals("1")) {
						return myarray[m][0];
					} else if (value.equals("2")) {
						return myarray[m][1];
					} else if (value.equals("3")) {
						return myarray[m][2];
					}

				}

			}
		} else if (strname.equals("t")) {
			String myarray[][];
			myarray = bonus.gettRates();
			String pen;

			for (int m = 0; m < myarray.length; m++) {
				pen = (myarray[m][2]);

				if (pen.equals("True")) {
					if (value.equals("1")) {
						return myarray[m][0];
					} else if (value.equals("2")) {
						return myarray[m][1];
					}

				}
			}

		}

		// Reached when no table matches the letter, no row is flagged, or the tier is outside the
		// table's range.
		return "";
	}

	@Override
	public int getAgeMax() {
		return ageMax;
	}

	@Override
	public int getAgeMin() {
		return ageMin;
	}

	/**
	 * All three overloads share the one cache, so the first call decides the value until
	 * resetBonus; a later call with another planNo or term returns the earlier bonus.
	 */
	@Override
	public int getBonus() {
		if (bonus == Integer.MIN_VALUE) {
			bonus = BRatePPF(planModel.getTerm(), planModel.getPlanNo());
		}
		return bonus;
	}

	/**
	 * Uses the given plan number but the model's term, and only if the cache is empty.
	 */
	@Override
	public int getBonus(String planNo) {
		if (bonus == Integer.MIN_VALUE) {
			bonus = BRatePPF(planModel.getTerm(), planNo);
		}
		return bonus;
	}

	@Override
	public int getBonus(String planNo, int term) {
		if (bonus == Integer.MIN_VALUE) {
			bonus = BRatePPF(term, planNo);
		}
		return bonus;
	}

	@Override
	public int getCIRAgeMax() {
		return CIRAgeMax;
	}

	@Override
	public int getCIRAgeMin() {
		return CIRAgeMin;
	}

	@Override
	public int getCIRAgeTerm() {
		return CIRAgeTerm;
	}

	/**
	 * Caps the argument at CIRMax unless CIRMax is zero, where the argument passes through; for
	 * example CIRMax 500000 turns 800000 into 500000.
	 */
	@Override
	public long getCIRMax(long age) {
		if (CIRMax != 0 && age > CIRMax) {
			return CIRMax;
		} else {
			return age;
		}

	}

	@Override
	public int getCIRMin() {
		return CIRMin;
	}

	@Override
	public int getCIRTermMax() {
		return CIRTermMax;
	}

	@Override
	public int getCIRTermMin() {
		return CIRTermMin;
	}

	@Override
	public int getDABAgeMax() {
		return DABAgeMax;
	}

	@Override
	public int getDABAgeMin() {
		return DABAgeMin;
	}

	public int getDABAgeTerm() {
		return DABAgeTerm;
	}

	/**
	 * Caps the argument at DABMax with no zero check, so with no DAB row (DABMax 0) any positive
	 * input returns 0.
	 */
	@Override
	public long getDABMax(long sumAssured) {
		if (sumAssured > DABMax)
			sumAssured = DABMax;
		return sumAssured;
	}

	@Override
	public int getDABMin() {
		return DABMin;
	}

	@Override
	public int getDABMultiple() {
		return DABMultiple;
	}

	/**
	 * Loads the final bonus for the model's plan, term and FAB column once; like getBonus, both
	 * overloads share the cache until resetFab.
	 */
	@Override
	public int getFab() {
		if (fab == Integer.MIN_VALUE) {
			RateDatabase.getInstance(context, dbPath);
			fab = RateDatabase.getFinalBonus(planModel.getPlanNo(),
					String.valueOf(planModel.getTerm()),
					planModel.getFABColumn());
		}
		return fab;
	}

	@Override
	public int getFab(String planNo) {
		// Only the plan number comes from the argument; term and column still come from the model.
		if (fab == Integer.MIN_VALUE) {
			RateDatabase.getInstance(context, dbPath);
			fab = RateDatabase.getFinalBonus(planNo,
					String.valueOf(planModel.getTerm()),
					planModel.getFABColumn());
		}
		return fab;
	}

	@Override
	public int getMaxTerm() {
		return maxTerm;
	}

	@Override
	public int getMinTerm() {
		return minTerm;
	}

	/**
	 * Returns the array itself, so changes made by the caller are seen by later callers.
	 */
	@Override
	public double[] getModeRebate() {
		return modeRebate;
	}

	@Override
	public double[] getModeRebateCIR() {
		return modeRebateCIR;
	}

	@Override
	public String[] getPlanModes() {
		return planModes;
	}

	public String getPlanName() {
		return planName;
	}

	public String getPlanType() {
		return planType;
	}

	@Override
	public String[] getPpt() {
		return ppt;
	}

	@Override
	public double[] getServiceTax() {
		return serviceTax;
	}

	@Override
	public int getSumAssuredMax() {
		return sumAssuredMax;
	}

	@Override
	public int getSumAssuredMin() {
		return sumAssuredMin;
	}

	@Override
	public int getSumAssuredMultiple() {
		return sumAssuredMultiple;
	}

	/**
	 * Queries the database on every call, so a value set through setSumRebate is replaced here.
	 */
	@Override
	public double getSumRebate() {
		setRebateValues();
		return sumRebate;
	}

	/**
	 * Uses the flag-based rebate lookup, which does not take the payment mode into account.
	 */
	@Override
	public double getSumRebate(boolean nonBLE) {
		setRebateValues(nonBLE);
		return sumRebate;

	}

	@Override
	public double getSumRebate(boolean onlineFlag, int online) {
		return 0;
	}

	@Override
	public int getTRAgeMax() {
		return TRAgeMax;
	}

	@Override
	public int getTRAgeMin() {
		return TRAgeMin;
	}

	@Override
	public int getTRAgeTerm() {
		return TRAgeTerm;
	}

	/**
	 * Caps the argument at TRMax with no zero check, so with no TR row any positive input returns
	 * 0.
	 */
	@Override
	public long getTRMax(long sumAssured) {
		if (sumAssured > TRMax)
			sumAssured = TRMax;
		return sumAssured;
	}

	@Override
	public int getTRMin() {
		return TRMin;
	}

	@Override
	public int getTRMultiple() {
		return TRMultiple;
	}

	@Override
	public int getTRTermMax() {
		return TRMaxTerm;
	}

	@Override
	public int getTRTermMin() {
		return TRMinTerm;
	}

	@Override
	public String[] getTerms() {
		return terms;
	}

	/**
	 * Needed before getBonus can give a value for a changed plan or term.
	 */
	@Override
	public void resetBonus() {
		bonus = Integer.MIN_VALUE;
	}

	@Override
	public void resetFab() {
		fab = Integer.MIN_VALUE;
	}

	/**
	 * Plan 2 offers only the first term as its premium-paying term, which requires setTerms to
	 * have run first; otherwise getTerms() is null and this throws.
	 */
	@Override
	public void setPpt() {
		ArrayList<String> pptArray = new ArrayList<String>();
		int planno = Integer.parseInt(planModel.getPlanNo());
		if (planno == 2) {
			pptArray.add(getTerms()[0]);
			ppt = pptArray.toArray(new String[pptArray.size()]);
		} else if(planno == 5) {
			String planNo = "5";
			getPptFromDB(planNo);			
		}
		 else {
			getPptFromDB();
		}

	}

	@Override
	public void setPpt(String[] ppt) {
		this.ppt = ppt;
	}

	/**
	 * Same scaling as setRebateValues(); the flag chooses between rebate variants in the table.
	 */
	@Override
	public void setRebateValues(boolean nonBLE) {
		RateDatabase.getInstance(context, dbPath);
		String sumRebateTableName = planModel.getSumRebateTableName();
		String planNo = planModel.getPlanNo();
		int sumAssured = (int) planModel.getSumAssured();
		planModel.getMode();
		sumRebate = RateDatabase.getPlanRebateByFlag(sumRebateTableName,
				planNo, sumAssured, nonBLE);
		// For example a table value of 1.5 becomes 0.0015.
		sumRebate = sumRebate / 1000;
	}

	@Override
	public void setSumAssuredMin(int minSumAssured) {
	}

	/**
	 * The value lasts only until the next getSumRebate call, which recomputes it.
	 */
	@Override
	public void setSumRebate(double sumRebate2) {
		this.sumRebate = sumRebate2;
	}

	/**
	 * Only getTermsFromDB affects state here; the term options come from the model's age and mode
	 * at the time of the call.
	 */
	@Override
	public void setTerms() {
		ArrayList<String> termArray = new ArrayList<String>();
		int planNo = Integer.parseInt(planModel.getPlanNo());
		int age = planModel.getAge();
		getTermsFromDB();
	}

}
