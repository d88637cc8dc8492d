/*
 * Builds a year-by-year preview for one plan by walking the policy term from the first premium
 * year. For each year it adds risk cover, accident cover, premium, normal annual premium, loan
 * value and surrender value into the shared map, which is keyed by calendar year. Rows that other
 * calculators already wrote are summed into rather than replaced, so several plans merge into one
 * table. calculatePlan loads the BIMData fields that every helper reads and sets up the
 * advance-premium factors, then posts term and overall progress to MainActivity after each year.
 * The plan's FAB, bonus and sum-assured totals are added to the last row it touches.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;

/**
 * Year-by-year preview calculator for a single plan.
 */

public class IMC_190 implements IMC {
	private List columnNames;
	private RateDatabase adapter;
	private int age;
	private int term;
	private float tax;
	private double surrenderValue;
	private double ammountReceived;
	private int encashmentYear;
	private int riskCoverNormal;
	private int riskCover;
	private int sumAssured;
	private String FABColumn;
	/**
	 * Both advance factors default to 1, so premiums stay unscaled unless calculatePlan loads them
	 * from the rate database.
	 */
	private double advModeFactor = 1;
	private double advTFactor = 1;
	private int modeFactor = 1;
	private int fpYear;
	/**
	 * Calendar years that carry a premium when advance premiums continue; it is built only in that
	 * case and is read by getPremium.
	 */
	private ArrayList yearList;
	/**
	 * Last policy year that still adds the DAB sum in getRiskCoverAccidential; it equals ppt
	 * except for plan 8.
	 */
	private int rcaPPT;
	private int ppt;
	private String mode;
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

	public IMC_190(Context c, String d, BIMData data, Map linkedMap) {
		this.context = c;
		this.dbPath = d;
		this.bimData = data;
		this.linkedMap = linkedMap;
	}

