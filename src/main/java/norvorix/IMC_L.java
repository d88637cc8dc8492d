/*
 * Projects one plan year by year from the policy data and merges each year's risk covers,
 * premiums, payouts, loan and surrender values into the shared map of preview rows keyed by
 * calendar year. calculatePlan copies the inputs into fields first, and the helpers read those
 * fields, so they give meaningful results only once it has started. Some helpers leave results in
 * fields for later steps: the FAB column for the bonus lookup, the surrender value for the row
 * being filled, and the instalment for rows after the term. Progress is pushed to the activity's
 * bars and status after each year.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;
import util.MaturitySettelmentCalculator;

public class IMC_L implements IMC {

	private Context context;
	private String dbPath;
	private String FABColumn;
	private BIMData bimData;
	/**
	 * Shared with the other plan calculators; keys are calendar years (first policy year plus
	 * offset) and values are PreviewModel rows that each plan adds into.
	 */
	private Map linkedMap;

	private int riskCoverNormal;
	private PreviewModel previewModel;
	/**
	 * Set once, in the term year, when the payout is split over several years; then reused as the
	 * payout for every later row.
	 */
	private int mSettelmentAmount;
	private int modeFactor = 1;
	private int fab;
	private int sumAssured;
	private int bonus;
	private int age;
	private int term;
	private int ppt;
	/**
	 * Number of years that get the accident benefit; equals ppt except for plan 8, where it
	 * becomes 70 minus age.
	 */
	private int rcaPPT;
	private int fpYear;

	private boolean isStopped;

	private int plan = 0;
	private int encashmentYear;
	private RateDatabase adapter;
	private int stallmentYears;
	/**
	 * Written by getLoanValue and read by calculatePlan right after, so a row's surrender value
	 * matches the one behind its loan value.
	 */
	private double surrenderValue;
	private List columnNames;

	private ArrayList yearList;
	private double mainProgress;
	private double incrementTerm;
	/**
	 * Term progress percentage, read by the runnable posted to the UI handler; it rises from 10 to
	 * 100 across the rows.
	 */
	double progress;
	/**
	 * Both stay 1 unless calculatePlan finds an advance premium on a non-single mode.
	 */
	private double advModeFactor = 1;
	private double advTFactor = 1;

	public IMC_L(Context context, String dbPath, BIMData bimData,
			Map linkedMap) {
		this.context = context;
		this.dbPath = dbPath;
		this.bimData = bimData;
		this.linkedMap = linkedMap;
	}

	/**
	 * For plan 133 only the term year pays: that year's cover minus the term-rider sum. Otherwise
	 * the term year pays sum assured plus loyalty per thousand, either as one lump or, with
	 * several settlement years, as the MaturitySettelmentCalculator instalment. Every index past
	 * term repeats that instalment. Example: sum assured 100000 and loyalty 50 give 100000 +
	 * 100000 × 50 / 1000 = 105000.
	 */
	private int getAmountRecieved(int yearIndex) {
		int amt = 0;
		if (plan == 133) {
			if (bimData.getTerm() == yearIndex) {
				amt = getRiskCoverNormal1(yearIndex, plan) - bimData.getSumTR();
			}
		} else {
			if (bimData.getTerm() == yearIndex) {
				if (stallmentYears == 1) {
					amt = (int) CustomMath
							.round(sumAssured
									+ sumAssured
									* (bimData.getLoyality() / 1000d), 0);
				} else {
					MaturitySettelmentCalculator msc = new MaturitySettelmentCalculator(
							context);

					// Keeping the instalment in a field is what lets later indices return it;
					// calculatePlan visits the term index before them.
					mSettelmentAmount = Math
							.round((float) msc
									.getSettelmentAmount(
											(int) CustomMath
													.round(sumAssured
															+ sumAssured
															* (bimData
																	.getLoyality() / 1000d),
															0),
											stallmentYears));
					amt = mSettelmentAmount;
				}
			} else if (yearIndex > term) {
				amt = mSettelmentAmount;
			}

		}
		return amt;
	}

	/**
	 * Chooses the final-bonus column by sum-assured band: up to 25000 FAB1, 25001–50000 FAB2,
	 * 50001–199999 FAB3, 200000 and up FAB4. The bands cover every int, so the column is always
	 * set. Example: 150000 gives FAB3.
	 */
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
	 * Returns 70% of the surrender value, rounded, and leaves that surrender value in the field
	 * for calculatePlan. Example: 7500 gives 5250.
	 */
	private int getLoanValue(int i) {
		surrenderValue = getSurrenderValue(i);
		int loanVal = (int) Math.round(surrenderValue * 0.7);

		return loanVal;
	}

	/**
	 * Premium without the term rider for a 1-based year. Within ppt it is basic plus accident
	 * premium, with the accident part dropped once age plus year passes its maximum age (70 when
	 * none is set). Tax is then added, at the first rate in year 1 and the second rate after that,
	 * and the total is multiplied by the mode factor. Example: 5000 + 500, age 30, year 1, rate
	 * 0.045: 5500 × 1.045 = 5747.5, rounded to 5748.
	 */
	private int getNormalAnnualPremium(int pyIndex) {
		int premium = 0;
		if (pyIndex <= term) {
			if (pyIndex <= ppt) {
				premium = bimData.getBasicPremium() + bimData.getDabPremium();
				if (bimData.getDabAgeMax() > 0) {
					if (age + pyIndex > bimData.getDabAgeMax()) {
						premium = premium - bimData.getDabPremium();
					}
				} else {
					if (age + pyIndex > 70) {
						premium = premium - bimData.getDabPremium();
					}
				}
				if (pyIndex < 2) {
					premium = (int) Math
							.round(premium + premium
									* bimData.getServiceTax()[0]);
				} else {
					premium = (int) Math
							.round(premium + premium
									* bimData.getServiceTax()[1]);
				}
			}

			premium = premium * modeFactor;
		}
		return premium;
	}

	/**
	 * Same scheme as getNormalAnnualPremium, with the term-rider premium added. Only one rider is
	 * dropped for age: the accident one when its maximum age is set, otherwise the term one when
	 * its maximum age is set, otherwise the accident one past 70.
	 */
	private int getPremium(int i, int pyIndex) {

		int premium = 0;
		if (pyIndex <= term) {
			if (pyIndex <= ppt) {
				premium = bimData.getBasicPremium() + bimData.getDabPremium()
						+ bimData.getTrPremium();
				if (bimData.getDabAgeMax() > 0) {
					if (age + pyIndex > bimData.getDabAgeMax()) {
						premium = premium - bimData.getDabPremium();
					}
				} else if (bimData.getTrAgeMax() > 0) {
					if (age + pyIndex > bimData.getTrAgeMax()) {
						premium = premium - bimData.getTrPremium();
					}
				} else {
					if (age + pyIndex > 70) {
						premium = premium - bimData.getDabPremium();
					}
				}
				if (pyIndex < 2) {
					premium = (int) Math
							.round(premium + premium
									* bimData.getServiceTax()[0]);
				} else {
					premium = (int) Math
							.round(premium + premium
									* bimData.getServiceTax()[1]);
				}
			}

			premium = premium * modeFactor;
		}
		return premium;
	}

	/**
	 * Within term, adds the accident sum to the given cover while the year is within rcaPPT and,
	 * if a maximum age is set, age plus year has not passed it. Years beyond term give 0.
	 */
	private int getRiskCoverAccidential(int riskCover, int pyIndex) {
		int riskAccCover = 0;

		if (pyIndex <= term) {
			riskAccCover = riskCover;
			if (bimData.getDabAgeMax() > 0) {
				if (age + pyIndex <= bimData.getDabAgeMax()) {
					if (pyIndex <= rcaPPT) {
						riskAccCover = riskAccCover + bimData.getSumDAB();
					}
				}
			} else {
				if (pyIndex <= rcaPPT) {
					riskAccCover = riskAccCover + bimData.getSumDAB();
				}
			}

		}
		return riskAccCover;
	}

	/**
	 * Cover is the largest of sum assured, ten times the basic premium, and basic premium × year ×
	 * 1.05, with loyalty per thousand of sum assured added from year 6; years past term give 0.
	 * Example: sum assured 100000, premium 5000, year 6, loyalty 40 gives 100000 + 4000 = 104000.
	 */
	private int getRiskCoverNormal(int yearCount, int plan) {
		int riskCoverNormalPlan = 0;

		double d = sumAssured;
		double sumA = bimData.getBasicPremium() * 10d;
		double sumB = bimData.getBasicPremium() * yearCount * 1.05d;
		// The empty branch keeps d when it already exceeds sumA; with the next check, d ends up as
		// the largest of the three values.
		if (d > sumA) {

		} else
			d = sumA;

		if (d < sumB) {
			d = sumB;
		}

		if (yearCount <= term) {
			if (yearCount <= 5) {
				riskCoverNormalPlan = (int) CustomMath.round(d, 0);
			} else {

				riskCoverNormalPlan = (int) CustomMath
						.round(d
								+ sumAssured
								* (bimData.getLoyality() / 1000d), 0);
			}
		}
		return riskCoverNormalPlan;
	}

	/**
	 * Plan 133 cover: three times sum assured, plus bonus per thousand times the year, plus the
	 * term-rider sum, plus a final bonus. The final bonus uses the FAB rate in the term year, a
	 * database rate from year 15 up to the term, and nothing earlier. Example: 100000, bonus 40,
	 * year 5, no rider: 300000 + 20000 = 320000.
	 */
	private int getRiskCoverNormal1(int currYearIndex, int plan2) {
		int riskCoverNormalPlan = 0;

		if (currYearIndex <= term) {
			double finalBonus = 0;
			if (currYearIndex == term) {
				finalBonus = fab * ((double) sumAssured / 1000);
			} else if (currYearIndex >= 15) {
				// Needs FABColumn already set by getFABCount, which calculatePlan does before its
				// loop.
				adapter = RateDatabase.getInstance(context, dbPath);

				finalBonus = adapter
						.getFinalBonus(String.valueOf(bimData.getPlan()),
								String.valueOf(currYearIndex), FABColumn)
						* ((double) sumAssured / 1000);
			}
			riskCoverNormalPlan = (int) CustomMath
					.round((finalBonus + (sumAssured * 3 + (double) sumAssured
							* bonus / 1000 * currYearIndex)
							+ bimData.getSumTR()), 0);

		}
		return riskCoverNormalPlan;
	}

	/**
	 * Zero before encashmentYear and past term. Otherwise it is the next year's number × basic
	 * premium × the sf rate for that year and term, divided by 100. Example: index 4, year 5,
	 * premium 5000, rate 30: 5 × 5000 × 30 / 100 = 7500.
	 */
	private double getSurrenderValue(int surrI) {
		double surrVal = 0;
		if (surrI <= term) {
			if (surrI >= encashmentYear) {

				int year = surrI + 1;
				int premium = bimData.getBasicPremium();
				RateDatabase.getInstance(context, dbPath);
				surrVal = (year
						* premium * RateDatabase
						.queryDouble(
								"select rate from sf where year = ? and term = ?",
								new String[] { String.valueOf(year),
										String.valueOf(term) }) / 100);

			}
		}

		return surrVal;
	}

	/**
	 * Lists premium years from fp, one per year up to pYr, then stepping by pc. pc must be at
	 * least 1 or i never advances, and the last entry can pass fp + term. Example: fp 2020, term
	 * 10, pYr 2022, pc 3 gives 2020, 2021, 2022, 2025, 2028, 2031.
	 */
	private ArrayList getPremiumYears(int pYr, int pc, int term, int fp) {
		ArrayList pYears = new ArrayList();
		for (int i = fp; i <= fp + term; i++) {
			if (i < pYr) {
				pYears.add(i);
			} else if (i == pYr) {
				pYears.add(i);
			} else {
				// after the advance-premium year, skip ahead by the advance count
				i = i + pc - 1;
				pYears.add(i);
			}
		}
		return pYears;
	}

	@Override
	public void calculatePlan() {
		// The inputs are copied to fields before any helper runs, because every helper reads them.
		this.age = bimData.getAge();
		this.plan = bimData.getPlan();
		this.bonus = bimData.getBonus();
		this.ppt = bimData.getPpt();
		this.rcaPPT = this.ppt;
		this.term = bimData.getTerm();
		this.stallmentYears = bimData.getSettelmentYears();
		MainActivity.postPlanUpdate(String.valueOf(plan), String.valueOf(0),
				"1/" + (term + stallmentYears));

		// Surrender and loan values are zero for indices below 2.
		encashmentYear = 2;
		if (plan == 8)
			this.rcaPPT = 70 - age;
		this.modeFactor = bimData.getModeFactor();
		this.fpYear = bimData.getYear(bimData.getDate());
		this.fab = bimData.getFab();
		this.sumAssured = bimData.getSumAssured();
		// Must come before the loop, since getRiskCoverNormal1 looks up the final bonus in this
		// column.
		FABColumn = getFABCount();

		boolean isSingle = false;
		if (bimData.getMode().equalsIgnoreCase("Single")) {
			isSingle = true;
		}
		if (bimData.getAdvPreYr() > 0 && !isSingle) {
			adapter = RateDatabase.getInstance(context, dbPath);
			advModeFactor = adapter.getModeFactor(bimData.getMode(),
					String.valueOf(bimData.getAdvPreCount()));
			advTFactor = adapter.getTrModeFactor(bimData.getMode(),
					String.valueOf(12));
			if (bimData.isAdvPreContinuation()) {
				yearList = getPremiumYears(bimData.getAdvPreYr(),
						bimData.getAdvPreCount(), bimData.getPpt(), fpYear);
			}
		}
		MainActivity.postPlanUpdate(String.valueOf(plan), String.valueOf(10),
				"1/" + (term + stallmentYears));
		// Rows take progress from 10 to 100 in equal steps; a term of 20 with one settlement year
		// gives 90 / 21 ≈ 4.29 per row.
		incrementTerm = 90d / (term + stallmentYears);
		progress = 0;
		// The stop flag is checked before each row, so a stop lets the current row finish.
		for (int i = 0; i < (term + stallmentYears) && isStopped == false; i++) {

			previewModel = new PreviewModel();
			// A row already present for this calendar year came from an earlier plan, so this
			// plan's values are added onto it.
			if (linkedMap.get(fpYear + i) != null) {

				previewModel = (PreviewModel) linkedMap.get(fpYear + i);
				if (plan == 133) {
					riskCoverNormal = getRiskCoverNormal1(i + 1, plan);
				} else {
					riskCoverNormal = getRiskCoverNormal(i + 1, plan);
				}

				int totalAnnualPrem = getPremium(fpYear + i, i + 1);
				int normalAnnualPrem = getNormalAnnualPremium(i + 1);

				previewModel.setRiskCoverNormal(previewModel
						.getRiskCoverNormal()
						+ riskCoverNormal);

				previewModel
						.setRiskCoverAccidential(previewModel
								.getRiskCoverAccidential()
								+ (getRiskCoverAccidential(riskCoverNormal,
										i + 1)));
				previewModel
						.setNormalAnnualPremium(normalAnnualPrem
								+ previewModel.getNormalAnnualPremium());
				previewModel.setPremium(totalAnnualPrem
						+ previewModel.getPremium());

				previewModel.setAmountRecieved(previewModel.getAmountRecieved()
						+ getAmountRecieved(i));
				// Must run before the next statement, which reads the surrenderValue field that
				// this call sets.
				previewModel.setLoanValue(previewModel.getLoanValue()
						+ getLoanValue(i));
				previewModel.setSurrenderValue((int) CustomMath
					.round(
							(previewModel.getSurrenderValue()
									+ surrenderValue), 0));

			} else {

				previewModel = new PreviewModel();
				previewModel.setAge(age + i);
				previewModel.setYear(fpYear + i);
				// The row is put into the map first and then filled in place.
				linkedMap.put(fpYear + i, previewModel);
				if (plan == 133) {
					riskCoverNormal = getRiskCoverNormal1(i + 1, plan);
				} else {
					riskCoverNormal = getRiskCoverNormal(i + 1, plan);
				}

				int totalAnnualPrem = getPremium(fpYear + i, i + 1);
				int normalAnnualPrem = getNormalAnnualPremium(i + 1);

				previewModel.setRiskCoverNormal(riskCoverNormal);

				previewModel.setRiskCoverAccidential(getRiskCoverAccidential(
						previewModel.getRiskCoverNormal(), i + 1));
				previewModel.setNormalAnnualPremium(normalAnnualPrem);
				previewModel.setPremium(totalAnnualPrem);

				previewModel.setAmountRecieved(getAmountRecieved(i));
				previewModel.setLoanValue(getLoanValue(i));
				previewModel.setSurrenderValue((int) CustomMath
						.round((surrenderValue), 0));

			}
			progress = incrementTerm * (i + 1) + 10;
			MainActivity.uiHandler.post(new Runnable() {

				@Override
				public void run() {
					MainActivity.termProgressBar.setProgress((int) progress);
				}
			});

			// Overall progress is the progress already reached before this plan, plus this plan's
			// share scaled by its own percentage.
			mainProgress = MainActivity.pendingCount
					+ (IdeaMixCalculator.incrementPlan) * (progress) / 100;
			MainActivity.planProgressBar.setProgress((int) mainProgress);
			MainActivity.postPlanUpdate(String.valueOf(plan),
					String.valueOf((int) progress), (i + 1) + "/"
							+ (term + stallmentYears));
			MainActivity.postPlanProgress(String.valueOf((int) mainProgress),
					IdeaMixCalculator.calculatedPlans + "/"
							+ BIMData.getTotalPlans());
		}
		// Totals go onto the last row processed: the final year, or an earlier one if the run was
		// stopped.
		if (previewModel == null) return;
		// sumAssured / 1000 is integer division, so 125500 counts as 125. With 100000, fab 50 and
		// bonus 40 over 20 years, this adds 5000 and 80000.
		previewModel.setTotalFab(previewModel.getTotalFab()
				+ (((sumAssured / 1000) * fab)));
		previewModel
				.setTotalBonus(previewModel.getTotalBonus()
						+ (((sumAssured / 1000) * bonus) * term));
		previewModel.setTotalSumAssured(previewModel.getTotalSumAssured()
				+ bimData.getSumAssured());
		previewModel.setTotalLoyality(previewModel.getTotalLoyality()
				+ (long) (bimData.getSumAssured() * bimData.getLoyality() / 1000d));

	}

	@Override
	public List getColumnNames() {

		return null;
	}

	@Override
	public void stopCalculating() {
		// Only sets the flag; the loop in calculatePlan sees it before its next row.
		isStopped = true;
	}

}
