/*
 * Supplies a plan's configured limits and rates to callers of the DefaultValues interface. The
 * constructor reads rider limits and then plan limits, payment modes, rebates and service tax from
 * the database through DBAdapter, and most getters return those stored fields. BRatePPF chooses a
 * bonus rate from the plan number and term, reading tiered rate tables through bounsrate. getBonus
 * and getFab keep their result in a field until resetBonus or resetFab clears it, while sum
 * rebates are fetched again on every getSumRebate call. setTerms must run before setPpt for plan
 * 2, because that branch reads the first loaded term.
 */
package bellatra;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

import norvorix.BonusRates;

import sellaren.IdeaMixConstants;
import sellaren.PlanModel;

import welsarel.DBAdapter;

public class ValuesPlan_14 implements DefaultValues {
	// Steps of the bonus rate chain in BRatePPF, in the order they are run
	private static final int STEP_R = 0;
	private static final int STEP_J = 1;
	private static final int STEP_Q = 2;
	private static final int STEP_FIXED = 3;
	private static final int STEP_K = 4;
	private static final int STEP_O = 5;
	private static final int STEP_P = 6;
	private static final int STEP_S = 7;
	private static final int STEP_T = 8;
	private static final int STEP_Q_BY_RANGE = 9;
	private static final int STEP_H = 10;
	private static final int STEP_I = 11;
	private static final int STEP_B = 12;
	private static final int STEP_E = 13;
	private static final int STEP_C = 14;
	private static final int STEP_D = 15;
	private static final int STEP_L = 16;
	private static final int STEP_F = 17;

	/**
	 * Every database call in this class goes through DBAdapter.getAdapter(context, dbPath), so
	 * both fields must be set before the constructor's loaders run.
	 */
	private Context context;
	private String dbPath;
	private PlanModel planModel;
	private int ageMin, ageMax;
	private int minTerm, maxTerm;
	private String[] planModes, terms;
	private double[] modeRebate, serviceTax;
	private String[] ppt;
	private int sumAssuredMin;
	/**
	 * This default cap stays in place when the plan table's MAX_SUM is 0 or negative.
	 */
	private int sumAssuredMax = 1999999999;
	/**
	 * Fixed here and never read from the database, unlike the age, term and sum limits.
	 */
	private int sumAssuredMultiple = 5000;
	/**
	 * DABMultiple keeps its initializer of 1, because setRiderDefaultValues loads no multiple for
	 * this rider.
	 */
	private int DABMax, DABMin, DABAgeMax, DABAgeMin, DABMultiple = 1,DABAgeTerm;
	private int TRMax, TRMin, TRAgeMax, TRAgeMin, TRAgeTerm, TRMaxTerm, TRMinTerm, TRMultiple;
	private int CIRMax, CIRMin, CIRAgeMax, CIRAgeMin, CIRTermMax, CIRTermMin,CIRAgeTerm;

	private int sumAssured = 0;
	/**
	 * Integer.MIN_VALUE marks bonus and fab as not yet computed; the getters fill them on first
	 * use and the reset methods restore the marker.
	 */
	private int bonus = Integer.MIN_VALUE, fab = Integer.MIN_VALUE;
	private String planName, planType;

	/**
	 * Fixed CIR mode adjustments that do not depend on the plan table: two discounts, a zero and a
	 * 0.05 loading.
	 */
	private double[] modeRebateCIR = {-.02, -.01, 0, .05};
	/**
	 * Double.MIN_VALUE is the smallest positive double, not a negative marker; it stays until a
	 * rebate is loaded or set.
	 */
	private double sumRebate = Double.MIN_VALUE;

	public ValuesPlan_14(Context context, String dbPath, PlanModel planModel) {
		this.context = context;
		this.dbPath = dbPath;
		this.planModel = planModel;
		setRiderDefaultValues();
		setPlanDefValues();
	}

	/**
	 * Any parse failure yields 0.0 without logging, including null input, for which
	 * Double.parseDouble throws. A missing rebate column therefore becomes a zero rebate.
	 */
	private double convertToDouble(String value) {
		double doubleValue = 0.0;
		try {
			doubleValue = Double.parseDouble(value);
		} catch (Exception e) {
		}
		return doubleValue;
	}

	/**
	 * Same parse as convertToDouble, but the exception message is logged under the tag "Exception"
	 * before 0.0 is returned.
	 */
	private double getDoubleValue(String value) {
		double doubleValue = 0.0;
		try {
			doubleValue = Double.parseDouble(value);
		} catch (Exception e) {
			Log.e("Exception", e.getMessage());
		}
		return doubleValue;
	}

	/**
	 * The lookup is keyed by plan number, age, term, premium table and mode, and its result
	 * replaces ppt.
	 */
	private void getPptFromDB() {
		ppt = DBAdapter.getAdapter(context, dbPath).getPPTValue(planModel.getPlanNo(), String.valueOf(planModel.getAge()), String.valueOf(planModel.getTerm()), planModel.getBPTableName(), planModel.getMode());
	}

	/**
	 * This variant drops the term and mode from the key; setPpt uses it for plan 5.
	 */
	private void getPptFromDB(String plan) {
		ppt = DBAdapter.getAdapter(context, dbPath).getPPTValue(plan, String.valueOf(planModel.getAge()), planModel.getBPTableName());
	}

	/**
	 * The lookup is keyed by plan number, age, premium table and mode, and its result replaces
	 * terms.
	 */
	private void getTermsFromDB() {
		terms = DBAdapter.getAdapter(context, dbPath).getTermValue(planModel.getPlanNo(), String.valueOf(planModel.getAge()), planModel.getBPTableName(),planModel.getMode());
	}