	@Override
	public void calculatePlan() {

		age = bimData.getAge();
		int plan = bimData.getPlan();
		bonus = bimData.getBonus();
		ppt = bimData.getPpt();
		rcaPPT = ppt;
		encashmentYear = 1;
		// Plan 8 keeps accident cover while age plus policy year stays within 70, e.g. age 35
		// gives rcaPPT 35.
		if (plan == 8) {
			rcaPPT = 70 - age;
		}

		modeFactor = bimData.getModeFactor();
		fpYear = bimData.getYear(bimData.getDate());
		term = bimData.getTerm();
		MainActivity.postPlanUpdate(String.valueOf(plan), "0", "1" + "/" + term);
		mode = bimData.getMode();
		fab = bimData.getFab();
		sumAssured = bimData.getSumAssured();

		// The tax percentage becomes a fraction, e.g. 15 becomes 0.15.
		tax = BIMData.getTax() / 100f;

		/********
		 * * Initialize FAB.. Calculate FAB... **************
		 ***/
		FABColumn = getFABCount();

		/********* Check whether mode is single or not. ****************/

		boolean isSingle = bimData.getMode().equalsIgnoreCase("Single");
		// The adapter and both advance factors are only set here, for non-single modes with an
		// advance-premium year.
		if (bimData.getAdvPreYr() > 0 && !isSingle) {

			/** Get adv mode factor and tr mode factor **/
			adapter = RateDatabase.getInstance(context, dbPath);
			advModeFactor = adapter.getModeFactor(bimData.getMode(), String.valueOf(bimData.getAdvPreCount()));
			advTFactor = adapter.getTrModeFactor(bimData.getMode(),
					String.valueOf(12));

			/** Prepare year list **/
			if (bimData.isAdvPreContinuation())
				yearList = getPremiumYears(bimData.getAdvPreYr(),
					bimData.getAdvPreCount(), bimData.getPpt(), fpYear);
		}

		MainActivity.postPlanUpdate(String.valueOf(plan), "10", "1" + "/" + term);
		// Spreads 90 progress points over the term after the first 10; with term 20 each year adds
		// 4.5, so year 1 shows 14.5.
		incrementTerm = (double) 90 / term;
		progress = 0;
		// Runs term + 1 times (j = 0 to term), so a row one year past the term is also written,
		// with zero normal risk cover and zero premiums.
		for (int j = 0; j < term + 1; j++) {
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

				// getLoanValue must run before the surrender-value step below, because it stores
				// this year's surrender value in the field.
				int loanValue = getLoanValue(j);
				int premium = getPremium(fpYear + j, j + 1);
				int normalAnnualPremium = getNormalAnnualPremium(j + 1);

				previewModel.setRiskCoverNormal(previewModel.getRiskCoverNormal() + riskCoverNormal);

				previewModel.setRiskCoverAccidential(previewModel.getRiskCoverAccidential() + getRiskCoverAccidential(riskCoverNormal, (j + 1)));

				previewModel.setNormalAnnualPremium(normalAnnualPremium + previewModel.getNormalAnnualPremium());

				previewModel.setPremium(premium + previewModel.getPremium());

				previewModel.setLoanValue(previewModel.getLoanValue() + loanValue);

				previewModel.setSurrenderValue((int) CustomMath.round(previewModel.getSurrenderValue()
						+ surrenderValue, 0));

			}
			/**
			 * if key not exists then create new PreviewModel object and set
			 * values to it.
			 */
			else {
				previewModel = new PreviewModel();
				previewModel.setAge(age + j);
				previewModel.setYear(fpYear + j);
				// The row is put into the map before its values are set; the map holds the same
				// object, so the setters below still reach the entry.
				linkedMap.put(fpYear + j, previewModel);

				riskCoverNormal = getRiskCoverNormal(j + 1, plan);
				int loanValue = getLoanValue(j);
				int premium = getPremium(fpYear + j, j + 1);
				int normalAnnualPremium = getNormalAnnualPremium(j + 1);

				previewModel.setRiskCoverNormal(riskCoverNormal);

				previewModel
						.setRiskCoverAccidential(getRiskCoverAccidential(previewModel.getRiskCoverNormal(), j + 1));

				previewModel.setNormalAnnualPremium(normalAnnualPremium);

				previewModel.setPremium(premium);

				previewModel.setLoanValue(loanValue);

				previewModel.setSurrenderValue((int) CustomMath.round(surrenderValue, 0));
			}

			/**
			 * Update percentage for each year
			 */
			progress = incrementTerm * ((j + 1)) + 10;
			// Overall progress is pendingCount plus this plan's share, which is incrementPlan
			// scaled by the term progress as a percentage.
			mainProgress = MainActivity.pendingCount + (IdeaMixCalculator.incrementPlan * progress) / 100;
			// The runnable uses the values captured when it is posted.
			final double barProgress = progress;
			final double barMainProgress = mainProgress;
			MainActivity.uiHandler.post(new Runnable() {
				@Override
				public void run() {
					MainActivity.termProgressBar.setProgress((int) barProgress);
					MainActivity.planProgressBar.setProgress((int) barMainProgress);
				}
			});
			MainActivity.postPlanUpdate(String.valueOf(plan), String.valueOf((int) progress),
					(j + 1) + "/" + term);
			MainActivity.postPlanProgress(String.valueOf((int) mainProgress), IdeaMixCalculator.calculatedPlans + "/" + BIMData.getTotalPlans());
		}

		/*
		 * If calculation is stopped, add the amount received to the last
		 * year of the term.
		 */
		if (isStopped) {
			if (linkedMap.get(fpYear + term) == null) {
				previewModel = new PreviewModel();

				linkedMap.put(fpYear + term, previewModel);
				previewModel.setAmountRecieved(getAmountRecieved(term));

			} else {
				previewModel = (PreviewModel) linkedMap.get(fpYear + term);
				previewModel.setAmountRecieved(previewModel.getAmountRecieved() + getAmountRecieved(term));
			}
		}

