/*
 * Builds a year-by-year projection for one plan and merges it into a map of PreviewModel rows
 * keyed by calendar year, which other plans may already have filled. calculatePlan copies inputs
 * from bimData into fields, loads advance-premium factors from RateDatabase when needed, then
 * walks policy years 0 to term and adds each year's figures into the matching row. The helpers
 * share state through fields: getAmountRecieved accumulates amountReceived, and getSurrenderValue
 * subtracts it, so the call order inside each year decides which payouts count. Progress goes to
 * ComboActivity after each year, and a volatile stop flag can end the loop early.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.ComboActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;

public class Mix7 implements IMC {
	private BIMData bimData;
	private Context context;
	private RateDatabase adapter;
	private String dbPath;
	/**
	 * Working values copied from bimData by calculatePlan; the helpers read them and also
	 * overwrite some of them (nap, riskCover, amountReceived).
	 */
	private int age, plan, bonus, ppt, modeFactor = 1, term, fab, riskCover,
			riskCoverNormal, nap, rcaPPT, fpYear, encashmentYear,
			totalAmountReceived, amountReceived, sumAssured;
	private double surrenderValue, incrementTerm, advModeFactor = 1,
			advTFactor = 1;
	private float tax;
	private List columnNames;
	/**
	 * Volatile, so a value set by stopCalculating from another thread is seen at the loop's next
	 * condition check.
	 */
	private volatile boolean isStopped;
	private PreviewModel previewModel;
	private String FABColumn;
	/**
	 * Calendar years in which a premium falls due under advance-premium continuation; built only
	 * when that option is on.
	 */
	private ArrayList yearList;
	private double newSumAssured = 0.0, newSumAssured1 = 0.0;
	double progress, mainProgress;
	private Map linkedMap;

	public Mix7(Context context, String dbPath, BIMData bimData, Map linkedMap) {
		super();
		this.context = context;
		this.dbPath = dbPath;
		this.bimData = bimData;
		this.linkedMap = linkedMap;
	}

	private int getAmountRecieved(int year) {
		int amount = 0;
		// The term year pays the sum assured plus the accrued bonus and fab share, minus
		// getSumTR() and the interim payouts already made.
		if (bimData.getTerm() == year) {

			amount = sumAssured + sumAssured * bimData.getBonus() / 1000 * year
					+ sumAssured * fab / 1000 - bimData.getSumTR()
					- amountReceived;
		} else if (year % 5 == 0 && year != 0) {
			amountReceived = amountReceived
					+ (int) Math.round(sumAssured * 0.15);
			amount = (int) Math.round(sumAssured * 0.15);
		}
		return amount;
	}

	private String getFABCount() {
		String fabStr = "FAB1";
		// The bands cover every int value, for example 60000 gives "FAB3". The chosen string is
		// the column name used for the final-bonus lookup.
		if (sumAssured <= 25000)
			fabStr = "FAB1";
		else if (sumAssured >= 25001 && sumAssured <= 50000)
			fabStr = "FAB2";
		else if (sumAssured >= 50001 && sumAssured <= 199999)
			fabStr = "FAB3";
		else if (sumAssured >= 200000)
			fabStr = "FAB4";
		return fabStr;
	}

	private int getLoanValue(int year) {
		double loanValue = 0.0;
		// Also leaves the surrenderValue field set for this year.
		surrenderValue = getSurrenderValue(year);
		if (year > 0)
			loanValue = CustomMath.round(surrenderValue * 60.0 / 100.0, 0);
		return (int) loanValue;

	}

	private int getNormalAnnualPremium(int policyYear) {
		nap = 0;
		// Premium is due only within ppt years. The DAB part is dropped once age plus policy year
		// passes getDabAgeMax(), or 70 when no maximum is set; for example, age 45 at policy year
		// 26 gives 71.
		if (policyYear <= ppt) {
			nap = bimData.getTotalPremium();
			if (bimData.getDabAgeMax() > 0) {
				if (age + policyYear > bimData.getDabAgeMax())
					nap = bimData.getTotalPremium() - bimData.getDabPremium();
			} else {
				if (age + policyYear > 70)
					nap = bimData.getTotalPremium() - bimData.getDabPremium();
			}
		}
		return nap * modeFactor;
	}

	private int getPremium(int year, int policyYear) {
		int premium = 0;
		int advYear, advCount;
		if (policyYear <= ppt) {
			premium = bimData.getTotalPremium();
			if (bimData.getDabAgeMax() > 0) {
				if (age + policyYear > bimData.getDabAgeMax()) {
					premium = bimData.getTotalPremium()
							- bimData.getDabPremium();
				}
			} else {
				if (age + policyYear > 70) {
					premium = bimData.getTotalPremium()
							- bimData.getDabPremium();
				}
			}
			// Advance premiums apply only when an advance year is set and the mode is not single,
			// which is also when calculatePlan loads adapter and the factors.
			if (bimData.getAdvPreYr() > 0
					&& !bimData.getMode().equalsIgnoreCase("Single")) {

				advYear = bimData.getAdvPreYr();
				advCount = bimData.getAdvPreCount();
				if (bimData.isAdvPreContinuation()) {

					// Under continuation, a year missing from yearList pays nothing, and returns
					// before modeFactor is applied.
					if (yearList.contains(year)) {
						if (year < advYear) {
							premium = bimData.getTotalPremium();
						} else if (year == advYear) {
							// In the advance year, the regular premium is paid plus the advance
							// premium scaled by the mode and transfer factors.
							premium = (int) CustomMath.round(premium + premium
									* advModeFactor * advTFactor, 0);
						} else if (year > advYear) {
							int yr;
							// Caps the advance count at the premium years left. For example, with
							// fpYear 2020 and ppt 10 the last premium year is 2029; at year 2027
							// with advCount 4, 2031 is not below 2029, so yr = 2, and the factor
							// for 2 replaces the advModeFactor field for later years too.
							if (advCount + year < fpYear + ppt - 1) {
								yr = advCount;
							} else {
								yr = (fpYear + ppt - 1) - year;
							}
							if (yr < advCount) {
								advModeFactor = adapter.getModeFactor(
										bimData.getMode(), String.valueOf(yr));
							}
							premium = (int) CustomMath.round(premium
									* advModeFactor * advTFactor, 0);
						}
					} else {
						return 0;
					}
				} else {
					if (year < advYear) {
						premium = bimData.getTotalPremium();
					} else if (year == advYear) {
						int yr;
						if (advCount + year < fpYear + ppt - 1) {
							yr = advCount;
						} else {
							yr = (fpYear + ppt - 1) - year;
						}
						if (yr < advCount) {
							advModeFactor = adapter.getModeFactor(
									bimData.getMode(), String.valueOf(yr));
						}
						premium = (int) CustomMath.round(premium + premium
								* advModeFactor * advTFactor, 0);
					} else if (year <= advYear + advCount) {
						premium = 0;
					} else if (year <= advYear + advCount) {
						premium = 0;
					}
				}
			}
		} else {
			premium = 0;
		}
		return premium * modeFactor;
	}

	private ArrayList getPremiumYears(int advaYr, int advCount,
			int policyTerm, int startYear) {
		int year = startYear;
		ArrayList yearList = new ArrayList();
		// After the advance year, the loop variable jumps ahead by advCount. For example, start
		// 2020, advaYr 2022, advCount 3 and term 10 give 2020, 2021, 2022, 2025, 2028, 2031; the
		// last value may pass startYear + policyTerm.
		for (year = startYear; year <= startYear + policyTerm; year++) {
			if (year < advaYr) {
				yearList.add(year);
			} else if (year == advaYr) {
				yearList.add(year);
			} else {
				// skip over the years covered by the advance premium
				year = year + advCount - 1;
				yearList.add(year);
			}
		}
		return yearList;
	}

	private int getRiskCoverAccidential(int riskCover, int policyYear) {
		// Adds the DAB sum within the term and, when a maximum age is set, only while age plus
		// policy year stays within it.
		if (bimData.getDabAgeMax() > 0) {
			if (age + policyYear <= bimData.getDabAgeMax()
					&& policyYear <= term) {
				riskCover += bimData.getSumDAB();
			}
		} else {
			if (policyYear <= term) {
				riskCover += bimData.getSumDAB();
			}
		}
		return riskCover;
	}

	private int getRiskCoverNormal(int policyYear, int planCode) {
		double maturity = 0.0;
		// The maturity part is the fab share in the term year, a final-bonus rate from
		// RateDatabase from policy year 15 onward, and zero before that.
		if (policyYear == term) {
			maturity = sumAssured / 1000.0 * fab;
		} else if (policyYear >= 15) {
			adapter = RateDatabase.getInstance(context, dbPath);
			maturity = adapter.getFinalBonus(String.valueOf(bimData.getPlan()),
					String.valueOf(policyYear), FABColumn)
					* (sumAssured / 1000.0);
		}

		double a = bimData.getBasicPremium() * 10.0;
		double b = policyYear * bimData.getBasicPremium();
		double c = b * 1.05;
		double d = (double) sumAssured * 1.25;
		double deathCover = 0.0;
		// Death cover is the larger of 1.25 times the sum assured and 10 basic premiums, raised to
		// at least 105% of the premiums paid so far. For example, sum assured 100000 and basic
		// 5000 give 125000; at year 10 the floor of 52500 does not apply.
		if (d > a) {
			deathCover = d;
		} else {
			deathCover = a;
		}

		if (deathCover < c) {
			deathCover = c;
		}
		riskCover = (int) CustomMath.round(maturity
				+ (deathCover + (double) sumAssured * bonus / 1000.0
						* policyYear) + bimData.getSumTR(), 0);

		return riskCover;
	}

	private double getSurrenderValue(int year) {
		surrenderValue = 0.0;
		// Year 0 uses 70% of the basic premium; later years use 90% less the interim payouts
		// recorded so far.
		if (year == 0) {
			surrenderValue = (bimData.getBasicPremium()) * 70 / 100;
		} else if (year > 0) {
			surrenderValue = (bimData.getBasicPremium()) * 90 / 100;
			surrenderValue = surrenderValue - amountReceived;
		}
		return surrenderValue;
	}

	@Override
	public void calculatePlan() {

		age = bimData.getAge();
		plan = bimData.getPlan();
		bonus = bimData.getBonus();
		ppt = bimData.getPpt();
		rcaPPT = ppt;
		encashmentYear = 1;
		totalAmountReceived = 0;
		modeFactor = bimData.getModeFactor();
		// First calendar year of the policy; row keys are fpYear + j.
		fpYear = bimData.getYear(bimData.getDate());
		term = bimData.getTerm();
		ComboActivity.postPlan(String.valueOf(plan), String
				.valueOf(0), "1/" + (term + 1));
		fab = bimData.getFab();
		sumAssured = bimData.getSumAssured();
		// Converts the tax percentage to a fraction.
		tax = BIMData.getTax() / 100.0F;
		FABColumn = getFABCount();

		boolean isSingle = bimData.getMode().equalsIgnoreCase("Single");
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
		ComboActivity.postPlan(String.valueOf(plan), "10", "1/"
				+ (term + 1));
		// The first 10% of progress covers setup and the remaining 90% is spread over term + 1
		// rows; for example, term 20 gives about 4.29 per row.
		incrementTerm = (90) / (double) (term + 1);
		progress = 0.0;
		// Reset because getAmountRecieved keeps adding to it across years.
		amountReceived = 0;
		for (int j = 0; j < term + 1 && !isStopped; j++) {
			previewModel = new PreviewModel();
			// Rows are keyed by calendar year and shared across plans. An existing row has this
			// plan's values added.
			if (linkedMap.get(fpYear + j) != null) {
				previewModel = (PreviewModel) linkedMap.get(fpYear + j);
				riskCoverNormal = getRiskCoverNormal(j + 1, this.plan);
				riskCover = riskCoverNormal;
				int premium = getPremium(fpYear + j, j + 1);
				nap = getNormalAnnualPremium(j + 1);
				previewModel
						.setRiskCoverNormal(previewModel.getRiskCoverNormal()
								+ riskCoverNormal);
				previewModel
						.setRiskCoverAccidential(previewModel
								.getRiskCoverAccidential()
								+ getRiskCoverAccidential(riskCover, j + 1));
				previewModel.setNormalAnnualPremium(previewModel
						.getNormalAnnualPremium()
						+ nap);
				previewModel.setPremium(premium + previewModel.getPremium());
				previewModel.setLoanValue(previewModel.getLoanValue()
						+ getLoanValue(j));
				surrenderValue = getSurrenderValue(j);
				int amtReceived = getAmountRecieved(j);
				totalAmountReceived += amtReceived;
				previewModel.setAmountRecieved(previewModel.getAmountRecieved() + amtReceived);
				previewModel.setSurrenderValue((int) CustomMath.round(
						previewModel.getSurrenderValue() + surrenderValue, 0));
			} else {
				previewModel = new PreviewModel();
				previewModel.setAge(age + j);
				previewModel.setYear(fpYear + j);
				linkedMap.put(fpYear + j, previewModel);
				riskCoverNormal = getRiskCoverNormal(j + 1, this.plan);
				riskCover = riskCoverNormal;
				int premium = getPremium(fpYear + j, j + 1);
				nap = getNormalAnnualPremium(j + 1);
				previewModel.setRiskCoverNormal(riskCoverNormal);
				previewModel.setRiskCoverAccidential(getRiskCoverAccidential(
						previewModel.getRiskCoverNormal(), j + 1));
				previewModel.setNormalAnnualPremium(nap);
				previewModel.setPremium(premium);
				previewModel.setLoanValue(getLoanValue(j));
				surrenderValue = getSurrenderValue(j);
				previewModel.setSurrenderValue((int) CustomMath.round(
						surrenderValue, 0));
				int amtReceived = getAmountRecieved(j);
				totalAmountReceived += amtReceived;
				previewModel.setAmountRecieved(amtReceived);
			}
			progress = 10 + incrementTerm * (j + 1);
			mainProgress = ComboActivity.rowCount
					+ ComboPlanCalculator.planShare * progress / 100.0;
			final int termPct = (int) progress;
			final int mainPct = (int) mainProgress;
			// Progress bars are set through ComboActivity.handler; the final copies carry this
			// iteration's values into the Runnable.
			ComboActivity.handler.post(new Runnable() {

				@Override
				public void run() {
					ComboActivity.termProgressBar.setProgress(termPct);
					ComboActivity.planProgressBar.setProgress(mainPct);
				}
			});
			ComboActivity.postPlan(String.valueOf(plan), String
					.valueOf((int) progress), "" + (j + 1) + "/" + (term + 1));
			ComboActivity.postPercent(String.valueOf((int) mainProgress), ComboPlanCalculator.completedCount+"/"+BIMData.getTotalPlans());
		}
		if (isStopped)
			return;
		if (!isStopped) {
			// Plan totals go on the row for the term's last calendar year, which is created if no
			// plan has added it yet.
			if (linkedMap.get(fpYear + term) == null) {
				previewModel = new PreviewModel();
				linkedMap.put(fpYear + term, previewModel);
			} else
				previewModel = (PreviewModel) linkedMap.get(fpYear + term);
		}
		previewModel.setTotalFab(previewModel.getTotalFab()
				+ (sumAssured / 1000 * fab));
		previewModel.setTotalBonus(previewModel.getTotalBonus()
				+ (sumAssured / 1000 * bonus * term));
		previewModel.setTotalSumAssured(previewModel.getTotalSumAssured()
				+ bimData.getSumAssured());
		previewModel.setTotalMaturity(previewModel.getTotalMaturity() + totalAmountReceived);

	}

	@Override
	public List getColumnNames() {
		return null;
	}

	@Override
	public void stopCalculating() {
		// The loop in calculatePlan checks this flag before each year and skips the totals once it
		// is set.
		isStopped = true;

	}
}
