/*
 * Projects one plan year by year into a map of PreviewModel rows keyed by calendar year (start
 * year plus policy year), with normal and accidental risk cover. calculatePlan copies its inputs
 * from BIMData and loads advance-premium factors when an advance year is set and the mode is not
 * single. It then fills or adds to the row for each of term + 1 years using the per-year helpers.
 * Those helpers share mutable fields: loanValueForYear and surrenderBaseForYear overwrite
 * surrenderBase, amountReceivedForYear sets riderPremium and accumulates totalMaturity, and
 * accountPremiumForYear may replace advFactor, so their call order matters. Progress goes to
 * MainActivity after each year, and unless stopped the plan's totals are added to the row of the
 * final year.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;

public final class DabPlanProjector implements IMC {
	private int bonus;
	private int fab;
	private int sumAssured;
	private int term;
	private int startYear;
	private String fabBand;
	private int riskCover;
	/**
	 * Set only by amountReceivedForYear to the periodic payout and subtracted in
	 * surrenderBaseForYear. calculatePlan clears it at the start of each year.
	 */
	private int riderPremium;
	private int annualPremium = 0;
	/**
	 * Running sum of the periodic 15% payouts in this run, added to the final row's total
	 * maturity.
	 */
	private int totalMaturity;
	/**
	 * Scratch value overwritten by both surrenderBaseForYear and loanValueForYear and read right
	 * after each call.
	 */
	private double surrenderBase;
	/**
	 * Package-visible so DabPlanProgressTask can read it. It is 10 after setup and rises to 100
	 * after the last year.
	 */
	double progressValue;
	/**
	 * Written by DabPlanProgressTask when the UI handler runs it, and read here when reporting
	 * overall progress.
	 */
	double progressPercent;
	private double yearStep;
	private int age;
	private int modeFactor = 1;

	private int plan = 0;
	private BIMData bimData;
	private boolean stopped;
	/**
	 * Raw map from calendar year (boxed Integer) to PreviewModel. Rows already present are added
	 * to, not replaced.
	 */
	private Map previewCache;
	private PreviewModel currentPreview;
	private Context context;
	private String advPreKey;
	private RateDatabase advPremiumFactors;
	/**
	 * Both default to 1.0 until calculatePlan loads factors. advFactor can be replaced with a
	 * shorter-count factor near the end of the premium term, and it keeps that value for later
	 * years.
	 */
	private double advFactor = 1.0D, advFactorAnnual = 1.0D;
	/**
	 * Calendar years in which an advance-continuation premium is due. It is built only when
	 * continuation is on.
	 */
	private ArrayList advPreYears;
	private int planFactor;
	private float taxRate;
	private int ppt;
	private int premiumTerm;

	public DabPlanProjector(Context context, String advPreKey, BIMData bimData,
			Map previewCache) {
		this.context = context;
		this.advPreKey = advPreKey;
		this.bimData = bimData;
		this.previewCache = previewCache;
	}

	/**
	 * Year 0 gives 70% of the basic premium, and any later year gives 90% less the current
	 * riderPremium. For example, a basic premium of 10000 gives 7000, then 9000 when riderPremium
	 * is 0. Negative indexes give 0.
	 */
	private double surrenderBaseForYear(int currentYearIndex) {
		surrenderBase = 0;
		if (currentYearIndex == 0)
			surrenderBase = (bimData.getBasicPremium() * 70) / 100;
		else if (currentYearIndex > 0) {
			surrenderBase = (bimData.getBasicPremium() * 90) / 100;
			surrenderBase -= riderPremium;
		}

		return surrenderBase;
	}

	/**
	 * Takes the 1-based policy year. Years 1 to 5 cover sumAssured, years 6 to term add loyalty
	 * per thousand, and later years give 0. With sumAssured 100000 and loyalty 50, year 6 gives
	 * 105000, and the loop's last call, for year term + 1, returns 0.
	 */
	private int riskCoverForYear(int currentYearIndex) {
		int value = 0;

		if (currentYearIndex < 6) {
			value = sumAssured;
		} else if (currentYearIndex > 5 && currentYearIndex < this.term + 1) {
			value = (int) (sumAssured + (sumAssured * (bimData.getLoyality() / 1000.0)));
		}
		return value;
	}

	/**
	 * Adds sumDAB while the year is within premiumTerm and, when a maximum age is set, age plus
	 * year does not exceed it. For example, age 40 with maximum 60 keeps sumDAB through year 20
	 * only.
	 */
	private int riskCoverAccidentalForYear(int riskCover, int currentYearIndex) {
		int value = riskCover;

		if (bimData.getDabAgeMax() > 0) {
			if (age + currentYearIndex <= bimData.getDabAgeMax()
					&& currentYearIndex <= premiumTerm) {
				value += bimData.getSumDAB();
			}
		} else {
			if (currentYearIndex <= premiumTerm) {
				value += bimData.getSumDAB();
			}
		}

		return value;
	}

	/**
	 * Within ppt it charges the total premium, less getDabPremium() once age plus year passes the
	 * maximum age, or passes 70 when no maximum is set. After ppt it gives 0, and the result is
	 * scaled by modeFactor.
	 */
	private int premiumForYear(int currentYearIndex) {
		int amount = 0;
		if (currentYearIndex <= ppt) {
			amount = bimData.getTotalPremium();
			if (bimData.getDabAgeMax() > 0) {
				if (age + currentYearIndex > bimData.getDabAgeMax())
					amount = bimData.getTotalPremium()
							- bimData.getDabPremium();
			} else if (age + currentYearIndex > 70)
				amount = bimData.getTotalPremium() - bimData.getDabPremium();
		}
		return amount * modeFactor;
	}

	/**
	 * currentYearIndex is a calendar year, compared with advPreYr and advPreYears, while
	 * currentYear is the 1-based policy year checked against ppt. It starts from the same
	 * age-adjusted premium as premiumForYear.
	 */
	private int accountPremiumForYear(int currentYearIndex, int currentYear) {
		int amount = 0;

		if (currentYear > ppt)
			amount = 0;
		else {
			amount = bimData.getTotalPremium();
			if (bimData.getDabAgeMax() > 0) {
				if (age + currentYear > bimData.getDabAgeMax())
					amount = bimData.getTotalPremium()
							- bimData.getDabPremium();
			} else if (age + currentYear > 70)
				amount = bimData.getTotalPremium() - bimData.getDabPremium();

			if (bimData.getAdvPreYr() > 0) {
				int advYr = bimData.getAdvPreYr();

				int count = bimData.getAdvPreCount();
				if (bimData.isAdvPreContinuation()) {
					// In continuation mode, years missing from advPreYears pay nothing. The list
					// holds boxed Integers, so contains matches on value.
					if (!advPreYears.contains(currentYearIndex))
						amount = 0;
					else {
						if (currentYearIndex < advYr) {
							amount = bimData.getTotalPremium();
						} else if (currentYearIndex == advYr) {
							// The advance year pays its own premium plus amount × advFactor ×
							// advFactorAnnual, rounded to whole units.
							int accountPrem = (int) CustomMath.round(
									amount + amount * advFactor
											* advFactorAnnual, 0);
							amount = accountPrem;
						} else if (currentYearIndex > advYr) {
							// Shortens the count so it stops at the last premium year, startYear +
							// ppt - 1. With startYear 2020, ppt 10 and count 3, year 2028 gives
							// 2031, which is not below 2029, so advCount is 1 and the factor for
							// count 1 is loaded.
							int advCount = (count + currentYearIndex) < (startYear
									+ ppt - 1) ? count
									: (startYear + ppt - 1 - currentYearIndex);
							if (advCount < count)
								advFactor = advPremiumFactors.getModeFactor(
										bimData.getMode(), String.valueOf(advCount));
							int accountPrem = (int) CustomMath.round(amount
									* advFactor * advFactorAnnual, 0);
							amount = accountPrem;
						} else {
							amount = 0;
						}
					}
				} else {
					// Without continuation, years before advYr are reset to getTotalPremium().
					if (currentYearIndex < advYr) {
						amount = bimData.getTotalPremium();

					} else if (currentYearIndex == advYr) {
						int advCount = (count + currentYearIndex) < (startYear + ppt - 1) ? count
								: (startYear + ppt - 1 - currentYearIndex);
						if (advCount < count)
							advFactor = advPremiumFactors.getModeFactor(
									bimData.getMode(), String.valueOf(advCount));
						int accountPrem = (int) CustomMath.round(amount
								+ amount * advFactor * advFactorAnnual, 0);
						amount = accountPrem;
					} else if (currentYearIndex > advYr
							&& currentYearIndex <= advYr + count) {

						// Nothing is charged for the count years after advYr, and years beyond
						// that keep the ordinary amount.
						amount = 0;
					} else if (currentYearIndex <= advYr + count) {
						amount = 0;
					}

				}
			}

		}
		return amount * modeFactor;
	}

	/**
	 * Takes the 0-based index. The final year pays the basic premium plus loyalty per thousand of
	 * sumAssured, less sumTR. Indexes 3, 6, 9 and so on below term pay 15% of sumAssured (15000 on
	 * 100000), which is stored in riderPremium and added to totalMaturity.
	 */
	private int amountReceivedForYear(int currentYearIndex) {
		int amount = 0;
		if (bimData.getTerm() == currentYearIndex) {
			amount = (int) ((bimData.getBasicPremium()
					+ (bimData.getLoyality() * sumAssured / 1000.0) - bimData
					.getSumTR()));

		} else if ((currentYearIndex % 3 == 0) && (currentYearIndex > 2)
				&& (currentYearIndex < bimData.getTerm())) {
			amount = (int) Math.round(sumAssured * .15);
			riderPremium = amount;
			totalMaturity += riderPremium;

		}
		return amount;
	}

	/**
	 * Recomputes surrenderBase for the same year and lends 60% of it from year 1 on, so 9000 gives
	 * 5400. Year 0 gives 0.
	 */
	private int loanValueForYear(int currentYearIndex) {
		int value = 0;
		surrenderBase = surrenderBaseForYear(currentYearIndex);
		if (currentYearIndex > 0)
			value = (int) CustomMath.round((surrenderBase * 60) / 100, 0);
		return value;

	}

	@Override
	public final void calculatePlan() {
		this.age = bimData.getAge();
		this.plan = bimData.getPlan();
		this.bonus = bimData.getBonus();
		this.ppt = bimData.getPpt();
		this.premiumTerm = ppt;
		this.planFactor = 1;
		this.totalMaturity = 0;
		modeFactor = bimData.getModeFactor();
		// The calendar year of the policy date, which anchors every previewCache key.
		startYear = bimData.getYear(bimData.getDate());

		this.term = bimData.getTerm();
		// The third argument is the done/total year counter, with term + 1 years in total.
		MainActivity.postPlanUpdate(String.valueOf(plan), "0",
				"1/" + (term + 1));
		this.fab = bimData.getFab();
		this.sumAssured = bimData.getSumAssured();
		this.taxRate = BIMData.getTax() / 100f;

		// determine the FAB Band
		if (sumAssured <= 25000) {
			fabBand = "FAB1";
		} else if (sumAssured >= 25001 && sumAssured <= 50000) {
			fabBand = "FAB2";
		} else if (sumAssured >= 50001 && sumAssured <= 199999) {
			fabBand = "FAB3";
		} else if (sumAssured >= 200000) {
			fabBand = "FAB4";
		}

		boolean isSingle = false;
		if (bimData.getMode().equalsIgnoreCase("Single")) {
			isSingle = true;
		}
		// Factors come from the rate table named by advPreKey: advFactor for the advance count,
		// and advFactorAnnual looked up with the key "12".
		if (bimData.getAdvPreYr() > 0 && !isSingle) {
			advPremiumFactors = RateDatabase.getInstance(context, advPreKey);
			advFactor = advPremiumFactors.getModeFactor(bimData.getMode(),
					String.valueOf(bimData.getAdvPreCount()));
			advFactorAnnual = advPremiumFactors.getTrModeFactor(
					bimData.getMode(), String.valueOf(12));
			if (bimData.isAdvPreContinuation()) {
				advPreYears = buildAdvPreYears(bimData.getAdvPreYr(),
						bimData.getAdvPreCount(), bimData.getPpt(), startYear);
			}

		}
		MainActivity.postPlanUpdate(String.valueOf(plan), "10", "1/"
				+ (term + 1));
		// the first 10% is setup, the remaining 90% is spread over the years
		yearStep = 90.0D / (term + 1);
		progressValue = 0.0;
		for (int currentYear = 0; currentYear < (term + 1)
				&& !stopped; currentYear++) {

			// Cleared each year so a payout set by amountReceivedForYear never carries into the
			// next year.
			riderPremium = 0;
			currentPreview = new PreviewModel();
			if (previewCache.get(startYear + currentYear) == null) {
				currentPreview = new PreviewModel();
				currentPreview.setAge(age + currentYear);
				currentPreview.setYear(startYear + currentYear);
				previewCache.put(startYear + currentYear, currentPreview);
				// Cover and premium helpers take the 1-based policy year, while the loan,
				// surrender and payout helpers take the 0-based index.
				riskCover = riskCoverForYear(currentYear + 1);
				int premium = accountPremiumForYear(startYear + currentYear,
						currentYear + 1);
				annualPremium = premiumForYear(currentYear + 1);

				currentPreview.setRiskCoverNormal(riskCover);
				currentPreview.setRiskCoverAccidential(riskCoverAccidentalForYear(currentPreview.getRiskCoverNormal(),currentYear + 1));

				currentPreview.setNormalAnnualPremium(annualPremium);
				currentPreview.setPremium(premium);
				// Loan and surrender come before the payout call because amountReceivedForYear
				// changes riderPremium, which the surrender base subtracts.
				currentPreview.setLoanValue(loanValueForYear(currentYear));
				surrenderBase = surrenderBaseForYear(currentYear);
				currentPreview.setSurrenderValue((int) CustomMath.round(
						surrenderBase, 0));
				currentPreview
						.setAmountRecieved(amountReceivedForYear(currentYear));

			} else {
				// An existing row gets this plan's values added field by field. The accidental
				// cover is computed from this plan's cover alone, not from the row's total.
				currentPreview = (PreviewModel) previewCache.get(startYear
						+ currentYear);

				riskCover = riskCoverForYear(currentYear + 1);
				int premium = accountPremiumForYear(startYear + currentYear,
						currentYear + 1);
				annualPremium = premiumForYear(currentYear + 1);

				currentPreview
						.setRiskCoverNormal(currentPreview.getRiskCoverNormal() + riskCover);
				currentPreview.setRiskCoverAccidential(currentPreview
						.getRiskCoverAccidential()
						+ riskCoverAccidentalForYear(riskCover, currentYear + 1));
				currentPreview.setNormalAnnualPremium(currentPreview
						.getNormalAnnualPremium() + annualPremium);
				currentPreview.setPremium(currentPreview.getPremium()
						+ premium);
				currentPreview.setLoanValue(currentPreview.getLoanValue()
						+ loanValueForYear(currentYear));
				surrenderBase = surrenderBaseForYear(currentYear);
				currentPreview
						.setAmountRecieved(currentPreview.getAmountRecieved()
								+ amountReceivedForYear(currentYear));
				currentPreview.setSurrenderValue((int) CustomMath
						.round(currentPreview.getSurrenderValue()
								+ surrenderBase, 0));



			}

			// With term 14, yearStep is 90 / 15 = 6, so year 0 gives 16 and the last year gives
			// 100.
			progressValue = yearStep * (currentYear + 1) + 10.0;
			MainActivity.uiHandler.post(new DabPlanProgressTask(this));

			MainActivity.postPlanUpdate(String.valueOf(plan), String
					.valueOf((int) progressValue),
					(currentYear + 1) + "/" + (term + 1));

			MainActivity.postPlanProgress(String
					.valueOf((int) progressPercent),
					 (IdeaMixCalculator.calculatedPlans + "/" + BIMData
							.getTotalPlans()));


		}
		// A stopped run skips the totals, so the rows already written hold partial sums.
		if (!stopped) {
			if (previewCache.get(startYear + term) == null) {
				currentPreview = new PreviewModel();
				previewCache.put(startYear + term, currentPreview);
			} else {
				currentPreview = (PreviewModel) previewCache.get(startYear
						+ term);

			}
			// sumAssured / 1000 is integer division, so 125500 with fab 40 gives 125 × 40 = 5000.
			// Bonus uses the same rate times term.
			currentPreview.setTotalFab(currentPreview.getTotalFab()
					+ (((sumAssured / 1000) * fab)));
			currentPreview.setTotalBonus(currentPreview.getTotalBonus()
					+ (((sumAssured / 1000) * bonus) * term));
			currentPreview.setTotalSumAssured(currentPreview.getTotalSumAssured()
					+ (bimData.getSumAssured()));
			// Adds this plan's payout sum to the row's maturity.
			currentPreview.setTotalMaturity(currentPreview.getTotalMaturity()
					+ (totalMaturity));
		}
		
	}
	
	@Override
	public final List getColumnNames() {
		return null;
	}

	/**
	 * Lists calendar years from startYear through startYear + premiumTerm: every year up to advYr,
	 * then one entry every count years. For example, startYear 2020, advYr 2022, count 3 and
	 * premiumTerm 10 give 2020, 2021, 2022, 2025, 2028, 2031.
	 */
	private static ArrayList buildAdvPreYears(int advYr, int count,
			int premiumTerm, int startYear) {
		ArrayList years = new ArrayList();

		for (int index = startYear; index <= startYear + premiumTerm; index++) {
			if (index < advYr) {
				years.add(index);
			} else if (index == advYr) {
				years.add(index);
			} else {
				// Jumping by count - 1, plus the loop increment, spaces later entries count years
				// apart.
				index += count - 1;
				years.add(index);
			}
		}

		return years;
	}

	@Override
	public final void stopCalculating() {
		stopped = true;
		
	}
}