		// After the loop, previewModel is the last row processed, which is fpYear + term on a full
		// run. Integer division drops the remainder of sumAssured / 1000, e.g. 125500 gives 125.
		previewModel.setTotalFab(previewModel.getTotalFab() + sumAssured / 1000 * fab);
		// Bonus accrues per thousand of sum assured for every term year, e.g. sum 100000, bonus 40
		// and term 20 give 80000.
		previewModel.setTotalBonus(previewModel.getTotalBonus() + sumAssured / 1000 * bonus * term);
		previewModel.setTotalSumAssured(previewModel.getTotalSumAssured() + bimData.getSumAssured());

	}

	/**
	 * Lists the years from fpYear while they are at or before advPreYr. After that, each added
	 * year is the next year plus advPreCount - 1. Example: fpYear 2010, ppt 10, advPreYr 2012 and
	 * count 3 give 2010, 2011, 2012, 2015, 2018, 2021.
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
		// With a DAB age limit, the DAB sum is added only while attained age is within the limit
		// and the year is within rcaPPT; without a limit only the year check applies. Example: age
		// 40, limit 70 and year 31 give age 71, so no DAB is added.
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
		// The bands cover every int value, so a column name is always chosen; 30000 picks FAB2.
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
	 * Risk cover is the sum assured while the policy term is running.
	 */
	private int getRiskCoverNormal(int year, int plan) {
		// year is 1-based, so years 1 to term return the sum assured and the extra loop year
		// returns 0.
		return year <= term ? sumAssured : 0;
	}

	private int getAmountRecieved(int year) {
		return (int) 0;
	}

	/**
	 * function to get loan amount
	 */
	private int getLoanValue(int year) {
		// Loan value is 90 percent of the surrender value, rounded; it also leaves that value in
		// the field for calculatePlan.
		surrenderValue = getSurrenderValue(year);
		return (int) CustomMath.round((surrenderValue * 90) / 100, 0);
	}

	/**
	 * Surrender value is not calculated for this plan.
	 */
	private double getSurrenderValue(int year) {
		return 0;
	}

	/**
	 * Annual premium for the given policy year, multiplied by the mode
	 * factor.
	 */
	private int getNormalAnnualPremium(int year) {
		// The caller passes j + 1, so policy years 1 to term pay and the extra year pays 0.
		int premium = (year > term) ? 0 : (bimData.getTotalPremium());

		return (premium * modeFactor);
	}

	/**
	 * It will get Premium value.
	 *
	 * @param jYear - calendar year
	 * @param dYear - policy year
	 */

	private int getPremium(int jYear, int dYear) {
		int premium = 0;
		if (dYear <= term) {
			premium = bimData.getTotalPremium();

			// The DAB premium is removed once attained age passes the DAB age limit, or passes 70
			// when no limit is set.
			if (bimData.getDabAgeMax() > 0) {
				if (age + dYear > bimData.getDabAgeMax()) {
					premium = (int) bimData.getTotalPremium() - (bimData.getDabPremium());
				}
			} else if (age + dYear > 70) {
				premium = (int) bimData.getTotalPremium() - (bimData.getDabPremium());
			}

			/**** If plan has advance premium : ****/
			if (bimData.getAdvPreYr() > 0) {

				int advPreYr = bimData.getAdvPreYr();
				int advPreCount = bimData.getAdvPreCount();
				if (bimData.isAdvPreContinuation()) {
					// With continuation, only years in yearList are charged; the advance year pays
					// the normal premium plus the premium scaled by both advance factors.
					if (yearList.contains(jYear)) {
						if (jYear < advPreYr) {
							premium = bimData.getTotalPremium();
						} else if (jYear == advPreYr) {
							premium = (int) CustomMath.round(premium + premium * advModeFactor * advTFactor, 0);
						} else if (jYear > advPreYr) {

							// jYear is reused as an instalment count: advPreCount while enough
							// premium years remain, else the years left before fpYear + ppt - 1.
							// Example: fpYear 2010, ppt 10, count 3 and year 2018 give 1, which
							// reloads advModeFactor; the reloaded factor stays in the field for
							// later calls.
							if (advPreCount + jYear < fpYear + ppt - 1) {
								jYear = advPreCount;
							} else {
								jYear = (fpYear + ppt - 1) - jYear;
							}

							if (jYear < advPreCount)
								advModeFactor = adapter.getModeFactor(bimData.getMode(), String.valueOf(jYear));
							premium = (int) CustomMath.round(premium * advModeFactor * advTFactor, 0);
						} else {
							premium = 0;
						}
					} else {
						premium = 0;
					}
				} else {
					// Without continuation, years before advPreYr pay normally and advPreYr pays
					// the advance amount. Later years up to advPreYr + advPreCount pay 0, and
					// years after that keep the premium set above.
					if (jYear < advPreYr) {
						premium = bimData.getTotalPremium();
					} else if (jYear == advPreYr) {
						if (advPreCount + jYear < fpYear + ppt - 1) {
							jYear = advPreCount;
						} else {
							jYear = (fpYear + ppt - 1) - jYear;
						}

						if (jYear < advPreCount)
							advModeFactor = adapter.getModeFactor(bimData.getMode(), String.valueOf(jYear));

						premium = (int) CustomMath.round(premium + premium * advModeFactor * advTFactor, 0);
					} else if (jYear <= advPreYr + advPreCount) {
						premium = 0;
					} else if (jYear <= advPreYr + advPreCount) {
						premium = 0;
					}
				}
			}
		}
		// Scaled by the integer mode factor, e.g. 5000 with factor 2 gives 10000.
		return premium * modeFactor;
	}

	/**
	 * Not used by this calculator; returns null.
	 */
	@Override
	public List getColumnNames() {
		return null;
	}

	@Override
	public void stopCalculating() {
	}
}
