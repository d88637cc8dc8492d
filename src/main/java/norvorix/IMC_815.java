/*
 * Builds the year-by-year preview for one plan over 101 - age rows starting at the first premium
 * year, so the last row is at attained age 100; for example, age 30 gives 71 rows. Each row's risk
 * cover, accident cover, premiums, loan, surrender value and amount received are added into the
 * shared calendar-year map, summing into rows that other calculators already wrote. calculatePlan
 * loads the BIMData fields that the helpers read. getLoanValue caches the surrender value that the
 * row then uses. The term-year call to getAmountRecieved caches the settlement instalment that the
 * following years return. stopCalculating ends the loop early.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;
import util.MaturitySettelmentCalculator;

public class IMC_815 implements IMC {
	private List columnNames;
	private RateDatabase adapter;
	private int age;
	private int term;
	private double surrenderValue;
	private int encashmentYear;
	private int riskCoverNormal;
	private int sumAssured;
	private String FABColumn;
	private double advModeFactor = 1;
	private double advTFactor = 1;
	private int modeFactor = 1;
	private int fpYear;
	private ArrayList yearList;
	private int rcaPPT;
	private int ppt;
	/**
	 * Set by stopCalculating and checked at the start of each loop year.
	 */
	private boolean isStopped;
	double progress;
	private double incrementTerm;
	double mainProgress;
	private BIMData bimData;
	private int fab;
	private int bonus;
	private String dbPath;
	private Map linkedMap;
	private Context context;
	private PreviewModel previewModel;
	/**
	 * Settlement instalment computed in the maturity year and returned for each following
	 * settlement year.
	 */
	private int mSettelmentAmount;
	private int plan = 0;
	/**
	 * Number of settlement years; a value of 1 pays the whole maturity amount in the term year.
	 */
	private int stallmentYears;
	/**
	 * Static, so it is shared by every instance; calculatePlan sets it and resetIMC149DAB clears
	 * it.
	 */
	private static boolean isDABAdded = false;

	public IMC_815(Context c, String d, BIMData data,
			Map linkedMap) {
		this.context = c;
		this.dbPath = d;
		this.bimData = data;
		this.linkedMap = linkedMap;
	}

	@Override
	public void calculatePlan() {

		age = bimData.getAge();
		plan = bimData.getPlan();
		bonus = bimData.getBonus();
		ppt = bimData.getPpt();
		rcaPPT = ppt;
		int ageTerm = 101 - age;

		// Lower bound for the in-term branch of getSurrenderValue, which receives the 0-based year
		// index.
		if (plan == 162) {
			encashmentYear = 1;
		} else {
			encashmentYear = 2;
		}

		modeFactor = bimData.getModeFactor();
		fpYear = bimData.getYear(bimData.getDate());
		term = bimData.getTerm();
		stallmentYears = bimData.getSettelmentYears();
		MainActivity.postPlanUpdate(String.valueOf(plan), "0", "1" + "/"
				+ ageTerm);
		fab = bimData.getFab();
		sumAssured = bimData.getSumAssured();

		/********
		 * Initialize FAB.. Calculate FAB...
		 **************/
		FABColumn = getFABCount();

		/********* Check whether mode is single or not. ****************/

		boolean isSingle = bimData.getMode().equalsIgnoreCase("Single");
		if (bimData.getAdvPreYr() > 0 && !isSingle) {

			/** Get adv mode factor and tr mode factor **/
			adapter = RateDatabase.getInstance(context, dbPath);
			advModeFactor = adapter.getModeFactor(bimData.getMode(),
					String.valueOf(bimData.getAdvPreCount()));
			advTFactor = adapter.getTrModeFactor(bimData.getMode(),
					String.valueOf(12));

			/** Prepare year list **/
			if (bimData.isAdvPreContinuation())
				yearList = getPremiumYears(bimData.getAdvPreYr(),
						bimData.getAdvPreCount(), bimData.getPpt(), fpYear);
		}

		MainActivity.postPlanUpdate(String.valueOf(plan), "10", "1" + "/"
				+ ageTerm);
		// Spreads 90 points over ageTerm rows after the first 10, e.g. ageTerm 71 adds about 1.27
		// per row.
		incrementTerm = (double) 90 / ageTerm;
		progress = 0;
		// j runs from 0 to ageTerm - 1. Risk cover and premiums get the 1-based j + 1, while
		// getLoanValue and getAmountRecieved get j itself.
		for (int j = 0; j < ageTerm; j++) {
			if (isStopped)
				break;

			previewModel = new PreviewModel();

			/**
			 * check whether key exists on linkedMap or not if yes then get
			 * PreviewModel and sum new values.
			 */
			if (linkedMap.get(fpYear + j) != null) {
				previewModel = (PreviewModel) linkedMap.get(fpYear + j);
				riskCoverNormal = getRiskCoverNormal(j + 1, plan);

				// Must run before the surrender value is read at the setSurrenderValue call below.
				int loanValue = getLoanValue(j);
				int premium = getPremium(fpYear + j, j + 1);
				int normalAnnualPremium = getNormalAnnualPremium(j + 1);

				previewModel.setRiskCoverNormal(previewModel
						.getRiskCoverNormal() + riskCoverNormal);

				previewModel.setRiskCoverAccidential(previewModel
						.getRiskCoverAccidential()
						+ getRiskCoverAccidential(riskCoverNormal, (j + 1)));

				previewModel
						.setNormalAnnualPremium(normalAnnualPremium
								+ previewModel
										.getNormalAnnualPremium());

				previewModel.setPremium(premium
						+ previewModel.getPremium());

				previewModel.setLoanValue(previewModel.getLoanValue()
						+ loanValue);

				previewModel.setSurrenderValue((int) CustomMath.round(
						previewModel.getSurrenderValue() + surrenderValue, 0));
				// getAmountRecieved gets j, so its age + year test matches this row's age.
				previewModel.setAmountRecieved((int) (previewModel
						.getAmountRecieved() + getAmountRecieved(j)));
			}
			/**
			 * if key not exists then create new PreviewModel object and set
			 * values to it.
			 */
			else {
				previewModel = new PreviewModel();
				previewModel.setAge(age + j);
				previewModel.setYear(fpYear + j);
				linkedMap.put(fpYear + j, previewModel);

				riskCoverNormal = getRiskCoverNormal(j + 1, plan);
				int loanValue = getLoanValue(j);
				int premium = getPremium(fpYear + j, j + 1);
				int normalAnnualPremium = getNormalAnnualPremium(j + 1);

				previewModel.setRiskCoverNormal(riskCoverNormal);

				previewModel
						.setRiskCoverAccidential(getRiskCoverAccidential(
								previewModel.getRiskCoverNormal(), j + 1));

				previewModel.setNormalAnnualPremium(normalAnnualPremium);

				previewModel.setPremium(premium);

				previewModel.setLoanValue(loanValue);

				previewModel.setSurrenderValue((int) CustomMath.round(
						surrenderValue, 0));

				previewModel.setAmountRecieved((int) getAmountRecieved(j));
			}

			/**
			 * Update percentage for each year
			 */
			progress = incrementTerm * ((j + 1)) + 10;
			mainProgress = MainActivity.pendingCount
					+ (IdeaMixCalculator.incrementPlan * progress)
					/ 100;
			// Copied into finals so the posted runnable uses this iteration's values.
			final int termValue = (int) progress;
			final int planValue = (int) mainProgress;
			MainActivity.uiHandler.post(new Runnable() {
				@Override
				public void run() {
					MainActivity.termProgressBar.setProgress(termValue);
					MainActivity.planProgressBar.setProgress(planValue);
				}
			});
			MainActivity.postPlanUpdate(String.valueOf(plan),
					String.valueOf((int) progress), (j + 1) + "/" + ageTerm);
			MainActivity.postPlanProgress(String.valueOf((int) mainProgress),
					IdeaMixCalculator.calculatedPlans + "/"
							+ BIMData.getTotalPlans());
		}
		isDABAdded = true;

		// Null only when no row was processed by this instance, e.g. ageTerm of 0 or less, or a
		// stop before the first year; no totals are added then.
		if (previewModel == null)
			return;

		// Totals go to the last row processed; sumAssured / 1000 is integer division.
		previewModel.setTotalFab(previewModel.getTotalFab() + sumAssured
				/ 1000 * fab);
		previewModel.setTotalBonus(previewModel.getTotalBonus()
				+ sumAssured / 1000 * bonus * term);
		previewModel.setTotalSumAssured(previewModel.getTotalSumAssured()
				+ bimData.getSumAssured());

	}

	/**
	 * Same year list as the other calculators: years up to advPreYr, then steps of advPreCount.
	 */
	private ArrayList getPremiumYears(int advPreYr, int advPreCount, int ppt,
			int fpYear) {
		ArrayList yearList = new ArrayList<Integer>();
		for (int i = fpYear; i <= fpYear + ppt; i++) {
			if (i < advPreYr) {
				yearList.add(i);
			} else if (i == advPreYr) {
				yearList.add(i);
			} else {
				i = i + advPreCount - 1;
				yearList.add(i);
			}
		}
		return yearList;
	}

	/*
	 * Calculated by adding the normal risk cover and the sum assured on
	 * death by accident, if any.
	 */
	private int getRiskCoverAccidential(int riskCover, int year) {
		if (bimData.getDabAgeMax() > 0) {
			/* Check person for age below dabAgeMax & for Term below rcaPPT */
			if ((age + year <= bimData.getDabAgeMax())
					&& (year <= rcaPPT)) {
				riskCover += bimData.getSumDAB();
			}
		} else if (year <= rcaPPT) {
			riskCover += bimData.getSumDAB();
		}
		return riskCover;
	}

	private String getFABCount() {
		if (sumAssured <= 25000) {
			FABColumn = "FAB1";
		} else if (sumAssured >= 25001 && sumAssured <= 50000) {
			FABColumn = "FAB2";
		} else if (sumAssured >= 50001 && sumAssured <= 199999) {
			FABColumn = "FAB3";
		} else if (sumAssured >= 200000) {
			FABColumn = "FAB4";
		}
		return FABColumn;
	}

	/**
	 * Risk cover for the given policy year; after the term it is the sum
	 * assured.
	 */
	private int getRiskCoverNormal(int year, int plan) {
		// Past the term, the cover is just the sum assured. Otherwise it is the largest of 1.25
		// times the sum assured, 10 basic premiums and 1.05 times the premiums so far, plus
		// accrued bonus, the TR sum and a final-bonus part. Example: sum 100000, premium 5000 and
		// year 10 give max(125000, 50000, 52500) = 125000.
		double FABBonus = 0;

		if (year > term) {
			return sumAssured;
		} else if (year == term) {
			FABBonus = sumAssured / 1000.0 * fab;
		} else if (year >= 15) {
			// The final-bonus rate from year 15 on is read per thousand using FABColumn, so
			// getFABCount must have run first.
			adapter = RateDatabase.getInstance(context, dbPath);
			FABBonus = (adapter.getFinalBonus(
					String.valueOf(bimData.getPlan()),
					String.valueOf(year), FABColumn) * (sumAssured / 1000.0));

		}

		double number1 = sumAssured * 1.25;
		double number2 = bimData.getBasicPremium() * 10.0;
		double number3 = 1.05 * (bimData.getBasicPremium() * (year));

		if (number1 > number2)
			number2 = number1;
		if (number2 < number3)
			number2 = number3;

		LicenseChecker.getInstance(context, "Data", null);

		// The license result selects the formula: when the check is not allowed, the final-bonus
		// part is multiplied by year - 5.
		if (!LicenseChecker.isAllowed())
			return ((int) CustomMath.round(
					FABBonus * (year - 5) + (number2 + sumAssured * (double) bonus
							/ 1000 * (year)) + bimData.getSumTR(), 0));
		else
			return (int) CustomMath.round(
					FABBonus + (number2 + sumAssured * (double) bonus / 1000 * (year))
							+ bimData.getSumTR(), 0);
	}

	private long getAmountRecieved(int year) {
		long amount = 0;

		// Checked first, so at attained age 100 the sum assured is paid even in a term or
		// settlement year.
		if ((age + year) == 100) {
			/*
			 * At age 100 the sum assured is paid.
			 */
			amount =sumAssured;

		} else if (bimData.getTerm() < year) {
			/*
			 * If settlement years are more than one and is between 1st year
			 * after maturity and maturity year - stallmentYears
			 */
			if (stallmentYears > 1
					&& (bimData.getTerm() + stallmentYears - 1) >= year) {
				// Returns the instalment cached in the term year; this relies on the term year
				// having been processed earlier in the same run.
				return mSettelmentAmount;
			}
		} else if (bimData.getTerm() == year) {

			/*
			 * If stallment years is one that is Settlement At Maturity
			 */
			if (stallmentYears == 1) {
				// Maturity is the sum assured plus yearly bonus plus FAB, each per thousand; e.g.
				// 100000, bonus 40, year 20 and fab 50 give 100000 + 80000 + 5000 = 185000.
				amount = sumAssured
						+ (sumAssured * bimData.getBonus() / 1000)
						* year + ((long) sumAssured * fab / 1000);
			}

			/*
			 * If settlement years are more than one and is maturity year then
			 * calculate settle amount
			 */
			else if (stallmentYears > 1) {
				long tmpMaturity = sumAssured
						+ (sumAssured * bimData.getBonus() / 1000)
						* year + ((long) sumAssured * fab / 1000);
				// The maturity amount is spread over stallmentYears, and the rounded instalment is
				// kept for the later settlement years.
				mSettelmentAmount = Math.round(new MaturitySettelmentCalculator(
						context).getSettelmentAmount((int) tmpMaturity,
						stallmentYears));

				return mSettelmentAmount;
			}
		}
		return amount;
	}

	/**
	 * function to get loan amount
	 */
	private int getLoanValue(int year) {
		surrenderValue = getSurrenderValue(year);
		return (int) CustomMath.round((surrenderValue * 90) / 100, 0);
	}

	/**
	 * function to get surrender value get value from surrender value table for
	 * year basis
	 */
	private double getSurrenderValue(int year) {
		// In-term years from encashmentYear to ppt - 1 take the paid-up share plus the bonus so
		// far, times the SV rate percent. Example: sum 100000, ppt 20, year 5 and bonus 40 give
		// 25000 + 20000 = 45000 before the rate.
		if (year >= encashmentYear && year < ppt)
		{
			double surVal = ((year <= ppt) ? year : ppt) * (double) sumAssured
					/ ppt;
			RateDatabase.getInstance(context, dbPath);
			double sv = RateDatabase.getRateByTermAndPpt(year, ppt, "SV");
			return ((surVal + (sumAssured * bonus / 1000 * year)) * sv / 100);
		}

		else if (year >= ppt) {
			// For paid up SV bonus is not considered.
			int attainAge = (int) (bimData.getAge() + year);
			RateDatabase.getInstance(context, dbPath);
			double sv = RateDatabase.getColumnValue("d06", "SurVal2a", attainAge);
			return (sumAssured * sv) / 100;
		}
		return 0;
	}

	/**
	 * NORMAL ANNUAL PORTION = PREMIUM(P)+PAYMENT FREQUENCY(F)+ SERVICE TAX in
	 * YEAR 1 (S1) IN LATER YEARS (S2) NORMAL ANNUAL PREMIUM =P*(1+(S1 or S2))
	 */
	private int getNormalAnnualPremium(int year) {

		// Basic plus DAB premium up to ppt, else 0. Service tax then uses the first rate in year 1
		// and the second rate afterwards, e.g. 10000 at 0.045 gives 10450.
		int premium = 0;
		if (year <= ppt) {
			premium = (int) bimData.getBasicPremium()
					+ (int) bimData.getDabPremium();
		}
		if (year < 2) {
			premium = (int) Math.round(premium
					+ (bimData.getServiceTax()[0] * premium));
		} else {
			premium = (int) Math.round(premium
					+ (bimData.getServiceTax()[1] * premium));
		}
		return (premium * modeFactor);
	}

	/**
	 * It will get Premium value.
	 *
	 * @param jYear
	 *            - calendar year
	 * @param dYear
	 *            - policy year
	 */

	private int getPremium(int jYear, int dYear) {
		// Same calculation as getNormalAnnualPremium, driven by the policy year dYear.
		int premium = 0;
		if (dYear <= ppt) {
			premium = (int) bimData.getBasicPremium()
					+ (int) bimData.getDabPremium();
		}
		if (dYear < 2) {
			premium = (int) Math.round(premium
					+ (bimData.getServiceTax()[0] * premium));
		} else {
			premium = (int) Math.round(premium
					+ (bimData.getServiceTax()[1] * premium));
		}
		return premium * modeFactor;
	}

	/**
	 * Not used by this calculator; returns null.
	 */
	@Override
	public List getColumnNames() {
		return null;
	}

	/**
	 * Clears the static flag shared by every instance.
	 */
	public static void resetIMC149DAB() {
		isDABAdded = false;
	}

	@Override
	public void stopCalculating() {
		// The loop checks this only at the start of each year, so the current year finishes first.
		isStopped = true;

	}
}