	/**
	 * A null defaults map leaves every field at its initial value. A missing key or an unparsable
	 * integer throws into the catch below, which ends the method, so fields assigned before the
	 * failure keep their new values and later ones stay unset.
	 */
	private void setPlanDefValues() {
		try {
			Map<Integer, String> planDefaults = DBAdapter.getAdapter(context, dbPath).getPlanDefaults(planModel.getPlanDefTableName(), planModel.getPlanNo());
			if (planDefaults != null) {
				ageMin = Integer.parseInt(planDefaults.get(IdeaMixConstants.MIN_AGE));
				ageMax = Integer.parseInt(planDefaults.get(IdeaMixConstants.MAX_AGE));
				sumAssuredMin = Integer.parseInt(planDefaults.get(IdeaMixConstants.MIN_SUM));

				// A MAX_SUM of 0 or less is treated as no limit, and the class-level cap is kept.
				int max = Integer.parseInt(planDefaults.get(IdeaMixConstants.MAX_SUM));
				if (max > 0) {
					sumAssuredMax = max;
				}

				minTerm = Integer.parseInt(planDefaults.get(IdeaMixConstants.MIN_TERM));
				maxTerm = Integer.parseInt(planDefaults.get(IdeaMixConstants.MAX_TERM));
				planName = planDefaults.get(IdeaMixConstants.PLAN_NAME);
				planType = planDefaults.get(IdeaMixConstants.PLAN_TYPE);

				double halfYearlyRebate = convertToDouble(planDefaults.get(IdeaMixConstants.H_REBATE));
				double yearlyRebate = convertToDouble(planDefaults.get(IdeaMixConstants.Y_REBATE));

				// The two rebate columns are percentages turned into negative fractions. For
				// example, Y_REBATE "3" and H_REBATE "1.5" give -0.03 and -0.015. Quarterly gets
				// no adjustment, and monthly always gets a 0.05 loading.
				modeRebate = new double[4];
				modeRebate[IdeaMixConstants.REBATE_MODE_YEARLY] = -yearlyRebate / 100;
				modeRebate[IdeaMixConstants.REBATE_MODE_HALFYEARLY] = -halfYearlyRebate / 100;
				modeRebate[IdeaMixConstants.REBATE_MODE_QUATERLY] = 0;
				modeRebate[IdeaMixConstants.REBATE_MODE_MONTHLY] = 0.05;

				// set plan modes array from Db retrieved String
				String mode = planDefaults.get(IdeaMixConstants.APPLICABLE_MODES);
				// Each letter is matched case-insensitively anywhere in the string, and entries
				// are added in the fixed order Y, H, Q, M, P, S. For example, "qy" gives YEARLY
				// then QUARTERLY, and a P adds both MONTHLY (ECS) and SSS.
				ArrayList<String> modeList = new ArrayList<>();
				if (mode.toUpperCase().contains("Y")) {
					modeList.add("YEARLY");
				}

				if (mode.toUpperCase().contains("H")) {
					modeList.add("HALF YEARLY");
				}

				if (mode.toUpperCase().contains("Q")) {
					modeList.add("QUARTERLY");
				}

				if (mode.toUpperCase().contains("M")) {
					modeList.add("MONTHLY");
				}

				if (mode.toUpperCase().contains("P")) {
					modeList.add("MONTHLY (ECS)");
					modeList.add("SSS");
				}
				if (mode.toUpperCase().contains("S")) {
					modeList.add("SINGLE");
				}

				planModes = new String[modeList.size()];
				planModes = modeList.toArray(planModes);

				// The value is split at its first slash into first-year and later-year
				// percentages, so "4.5/2.25" gives 0.045 and 0.0225. Without a slash, substring(0,
				// -1) throws, the catch ends the method, and serviceTax stays a two-element array
				// of zeros.
				String serviceTaxString = planDefaults.get(IdeaMixConstants.SERVICE_TAX);
				serviceTax = new double[2];
				serviceTax[IdeaMixConstants.SERVICE_TAX_FIRST] = getDoubleValue(serviceTaxString.substring(0, serviceTaxString.indexOf("/"))) / 100;
				serviceTax[IdeaMixConstants.SERVICE_TAX_SUBYEAR] = getDoubleValue(serviceTaxString.substring(serviceTaxString.indexOf("/") + 1)) / 100;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setRebateValues() {
		// The key is the plan, the sum assured narrowed to int, and the mode. The table value is
		// scaled down by 1000, so 2 becomes 0.002, and it replaces any value stored through
		// setSumRebate.
		this.sumRebate = DBAdapter.getAdapter(context, dbPath).getSumRebateValues(planModel.getSumRebateTableName(), planModel.getPlanNo(), (int) planModel.getSumAssured(), planModel.getMode());
		this.sumRebate = sumRebate / 1000;
	}

	@SuppressWarnings("unchecked")
	private void setRiderDefaultValues() {
		try {
			Map<Integer, Map<Integer, String>> riderDefaults = DBAdapter.getAdapter(context, dbPath).getRiderDefaults(planModel.getRiderDefTableName(), planModel.getPlanNo());
			if (riderDefaults != null) {
				Map<Integer, String> temp;
				for (int i = 1; i <= 3; i++) {
					temp = riderDefaults.get(i);
					if (!temp.isEmpty()) {
						switch (i) {
						case IdeaMixConstants.RIDER_DAB:
							DABMin = Integer.parseInt(temp.get(IdeaMixConstants.MIN_SUM));
							DABMax = Integer.parseInt(temp.get(IdeaMixConstants.MAX_SUM));
							DABAgeMin = Integer.parseInt(temp.get(IdeaMixConstants.MIN_AGE));
							DABAgeMax = Integer.parseInt(temp.get(IdeaMixConstants.MAX_AGE));
							DABAgeTerm = Integer.parseInt(temp.get(IdeaMixConstants.AGE_TERM));
							break;
						case IdeaMixConstants.RIDER_TERM:
							TRMin = Integer.parseInt(temp.get(IdeaMixConstants.MIN_SUM));
							TRMax = Integer.parseInt(temp.get(IdeaMixConstants.MAX_SUM));
							TRAgeMin = Integer.parseInt(temp.get(IdeaMixConstants.MIN_AGE));
							TRAgeMax = Integer.parseInt(temp.get(IdeaMixConstants.MAX_AGE));
							TRAgeTerm = Integer.parseInt(temp.get(IdeaMixConstants.AGE_TERM));
							TRMinTerm = Integer.parseInt(temp.get(IdeaMixConstants.MIN_TERM));
							TRMaxTerm = Integer.parseInt(temp.get(IdeaMixConstants.MAX_TERM));
							TRMultiple = Integer.parseInt(temp.get(IdeaMixConstants.MULTIPLES));
							break;
						case IdeaMixConstants.RIDER_CI:
							CIRMin = Integer.parseInt(temp.get(IdeaMixConstants.MIN_SUM));
							CIRMax = Integer.parseInt(temp.get(IdeaMixConstants.MAX_SUM));
							CIRAgeMin = Integer.parseInt(temp.get(IdeaMixConstants.MIN_AGE));
							CIRAgeMax = Integer.parseInt(temp.get(IdeaMixConstants.MAX_AGE));
							CIRAgeTerm = Integer.parseInt(temp.get(IdeaMixConstants.AGE_TERM));
							CIRTermMin = Integer.parseInt(temp.get(IdeaMixConstants.MIN_TERM));
							CIRTermMax = Integer.parseInt(temp.get(IdeaMixConstants.MAX_TERM));
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the bonus rate as an int. A non-numeric Plan, or a table lookup that returns an
	 * empty string, makes Integer.parseInt throw NumberFormatException.
	 */
	public int BRatePPF(int Term, String Plan) {
		// Each plan enters the chain of rate checks below at one step; the steps then
		// run in order from there until one of them returns a rate.
		int step;
		// Plans 2, 5, 136 and 159 return fixed rates without any table lookup, and any plan not
		// listed falls to default and gets 0.
		switch (Integer.parseInt(Plan)) {
		case 2:
		case 5:
			return 70;
		case 14:
		case 41:
		case 90:
		case 91:
		case 102:
		case 103:
			step = STEP_B;
			break;
		case 48:
		case 88:
		case 89:
			step = STEP_E;
			break;
		case 75:
		case 93:
			step = STEP_C;
			break;
		case 106:
		case 107:
		case 108:
			step = STEP_D;
			break;
		case 133:
			step = STEP_L;
			break;
		case 136:
			return 60;
		case 147:
			step = STEP_H;
			break;
		case 148:
			step = STEP_I;
			break;
		case 149:
			if (Term > 20) {
				return Integer.parseInt(bounsrate("F", "1"));
			}
			if (Term >= 16 && Term <= 20) {
				return Integer.parseInt(bounsrate("F", "2"));
			}
			if (Term >= 10 && Term <= 15) {
				return Integer.parseInt(bounsrate("F", "3"));
			}
			step = STEP_H;
			break;
		case 159:
			return 75;
		// The "M" code reads the m table, because bounsrate matches m without regard to case.
		// Other terms enter at R, which tests the same four terms and misses, so j decides: term
		// 18 gives j tier 2.
		case 162:
			if (Term == 25) {
				return Integer.parseInt(bounsrate("M", "1"));
			}
			if (Term == 20) {
				return Integer.parseInt(bounsrate("M", "2"));
			}
			if (Term == 10 || Term == 15) {
				return Integer.parseInt(bounsrate("M", "3"));
			}
			step = STEP_R;
			break;
		case 167:
			step = STEP_R;
			break;
		case 168:
			step = STEP_J;
			break;
		case 169:
			step = STEP_Q;
			break;
		case 171:
			step = STEP_FIXED;
			break;
		case 178:
			step = STEP_K;
			break;
		case 184:
			step = STEP_O;
			break;
		case 185:
			step = STEP_P;
			break;
		case 186:
			step = STEP_S;
			break;
		case 192:
			step = STEP_T;
			break;
		case 812:
		case 818:
			step = STEP_Q_BY_RANGE;
			break;
		case 815:
			step = STEP_F;
			break;
		case 817:
			// The u tiers split at 15 and 20, so term 18 gives u tier 2 and term 21 gives u tier
			// 3.
			if (Term <= 15) {
				return Integer.parseInt(bounsrate("u", "1"));
			}
			if (Term >= 16 && Term <= 20) {
				return Integer.parseInt(bounsrate("u", "2"));
			}
			if (Term > 20) {
				return Integer.parseInt(bounsrate("u", "3"));
			}
			// falls through
		case 820:
			// Plan 820 reads k tiers for terms 25, 20, 12 and 15, and any other term goes on to
			// the c checks. For example, term 10 misses c too and gets 0, the same result plan 821
			// gives for term 10.
			if (Term == 25) {
				return Integer.parseInt(bounsrate("k", "1"));
			}
			if (Term == 20) {
				return Integer.parseInt(bounsrate("k", "2"));
			}
			if (Term == 12 || Term == 15) {
				return Integer.parseInt(bounsrate("k", "3"));
			}
			// falls through
		case 821:
			if (Term == 25) {
				return Integer.parseInt(bounsrate("c", "1"));
			}
			if (Term == 20) {
				return Integer.parseInt(bounsrate("c", "2"));
			}
			if (Term == 12 || Term == 15) {
				return Integer.parseInt(bounsrate("c", "3"));
			}
			return 0;
		// Term >= 20 is tested first, so 20 takes tier 1 and the 16-20 check sees only 16 to 19.
		// The m table has three tiers, so terms under 11 share tier 3 with 11 to 15.
		case 830:
			if (Term >= 20) {
				return Integer.parseInt(bounsrate("m", "1"));
			}
			if (Term >= 16 && Term <= 20) {
				return Integer.parseInt(bounsrate("m", "2"));
			}
			if (Term >= 11 && Term <= 15) {
				return Integer.parseInt(bounsrate("m", "3"));
			}
			if (Term < 11) {
				return Integer.parseInt(bounsrate("m", "3"));
			}
			// falls through
		case 832:
			// These four ranges cover every int, so entry at 832 always returns within this case.
			// The o table has three tiers, so terms under 11 share tier 3 with 11 to 15.
			if (Term >= 20) {
				return Integer.parseInt(bounsrate("o", "1"));
			}
			if (Term >= 16 && Term <= 20) {
				return Integer.parseInt(bounsrate("o", "2"));
			}
			if (Term >= 11 && Term <= 15) {
				return Integer.parseInt(bounsrate("o", "3"));
			}
			if (Term < 11) {
				return Integer.parseInt(bounsrate("o", "3"));
			}
			// falls through
		case 836:
			// The r table has three tiers, so terms under 11 share tier 3 with 11 to 15.
			if (Term >= 20) {
				return Integer.parseInt(bounsrate("r", "1"));
			}
			if (Term >= 16 && Term <= 20) {
				return Integer.parseInt(bounsrate("r", "2"));
			}
			if (Term >= 11 && Term <= 15) {
				return Integer.parseInt(bounsrate("r", "3"));
			}
			if (Term < 11) {
				return Integer.parseInt(bounsrate("r", "3"));
			}
			// falls through
		case 838:
			// The s table has three tiers, so terms under 11 share tier 3 with 11 to 15.
			if (Term >= 20) {
				return Integer.parseInt(bounsrate("s", "1"));
			}
			if (Term >= 16 && Term <= 20) {
				return Integer.parseInt(bounsrate("s", "2"));
			}
			if (Term >= 11 && Term <= 15) {
				return Integer.parseInt(bounsrate("s", "3"));
			}
			if (Term < 11) {
				return Integer.parseInt(bounsrate("s", "3"));
			}
			step = STEP_B;
			break;
		default:
			return 0;
		}

		// The R block matches only the exact terms 25, 20, 10 and 15; any other term moves on to
		// the j checks.
		if (step <= STEP_R) {
			if (Term == 25) {
				return Integer.parseInt(bounsrate("R", "1"));
			}
			if (Term == 20) {
				return Integer.parseInt(bounsrate("R", "2"));
			}
			if (Term == 10 || Term == 15) {
				return Integer.parseInt(bounsrate("R", "3"));
			}
		}
		// These four ranges cover every int, so any entry at R or J returns here at the latest.
		// Term 20 takes tier 1 because the >= 20 test runs first, and only the j and Q tables use
		// a fourth tier, for terms under 11.
		if (step <= STEP_J) {
			if (Term >= 20) {
				return Integer.parseInt(bounsrate("j", "1"));
			}
			if (Term >= 16 && Term <= 20) {
				return Integer.parseInt(bounsrate("j", "2"));
			}
			if (Term >= 11 && Term <= 15) {
				return Integer.parseInt(bounsrate("j", "3"));
			}
			if (Term < 11) {
				return Integer.parseInt(bounsrate("j", "4"));
			}
		}
		// The Q ranges match j's, so plan 169 always returns in this block.
		if (step <= STEP_Q) {
			if (Term >= 20) {
				return Integer.parseInt(bounsrate("Q", "1"));
			}
			if (Term >= 16 && Term <= 20) {
				return Integer.parseInt(bounsrate("Q", "2"));
			}
			if (Term >= 11 && Term <= 15) {
				return Integer.parseInt(bounsrate("Q", "3"));
			}
			if (Term < 11) {
				return Integer.parseInt(bounsrate("Q", "4"));
			}
		}
		// Terms 5 and 10 get the fixed rates 50 and 55 with no table read. Other terms continue,
		// so plan 171 with term 15 gets k tier 2.
		if (step <= STEP_FIXED) {
			if (Term == 5) {
				return 50;
			}
			if (Term == 10) {
				return 55;
			}
		}
		// Ascending terms map to descending tiers: 10 gives tier 3 and 20 gives tier 1. Plan 171
		// has already returned 55 for term 10, so only plan 178 reads k tier 3 here.
		if (step <= STEP_K) {
			if (Term == 10) {
				return Integer.parseInt(bounsrate("k", "3"));
			}
			if (Term == 15) {
				return Integer.parseInt(bounsrate("k", "2"));
			}
			if (Term == 20) {
				return Integer.parseInt(bounsrate("k", "1"));
			}
		}
		// Here term 20 takes tier 2 because the first test is strictly > 20, unlike case 832 where
		// 20 is tier 1. Terms up to 10 move on, so plan 184 with term 10 ends at s tier 3.
		if (step <= STEP_O) {
			if (Term > 20) {
				return Integer.parseInt(bounsrate("o", "1"));
			}
			if (Term >= 16 && Term <= 20) {
				return Integer.parseInt(bounsrate("o", "2"));
			}
			if (Term >= 11 && Term <= 15) {
				return Integer.parseInt(bounsrate("o", "3"));
			}
		}
		if (step <= STEP_P) {
			if (Term > 20) {
				return Integer.parseInt(bounsrate("p", "1"));
			}
			if (Term >= 16 && Term <= 20) {
				return Integer.parseInt(bounsrate("p", "2"));
			}
			if (Term >= 11 && Term <= 15) {
				return Integer.parseInt(bounsrate("p", "3"));
			}
		}
		// The lower bound of 10, not 11, lets this block catch term 10, which the O and P blocks
		// pass over.
		if (step <= STEP_S) {
			if (Term > 20) {
				return Integer.parseInt(bounsrate("s", "1"));
			}
			if (Term >= 16 && Term <= 20) {
				return Integer.parseInt(bounsrate("s", "2"));
			}
			if (Term >= 10 && Term <= 15) {
				return Integer.parseInt(bounsrate("s", "3"));
			}
		}
		// Only terms 15 and 20 match here, so plan 192 with term 10 reaches the range check below
		// and gets Q tier 4.
		if (step <= STEP_T) {
			if (Term == 15) {
				return Integer.parseInt(bounsrate("t", "1"));
			}
			if (Term == 20) {
				return Integer.parseInt(bounsrate("t", "2"));
			}
		}
		// This always returns, so no entry at or before this step reaches H. Terms 6 to 10 take
		// tier 4, 11 to 15 tier 3 and 16 to 20 tier 2. Every other term, including 5 and below,
		// takes tier 1.
		if (step <= STEP_Q_BY_RANGE) {
			return Term > 5 && Term <= 10 ? Integer.parseInt(bounsrate("Q", "4"))
					: Term >= 11 && Term <= 15 ? Integer.parseInt(bounsrate("Q", "3"))
					: Term >= 16 && Term <= 20 ? Integer.parseInt(bounsrate("Q", "2"))
					: Integer.parseInt(bounsrate("Q", "1"));
		}
		if (step <= STEP_H) {
			if (Term > 15) {
				return Integer.parseInt(bounsrate("H", "1"));
			}
			if (Term >= 11 && Term <= 15) {
				return Integer.parseInt(bounsrate("H", "2"));
			}
			if (Term >= 6 && Term <= 10) {
				return Integer.parseInt(bounsrate("H", "3"));
			}
			if (Term == 5) {
				return Integer.parseInt(bounsrate("H", "3"));
			}
		}
		if (step <= STEP_I) {
			if (Term > 15) {
				return Integer.parseInt(bounsrate("I", "1"));
			}
			if (Term >= 11 && Term <= 15) {
				return Integer.parseInt(bounsrate("I", "2"));
			}
			if (Term >= 6 && Term <= 10) {
				return Integer.parseInt(bounsrate("I", "3"));
			}
			if (Term == 5) {
				return Integer.parseInt(bounsrate("I", "3"));
			}
			return 75;
		}
		// These ranges cover every int, so the B-entry plans always return here. Term 21 gives b
		// tier 1, while term 20 gives tier 2 because the first test is strictly > 20.
		if (step <= STEP_B) {
			if (Term > 20) {
				return Integer.parseInt(bounsrate("b", "1"));
			}
			if (Term >= 16 && Term <= 20) {
				return Integer.parseInt(bounsrate("b", "2"));
			}
			if (Term >= 11 && Term <= 15) {
				return Integer.parseInt(bounsrate("b", "3"));
			}
			if (Term < 11) {
				return Integer.parseInt(bounsrate("b", "4"));
			}
		}
		// Among terms up to 15, only 5, 10 and 15 match, so plan 48 with term 12 moves on and gets
		// c tier 3.
		if (step <= STEP_E) {
			if (Term > 20) {
				return Integer.parseInt(bounsrate("e", "1"));
			}
			if (Term >= 16 && Term <= 20) {
				return Integer.parseInt(bounsrate("e", "2"));
			}
			if (Term == 5 || Term == 10 || Term == 15) {
				return Integer.parseInt(bounsrate("e", "3"));
			}
		}
		if (step <= STEP_C) {
			if (Term == 25) {
				return Integer.parseInt(bounsrate("c", "1"));
			}
			if (Term == 20) {
				return Integer.parseInt(bounsrate("c", "2"));
			}
			if (Term == 12 || Term == 15) {
				return Integer.parseInt(bounsrate("c", "3"));
			}
		}
		// A miss here continues to L, so plan 106 with term 12 gets L tier 3.
		if (step <= STEP_D) {
			if (Term == 25) {
				return Integer.parseInt(bounsrate("d", "1"));
			}
			if (Term == 20) {
				return Integer.parseInt(bounsrate("d", "2"));
			}
			if (Term == 15) {
				return Integer.parseInt(bounsrate("d", "3"));
			}
		}
		// These three ranges cover every int, so every entry from E through L returns here at the
		// latest, and only plan 815 reaches the F checks below.
		if (step <= STEP_L) {
			if (Term > 20) {
				return Integer.parseInt(bounsrate("L", "1"));
			}
			if (Term >= 16 && Term <= 20) {
				return Integer.parseInt(bounsrate("L", "2"));
			}
			if (Term <= 15) {
				return Integer.parseInt(bounsrate("L", "3"));
			}
		}
		// For a plan entering here, terms below 5 fall to the fixed 60. The F table has three
		// tiers, so terms 5 to 10 share tier 3 with 11 to 15.
		if (Term > 20) {
			return Integer.parseInt(bounsrate("F", "1"));
		}
		if (Term >= 16 && Term <= 20) {
			return Integer.parseInt(bounsrate("F", "2"));
		}
		if (Term >= 11 && Term <= 15) {
			return Integer.parseInt(bounsrate("F", "3"));
		}
		if (Term >= 6 && Term <= 10) {
			return Integer.parseInt(bounsrate("F", "3"));
		}
		if (Term == 5) {
			return Integer.parseInt(bounsrate("F", "3"));
		}
		return 60;
	}

	/**
	 * Returns column tier-1 of the first row whose flag column holds "True". The flag column index
	 * differs per table, and codes other than m and R are matched case-sensitively. An unknown code, a tier the
	 * branch does not handle, or no flagged row gives the empty string. A new BonusRates is built
	 * on every call.
	 */
	public String bounsrate(String ProductCode, String TiernNo) {
		// The empty string is returned when the code, tier or flag finds no match, and BRatePPF's
		// parseInt then throws on it.
		String bounsrate = "";
		BonusRates objBonus = new BonusRates();

		// The b table has four tiers, with its flag in column 4.
		if (ProductCode.equals("b")) {
			String[][] brates = objBonus.getbRates();
			for (int i = 0; i < brates.length; i++) {
				if (brates[i][4].equals("True")) {
					if (TiernNo.equals("1")) {
						return brates[i][0];
					} else if (TiernNo.equals("2")) {
						return brates[i][1];
					} else if (TiernNo.equals("3")) {
						return brates[i][2];
					} else if (TiernNo.equals("4")) {
						return brates[i][3];
					}
				}
			}
		} else if (ProductCode.equals("u")) {
			// The u table has three tiers, with its flag in column 3.
			String[][] urates = objBonus.getuRates();
			for (int i = 0; i < urates.length; i++) {
				if (urates[i][3].equals("True")) {
					if (TiernNo.equals("1")) {
						return urates[i][0];
					} else if (TiernNo.equals("2")) {
						return urates[i][1];
					} else if (TiernNo.equals("3")) {
						return urates[i][2];
					}
				}
			}
		} else if (ProductCode.equals("c")) {
			String[][] crates = objBonus.getcRates();
			for (int i = 0; i < crates.length; i++) {
				if (crates[i][4].equals("True")) {
					if (TiernNo.equals("1")) {
						return crates[i][0];
					} else if (TiernNo.equals("2")) {
						return crates[i][1];
					} else if (TiernNo.equals("3")) {
						return crates[i][2];
					}
				}
			}
		} else if (ProductCode.equals("d")) {
			String[][] drates = objBonus.getdRates();
			for (int i = 0; i < drates.length; i++) {
				if (drates[i][3].equals("True")) {
					if (TiernNo.equals("1")) {
						return drates[i][0];
					} else if (TiernNo.equals("2")) {
						return drates[i][1];
					} else if (TiernNo.equals("3")) {
						return drates[i][2];
					}
				}
			}
		} else if (ProductCode.equals("e")) {
			String[][] erates = objBonus.geteRates();
			for (int i = 0; i < erates.length; i++) {
				if (erates[i][3].equals("True")) {
					if (TiernNo.equals("1")) {
						return erates[i][0];
					} else if (TiernNo.equals("2")) {
						return erates[i][1];
					} else if (TiernNo.equals("3")) {
						return erates[i][2];
					}
				}
			}
		} else if(ProductCode.equals("F")){
			String[][] fRates = objBonus.getfRates();
			for (int i = 0; i < fRates.length; i++) {
				if (fRates[i][3].equals("True")) {
					if (TiernNo.equals("1")) {
						return fRates[i][0];
					} else if (TiernNo.equals("2")) {
						return fRates[i][1];
					} else if (TiernNo.equals("3")) {
						return fRates[i][2];
					}
				}
			}
		} else if(ProductCode.equals("H")){
			String[][] HRates = objBonus.gethRates();
			for (int i = 0; i < HRates.length; i++) {
				if (HRates[i][4].equals("True")) {
					if (TiernNo.equals("1")) {
						return HRates[i][0];
					} else if (TiernNo.equals("2")) {
						return HRates[i][1];
					} else if (TiernNo.equals("3")) {
						return HRates[i][2];
					} else if (TiernNo.equals("4")) {
						return HRates[i][3];
					}
				}
			}
		} else if(ProductCode.equals("I")){
			String[][] iRates = objBonus.getiRates();
			for (int i = 0; i < iRates.length; i++) {
				if (iRates[i][4].equals("True")) {
					if (TiernNo.equals("1")) {
						return iRates[i][0];
					} else if (TiernNo.equals("2")) {
						return iRates[i][1];
					} else if (TiernNo.equals("3")) {
						return iRates[i][2];
					} else if (TiernNo.equals("4")) {
						return iRates[i][3];
					}
				}
			}
		} else if(ProductCode.equals("n")){
			// The n table has only two tiers, with its flag in column 2, so tier "3" finds
			// nothing.
			String[][] nRates = objBonus.getnRates();
			for (int i = 0; i < nRates.length; i++) {
				if (nRates[i][2].equals("True")) {
					if (TiernNo.equals("1")) {
						return nRates[i][0];
					} else if (TiernNo.equals("2")) {
						return nRates[i][1];
					}
				}
			}
		} else if(ProductCode.equalsIgnoreCase("m")){
			// The match ignores case, so plan 162's "M" code reads this table too.
			String[][] mRates = objBonus.getmRates();
			for (int i = 0; i < mRates.length; i++) {
				if (mRates[i][3].equals("True")) {
					if (TiernNo.equals("1")) {
						return mRates[i][0];
					} else if (TiernNo.equals("2")) {
						return mRates[i][1];
					} else if (TiernNo.equals("3")) {
						return mRates[i][2];
					}
				}
			}
		} else if(ProductCode.equals("j")){
			String[][] jRates = objBonus.getjRates();
			for (int i = 0; i < jRates.length; i++) {
				if (jRates[i][4].equals("True")) {
					if (TiernNo.equals("1")) {
						return jRates[i][0];
					} else if (TiernNo.equals("2")) {
						return jRates[i][1];
					} else if (TiernNo.equals("3")) {
						return jRates[i][2];
					} else if (TiernNo.equals("4")) {
						return jRates[i][3];
					}
				}
			}
		} else if(ProductCode.equals("k")){
			String[][] kRates = objBonus.getkRates();
			for (int i = 0; i < kRates.length; i++) {
				if (kRates[i][3].equals("True")) {
					if (TiernNo.equals("1")) {
						return kRates[i][0];
					} else if (TiernNo.equals("2")) {
						return kRates[i][1];
					} else if (TiernNo.equals("3")) {
						return kRates[i][2];
					}
				}
			}
		} else if(ProductCode.equals("L")){
			String[][] lRates = objBonus.getlRates();
			for (int i = 0; i < lRates.length; i++) {
				if (lRates[i][3].equals("True")) {
					if (TiernNo.equals("1")) {
						return lRates[i][0];
					} else if (TiernNo.equals("2")) {
						return lRates[i][1];
					} else if (TiernNo.equals("3")) {
						return lRates[i][2];
					}
				}
			}
		} else if(ProductCode.equals("o")){
			String[][] oRates = objBonus.getoRates();
			for (int i = 0; i < oRates.length; i++) {
				if (oRates[i][3].equals("True")) {
					if (TiernNo.equals("1")) {
						return oRates[i][0];
					} else if (TiernNo.equals("2")) {
						return oRates[i][1];
					} else if (TiernNo.equals("3")) {
						return oRates[i][2];
					}
				}
			}
		} else if(ProductCode.equals("p")){
			String[][] pRates = objBonus.getpRates();
			for (int i = 0; i < pRates.length; i++) {
				if (pRates[i][3].equals("True")) {
					if (TiernNo.equals("1")) {
						return pRates[i][0];
					} else if (TiernNo.equals("2")) {
						return pRates[i][1];
					} else if (TiernNo.equals("3")) {
						return pRates[i][2];
					}
				}
			}
		} else if(ProductCode.equals("Q")){
			String[][] qRates = objBonus.getqRates();
			for (int i = 0; i < qRates.length; i++) {
				if (qRates[i][4].equals("True")) {
					if (TiernNo.equals("1")) {
						return qRates[i][0];
					} else if (TiernNo.equals("2")) {
						return qRates[i][1];
					} else if (TiernNo.equals("3")) {
						return qRates[i][2];
					} else if (TiernNo.equals("4")) {
						return qRates[i][3];
					}
				}
			}
		} else if(ProductCode.equalsIgnoreCase("R")){
			// The match ignores case, so plan 836's "r" code reads this R table as well.
			String[][] rRates = objBonus.getrRates();
			for (int i = 0; i < rRates.length; i++) {
				if (rRates[i][3].equals("True")) {
					if (TiernNo.equals("1")) {
						return rRates[i][0];
					} else if (TiernNo.equals("2")) {
						return rRates[i][1];
					} else if (TiernNo.equals("3")) {
						return rRates[i][2];
					}
				}
			}
		} else if(ProductCode.equals("s")){
			String[][] sRates = objBonus.getsRates();
			for (int i = 0; i < sRates.length; i++) {
				if (sRates[i][3].equals("True")) {
					if (TiernNo.equals("1")) {
						return sRates[i][0];
					} else if (TiernNo.equals("2")) {
						return sRates[i][1];
					} else if (TiernNo.equals("3")) {
						return sRates[i][2];
					}
				}
			}
		} else if(ProductCode.equals("t")){
			// The t table has two tiers, with its flag in column 2, matching BRatePPF's T step,
			// which asks only for tiers 1 and 2.
			String[][] tRates = objBonus.gettRates();
			for (int i = 0; i < tRates.length; i++) {
				if (tRates[i][2].equals("True")) {
					if (TiernNo.equals("1")) {
						return tRates[i][0];
					} else if (TiernNo.equals("2")) {
						return tRates[i][1];
					} 
				}
			}
		}
		return bounsrate;
	}
	
	@Override
	public int getAgeMax() {
		return this.ageMax;
	}

	@Override
	public int getAgeMin() {
		return this.ageMin;
	}

	@Override
	public int getBonus() {
		// The first call computes the rate from the model's current term and plan and caches it.
		// Later calls return the cached value until resetBonus runs.
		if (bonus == Integer.MIN_VALUE) {
			bonus = BRatePPF(planModel.getTerm(), planModel.getPlanNo());
		}
		return bonus;
	}

	@Override
	public int getBonus(String planNo) {
		// All three getBonus overloads share one cached field, so planNo is only used when nothing
		// is cached. Calling getBonus("14") after getBonus() returns the first plan's rate.
		if (bonus == Integer.MIN_VALUE) {
			bonus = BRatePPF(planModel.getTerm(), planNo);
		}
		return bonus;
	}

	@Override
	public int getBonus(String planNo, int plantrm) {
		// Both arguments are ignored once a bonus is cached; for example, a call for plan 48 at
		// term 12 after one for plan 14 at term 25 returns plan 14's rate.
		if (bonus == Integer.MIN_VALUE) {
			bonus = BRatePPF(plantrm, planNo);
		}
		return bonus;
	}

	@Override
	public int getCIRAgeMax() {
		return this.CIRAgeMax;
	}

	@Override
	public int getCIRAgeMin() {
		return this.CIRAgeMin;
	}

	@Override
	public int getCIRAgeTerm() {
		return this.CIRAgeTerm;
	}
	
	@Override
	public long getCIRMax(long sumAssuredMax) {
		// A CIRMax of 0 means no rider cap. For example, CIRMax 500000 with sumAssuredMax 1000000
		// gives 500000, while CIRMax 0 gives 1000000.
		long cirMax = (CIRMax == 0 || sumAssuredMax <= CIRMax) ? sumAssuredMax
				: CIRMax;
		return cirMax;
	}

	@Override
	public int getCIRMin() {
		return this.CIRMin;
	}

	@Override
	public int getCIRTermMax() {
		return this.CIRTermMax;
	}

	@Override
	public int getCIRTermMin() {
		return this.CIRTermMin;
	}

	@Override
	public int getDABAgeMax() {
		return this.DABAgeMax;
	}

	@Override
	public int getDABAgeMin() {
		return this.DABAgeMin;
	}
	
	public int getDABAgeTerm(){
		return this.DABAgeTerm;
	}

	@Override
	public long getDABMax(long sumAssuredMax) {
		// There is no zero check here, unlike getCIRMax, so a DABMax of 0 gives 0 for any positive
		// sumAssuredMax.
		long dabMax = sumAssuredMax > this.DABMax ? this.DABMax
				: sumAssuredMax;
		return dabMax;
	}

	@Override
	public int getDABMin() {
		return this.DABMin;
	}

	@Override
	public int getDABMultiple() {
		return this.DABMultiple;
	}

	@Override
	public int getFab() {
		if (fab == Integer.MIN_VALUE) {
			// The value is read once, keyed by plan, the model's term and the FAB column. It is
			// then cached until resetFab runs.
			fab = DBAdapter.getAdapter(context, dbPath).getFABValue(planModel.getPlanNo(), String.valueOf(planModel.getTerm()), planModel.getFABColumn());
		}
		return fab;
	}

	@Override
	public int getFab(String planNo) {
		if (fab == Integer.MIN_VALUE) {
			// This shares the fab cache with getFab(), so planNo only matters when no value is
			// cached.
			fab = DBAdapter.getAdapter(context, dbPath).getFABValue(planNo, String.valueOf(planModel.getTerm()), planModel.getFABColumn());
		}
		return fab;
	}

	@Override
	public int getMaxTerm() {
		return this.maxTerm;
	}

	@Override
	public int getMinTerm() {
		return this.minTerm;
	}

	@Override
	public double[] getModeRebate() {
		return this.modeRebate;
	}

	@Override
	public double[] getModeRebateCIR() {
		return modeRebateCIR;
	}

	@Override
	public String[] getPlanModes() {
		return this.planModes;
	}

	public String getPlanName() {
		return this.planName;
	}

	public String getPlanType() {
		return this.planType;
	}

	@Override
	public String[] getPpt() {
		return this.ppt;
	}

	@Override
	public double[] getServiceTax() {
		return this.serviceTax;
	}

	@Override
	public int getSumAssuredMax() {
		return this.sumAssuredMax;
	}

	@Override
	public int getSumAssuredMin() {
		return this.sumAssuredMin;
	}

	@Override
	public int getSumAssuredMultiple() {
		return this.sumAssuredMultiple;
	}

	@Override
	public double getSumRebate() {
		// Each call queries the database again and overwrites sumRebate, so a value stored through
		// setSumRebate does not survive it.
		setRebateValues();
		return sumRebate;
	}

	@Override
	public double getSumRebate(boolean isSingle) {
		// Like getSumRebate(), this reloads and rescales by 1000 on every call, but it passes
		// isSingle through to the lookup.
		setRebateValues(isSingle);
		return sumRebate;
	}

	@Override
	public double getSumRebate(boolean isSingle, int mainComm) {
		return 0;
	}

	@Override
	public int getTRAgeMax() {
		return this.TRAgeMax;
	}

	@Override
	public int getTRAgeMin() {
		return this.TRAgeMin;
	}

	@Override
	public int getTRAgeTerm() {
		return this.TRAgeTerm;
	}

	@Override
	public long getTRMax(long sumAssuredMax) {
		// This works like getDABMax: the smaller of the two values wins, and a TRMax of 0 gives 0.
		long trMax = sumAssuredMax > this.TRMax ? this.TRMax : sumAssuredMax;
		return trMax;
	}

	@Override
	public int getTRMin() {
		return this.TRMin;
	}

	@Override
	public int getTRMultiple() {
		return this.TRMultiple;
	}

	@Override
	public int getTRTermMax() {
		return this.TRMaxTerm;
	}

	@Override
	public int getTRTermMin() {
		return this.TRMinTerm;
	}

	@Override
	public String[] getTerms() {
		return this.terms;
	}

	@Override
	public void resetBonus() {
		// Callers must reset after changing the plan or term, because every getBonus overload
		// returns the cached value until then.
		this.bonus = Integer.MIN_VALUE;
	}

	@Override
	public void resetFab() {
		// Callers must reset after changing the plan or term, because both getFab overloads return
		// the cached value until then.
		this.fab = Integer.MIN_VALUE;
	}

	@Override
	public void setPpt() {
		ArrayList<String> ppt = new ArrayList<>();
		// A non-numeric plan number makes parseInt throw NumberFormatException before any branch
		// runs.
		int plan = Integer.parseInt(planModel.getPlanNo());

		switch (plan) {
		case 2:
			// Plan 2's ppt is just its first term, so setTerms must have filled terms first. A
			// null array throws NullPointerException, and an empty one throws
			// ArrayIndexOutOfBoundsException.
			ppt.add(getTerms()[0]);
			this.ppt = ppt.toArray(new String[ppt.size()]);
			break;
		case 5:
			getPptFromDB("5");
			break;
		default:
			getPptFromDB();
			break;
		}
	}

	@Override
	public void setPpt(String[] ppt) {
		// The given array is stored as is and replaces any ppt loaded from the database.
		this.ppt = ppt;
	}

	@Override
	public void setRebateValues(boolean isSingle) {
		sumRebate = DBAdapter
				.getAdapter(context, dbPath).getSumRebateValues(
						planModel.getSumRebateTableName() ,
						planModel.getPlanNo(),
						(int) planModel.getSumAssured(),
						planModel.getMode(), isSingle);
		sumRebate /= 1000;
	}

	@Override
	public void setSumAssuredMin(int i) {
	}

	@Override
	public void setSumRebate(double sumRebate) {
		// The value holds only until the next getSumRebate call, which reloads it from the table.
		this.sumRebate = sumRebate;
	}

	@Override
	public void setTerms() {
		ArrayList<String> terms = new ArrayList<>();
		int plan = Integer.parseInt(planModel.getPlanNo());
		int age = planModel.getAge();
		// The terms array is replaced by the database lookup keyed on plan, age, table and mode.
		getTermsFromDB();
	}

}
