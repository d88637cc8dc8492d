/*
 * Builds a year-by-year benefit illustration for one policy and merges it into a shared map of
 * PreviewModel rows keyed by calendar year. calculatePlan copies the policy inputs from BIMData
 * into fields. It then walks the policy years plus the settlement years, asking the helper methods
 * for risk cover, premiums, maturity payout, loan value and surrender value. Rows already in the
 * map are added to, and missing rows are created. getLoanValue stores the surrender value in a
 * field that the loop then writes out, so it must run first. Progress goes to MainActivity after
 * each year, and the loop ends early once stopCalculating sets the flag.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;
import util.MaturitySettelmentCalculator;

public class IMC_836 implements IMC {

	private List columnNames;
	private Context context;
	private BIMData bimData;
	private Map linkedMap;
	private String dbPath;
	/**
	 * Advance-premium factors; they stay 1 unless calculatePlan finds an advance-premium year in a
	 * mode other than Single.
	 */
	private double advModeFactor = 1;
	private double advTFactor = 1;
	/**
	 * Multiplier applied to every yearly premium, loaded from BIMData at the start of
	 * calculatePlan.
	 */
	private int modeFactor = 1;
	private PreviewModel previewModel;
	/**
	 * stallmentYears is the number of settlement years added after the term; mSettelmentAmount
	 * carries the settlement payout from the maturity year into the years after it.
	 */
	private int stallmentYears, mSettelmentAmount;

	public IMC_836(Context context, String dbPath, BIMData bimData,
			Map linkedMap) {
		this.context = context;
		this.dbPath = dbPath;
		this.bimData = bimData;
		this.linkedMap = linkedMap;
	}

	/**
	 * Payout for a zero-based loop index compared against the policy term, so maturity falls on
	 * the index just past the last policy year. For plan 133 it is the normal cover at maturity
	 * less the term rider sum. With a single settlement year the payout is sum assured plus
	 * accrued bonus plus final bonus, e.g. 100000 + 100000*50/1000*20 + 100000*30/1000 = 203000.
	 * With more years that total and the year count go to MaturitySettelmentCalculator, and its
	 * rounded result is paid.
	 */
	private int getAmountRecieved(int term) {
		int amount = 0;
		if (plan == 133) {
			if (bimData.getTerm() == term) {
				// maturity amount excludes the term rider sum
				amount = getRiskCoverNormal(term, plan) - bimData.getSumTR();
			}
		} else {
			if (bimData.getTerm() == term) {
				if (stallmentYears == 1) {
					amount = (int) CustomMath
							.round(sumAssured + ((double) sumAssured * bonus)
									/ 1000 * term
									+ ((double) sumAssured * bimData.getFab())
									/ 1000, 0);
				} else {
					mSettelmentAmount = (int) Math
							.round(new MaturitySettelmentCalculator(context)
									.getSettelmentAmount(
											(int) CustomMath
													.round(sumAssured
															+ ((double) sumAssured * bonus)
															/ 1000
															* term
															+ ((double) sumAssured * bimData
																	.getFab())
															/ 1000, 0),
											stallmentYears));
					amount = mSettelmentAmount;
				}
			} else if (term > this.term) {
				amount = mSettelmentAmount;
			}
		}
		return amount;
	}

	/**
	 * Loan value is 90% of the surrender value for policy year term + 1, truncated, and is zero
	 * for indexes 0 and 1. The call also stores surrenderValue, which calculatePlan writes into
	 * the row; for indexes 0 and 1 that field keeps its earlier value.
	 */
	private int getLoanValue(int term) {
		int loanValue = 0;

		if (term > 1) {
			surrenderValue = getSurrenderValue(term + 1);
			loanValue = (int) (0.9 * surrenderValue);
		}

		return loanValue;
	}

	/**
	 * Premium without the term rider: basic plus accident benefit while within the premium-paying
	 * term. The accident part is dropped once age plus year passes the configured limit, or 70
	 * when none is set. Tax uses rate index 0 in year 1 and index 1 afterwards, e.g. 5100 at 4.5%
	 * rounds to 5330. The result is scaled by the mode factor and is zero after the paying term.
	 */
	private int getNormalAnnualPremium(int term) {
		int premium = 0;

		if (term <= this.term) {
			if (term <= ppt) {
				premium = bimData.getBasicPremium() + bimData.getDabPremium();
				if (bimData.getDabAgeMax() > 0) {
					if (age + term > bimData.getDabAgeMax()) {
						premium = premium - bimData.getDabPremium();
					}
				} else {
					if (age + term > 70) {
						premium = premium - bimData.getDabPremium();
					}
				}

				if (term < 2) {
					premium = (int) Math.round(premium
							+ bimData.getServiceTax()[0] * premium);
				} else {
					premium = (int) Math.round(premium
							+ bimData.getServiceTax()[1] * premium);
				}
			}
			premium = premium * modeFactor;
		}
		return premium;
	}

	/**
	 * Same as getNormalAnnualPremium but with the term rider premium. The age checks form one
	 * chain: when an accident age limit is set, the rider limit is not checked. The rider is
	 * dropped only when no accident limit exists and a rider limit is set.
	 */
	private int getPremium(int year, int term) {
		int premium = 0;
		if (term <= this.term) {
			if (term <= ppt) {
				premium = bimData.getBasicPremium() + bimData.getDabPremium()
						+ bimData.getTrPremium();
				if (bimData.getDabAgeMax() > 0) {
					if (age + term > bimData.getDabAgeMax()) {
						premium = premium - bimData.getDabPremium();
					}
				} else if (bimData.getTrAgeMax() > 0) {
					if (age + term > bimData.getTrAgeMax()) {
						premium = premium - bimData.getTrPremium();
					}
				} else {
					if (age + term > 70) {
						premium = premium - bimData.getDabPremium();
					}
				}

				if (term < 2) {
					premium = (int) Math.round(premium
							+ bimData.getServiceTax()[0] * premium);
				} else {
					premium = (int) Math.round(premium
							+ bimData.getServiceTax()[1] * premium);
				}
			}
			premium = premium * modeFactor;
		}
		return premium;
	}

	/**
	 * Lists premium-due years from countYear: every year up to advPreYr, then one entry per block
	 * of advPreCount years. The bound is checked before the jump, so the last entry can pass it.
	 * Example: 2020, premiumTerm 4, advPreYr 2022, count 3 gives 2020, 2021, 2022, 2025.
	 */
	private ArrayList getPremiumYears(int advPreYr, int advPreCount,
			int premiumTerm, int countYear) {
		ArrayList termList = new ArrayList();
		for (int i = countYear; i <= (countYear + premiumTerm); i++) {
			if (i < advPreYr) {
				termList.add(i);
			} else if (i == advPreYr) {
				termList.add(i);
			} else {
				i = i + advPreCount - 1;
				termList.add(i);
			}
		}
		return termList;
	}

	/**
	 * Adds the accident benefit sum within the policy term, and also only while age plus year
	 * stays within the age limit when one is set; otherwise the cover is returned unchanged.
	 */
	private int getRiskCoverAccidential(int riskCover, int term) {

		if (bimData.getDabAgeMax() > 0) {
			if (age + term <= bimData.getDabAgeMax() && term <= this.term) {
				riskCover = riskCover + bimData.getSumDAB();
			}
		} else if (term <= this.term) {
			riskCover = riskCover + bimData.getSumDAB();
		}
		return riskCover;
	}

	/**
	 * Final bonus rate column picked from the sum-assured band; it must be set before any risk
	 * cover is computed.
	 */
	private String FABColumn;

	/**
	 * Cover used for plan 133, zero after the term: three times the sum assured plus accrued bonus
	 * and term rider sum. At maturity the final bonus comes from the fab rate, and from year 15
	 * before maturity it comes from the rate database for this plan and band. Example: 100000
	 * assured, bonus 50, year 16, no rider or final bonus gives 300000 + 80000 = 380000.
	 */
	private int getRiskCoverNormal1(int term, int plan) {
		int riskCover = 0;
		double fab = 0;
		if (term > this.term) {
			// no cover after the policy term
			return riskCover;
		} else if (term == this.term) {
			fab = sumAssured / 1000.0 * this.fab;
		} else if (term >= 15) {
			adapter = RateDatabase.getInstance(context, dbPath);
			fab = adapter.getFinalBonus(String.valueOf(bimData.getPlan()),
					String.valueOf(term), FABColumn)
					* (sumAssured / 1000.0);
		}
		double fixed = sumAssured * 3;
		double sumBsf = fixed + ((double) sumAssured * bonus) / 1000 * (term);
		riskCover = (int) CustomMath.round((fab + sumBsf + bimData.getSumTR()),
				0);
		return riskCover;
	}

	// Cover is the largest of the sum assured, ten basic premiums and 105% of
	// the basic premiums paid, plus bonus, final bonus and term rider sum
	private int getRiskCoverNormal(int term, int plan) {
		int riskCover = 0;
		double fab = 0;
		if (term > this.term) {
			// no cover after the policy term
			return riskCover;
		} else if (term == this.term) {
			fab = sumAssured / 1000.0 * this.fab;
		} else if (term >= 15) {
			// Interim final bonus rates are read under plan code 814, not the policy's own plan.
			adapter = RateDatabase.getInstance(context, dbPath);
			fab = adapter.getFinalBonus(String.valueOf(814),
					String.valueOf(term), FABColumn)
					* (sumAssured / 1000.0);

		}
		// Example: 100000 assured, basic 4000, year 5 with ppt 10 gives ten premiums 40000 and
		// 105% of paid 21000, so the floor stays 100000; bonus 50 then adds 25000.
		double sumOfAssured = sumAssured;
		double naPre = bimData.getBasicPremium() * 10.0;
		double pptTerm;
		// Premiums paid stop counting at the premium-paying term.
		if (term > bimData.getPpt()) {
			pptTerm = bimData.getPpt();
		} else {
			pptTerm = term;
		}
		pptTerm = (pptTerm * bimData.getBasicPremium() * 1.05);
		if (sumOfAssured > naPre) {
			sumOfAssured = sumOfAssured;
		} else {
			sumOfAssured = naPre;
		}

		if (sumOfAssured < pptTerm) {
			sumOfAssured = pptTerm;
		} else {
			sumOfAssured = sumOfAssured;
		}
		double sumBsf = sumOfAssured + ((double) sumAssured * bonus) / 1000
				* (term);
		riskCover = (int) CustomMath.round((fab + sumBsf + bimData.getSumTR()),
				0);
		return riskCover;
	}

	/**
	 * Surrender value is zero outside encashmentYear through the term. Otherwise it is basic
	 * premiums paid, capped at ppt, times the SV836 percent and rounded, plus the bsf836 factor
	 * times accrued bonus, truncated. Example: year 5, basic 4000, rate 30 gives 6000 before the
	 * bonus part.
	 */
	private double getSurrenderValue(int term) {
		double surrenderValue = 0;
		if (term <= this.term && term >= encashmentYear) {
			RateDatabase.getInstance(context, dbPath);
			double rate = RateDatabase.getRateByTermAndPpt(term, this.term,
					"SV836");

			int tBp = bimData.getBasicPremium();
			surrenderValue = Math
					.round((term > bimData.getPpt() ? bimData.getPpt() : term)
							* tBp * rate / 100.0);

			double bsf = RateDatabase.getBonusFactor(String.valueOf(term),
					String.valueOf(this.term), "bsf836");

			surrenderValue += (int) (bsf * ((sumAssured * bonus) / 1000 * term));
		} else {
			surrenderValue = 0;
		}
		return surrenderValue;
	}

	/**
	 * volatile so a stop request made on another thread is seen by the loop.
	 */
	private volatile boolean isStopped;
	private RateDatabase adapter;
	/**
	 * A field so the posted Runnable can read the latest percentage.
	 */
	double progress;
	private ArrayList yearList;
	private int fpYear, ppt, term, sumAssured, bonus, age, rcaPPT, fab;
	private double surrenderValue;
	private int encashmentYear, plan;
	private int riskCoverNormal;

	/**
	 * Each year needs risk cover before accident cover, and getLoanValue before the surrender
	 * value is written, because that call refreshes the surrenderValue field.
	 */
	@Override
	public void calculatePlan() {
		age = bimData.getAge();
		plan = bimData.getPlan();
		bonus = bimData.getBonus();
		ppt = bimData.getPpt();
		rcaPPT = ppt;
		term = bimData.getTerm();
		stallmentYears = bimData.getSettelmentYears();
		// Progress starts at 0 and moves to 10 after setup; the loop fills the remaining 90.
		MainActivity.postPlanUpdate(String.valueOf(plan), "0", "1/"
				+ (term + stallmentYears));
		encashmentYear = 1;

		if (plan == 8) {
			rcaPPT = 70 - age;
		}

		modeFactor = bimData.getModeFactor();
		fpYear = bimData.getYear(bimData.getDate());
		fab = bimData.getFab();
		sumAssured = bimData.getSumAssured();
		// The band lookup needs sumAssured already loaded.
		FABColumn = getFABCount();

		boolean isSingle = false;

		isSingle = bimData.getMode().equalsIgnoreCase("Single");

		// Advance-premium factors and the year list are loaded only for non-single modes with an
		// advance-premium year.
		if (bimData.getAdvPreYr() > 0 && isSingle == false) {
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
		MainActivity.postPlanUpdate(String.valueOf(plan), "10", "1/"
				+ (term + stallmentYears));
		// Each of the term + stallmentYears rows adds an equal share of 90, e.g. 20 + 5 years
		// gives 3.6 per row, ending at 100.
		incrementTerm = 90.0 / (term + stallmentYears);
		progress = 0;
		// Index 0 is policy year 1 and calendar year fpYear; risk cover and premiums take i + 1,
		// while amount received and loan value take i.
		for (int i = 0; i < (term + stallmentYears) && !isStopped; i++) {
			previewModel = new PreviewModel();
			// A row already in the shared map was built by another plan, so values are added to
			// it; age and year stay as first set.
			if (linkedMap.get(fpYear + i) != null) {
				previewModel = (PreviewModel) linkedMap.get(fpYear + i);
				if (plan == 133) {
					riskCoverNormal = getRiskCoverNormal1(i + 1, plan);
				} else {
					riskCoverNormal = getRiskCoverNormal(i + 1, plan);
				}
				int premium = getPremium(fpYear + i, i + 1);
				int normalAnnualPremium = getNormalAnnualPremium(i + 1);
				previewModel.setRiskCoverNormal(previewModel
						.getRiskCoverNormal() + riskCoverNormal);
				previewModel.setRiskCoverAccidential(previewModel
						.getRiskCoverAccidential()
						+ getRiskCoverAccidential(riskCoverNormal, i + 1));
				previewModel
						.setNormalAnnualPremium(normalAnnualPremium
								+ previewModel.getNormalAnnualPremium());
				previewModel.setPremium(premium + previewModel.getPremium());
				previewModel.setAmountRecieved(previewModel.getAmountRecieved()
						+ getAmountRecieved(i));
				previewModel.setLoanValue(previewModel.getLoanValue()
						+ getLoanValue(i));
				previewModel.setSurrenderValue((int) CustomMath.round(
						(previewModel.getSurrenderValue() + surrenderValue), 0));

			} else {
				// A new row records age and calendar year and is stored in the map before its
				// values are filled.
				previewModel = new PreviewModel();
				previewModel.setAge(age + i);
				previewModel.setYear(fpYear + i);
				linkedMap.put(fpYear + i, previewModel);
				if (plan == 133) {
					riskCoverNormal = getRiskCoverNormal1((i + 1), plan);
				} else {
					riskCoverNormal = getRiskCoverNormal((i + 1), plan);
				}
				int premium = getPremium(fpYear + i, i + 1);
				int normalAnnualPremium = getNormalAnnualPremium(i + 1);
				previewModel.setRiskCoverNormal(riskCoverNormal);
				previewModel
						.setRiskCoverAccidential(getRiskCoverAccidential(
								previewModel.getRiskCoverNormal(), i + 1));
				previewModel.setNormalAnnualPremium(normalAnnualPremium);
				previewModel.setPremium(premium);
				previewModel.setAmountRecieved(getAmountRecieved(i));
				previewModel.setLoanValue(getLoanValue(i));
				previewModel.setSurrenderValue((int) CustomMath.round(
						(surrenderValue), 0));
			}

			progress = (incrementTerm) * (i + 1) + 10;
			// The Runnable reads progress when it runs on the UI handler, so it may show a later
			// year's value.
			MainActivity.uiHandler.post(new Runnable() {

				@Override
				public void run() {
					MainActivity.termProgressBar.setProgress((int) progress);
				}
			});
			// Overall progress is pendingCount plus this plan's share incrementPlan, scaled by its
			// own percentage.
			mainProgress = MainActivity.pendingCount
					+ (IdeaMixCalculator.incrementPlan * progress / 100.0);
			MainActivity.planProgressBar.setProgress((int) mainProgress);
			MainActivity.postPlanUpdate(String.valueOf(plan),
					String.valueOf((int) progress),
					(i + 1) + "/" + ((term + stallmentYears)));
			MainActivity.postPlanProgress(String.valueOf((int) mainProgress),
					IdeaMixCalculator.calculatedPlans + "/"
							+ BIMData.getTotalPlans());
		}
		// Totals go on the last row the loop touched; integer division drops the remainder of
		// sumAssured / 1000, so 25500 assured with fab 30 adds 750.
		if (previewModel != null) {
			previewModel.setTotalFab(previewModel.getTotalFab() + sumAssured / 1000
					* fab);
			previewModel.setTotalBonus(previewModel.getTotalBonus()
					+ (sumAssured / 1000) * bonus * term);
			previewModel.setTotalSumAssured(previewModel.getTotalSumAssured()
					+ bimData.getSumAssured());
		}
	}

	private double incrementTerm;
	private double mainProgress;

	/**
	 * Four bands: up to 25000, 25001 to 50000, 50001 to 199999, and 200000 or more; every int
	 * falls in one, so the column is always set.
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

	@Override
	public List getColumnNames() {
		return null;
	}

	/**
	 * Only sets the flag; the loop stops before its next year and the final totals still run.
	 */
	@Override
	public void stopCalculating() {
		isStopped = true;
	}

}
