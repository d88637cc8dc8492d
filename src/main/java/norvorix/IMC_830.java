/*
 * Builds a year-by-year benefit illustration for one policy and merges it into a shared map of
 * PreviewModel rows keyed by calendar year. calculatePlan copies the policy inputs from BIMData
 * into fields. It then walks every policy year and every settlement year, filling premiums, normal
 * and accidental cover, payout, loan value and surrender value through the private helpers, which
 * read those fields and the rate database. If the map already holds a row for a year, this
 * policy's values are added to it; otherwise a new row is created. Progress goes to MainActivity
 * after each year, and stopCalculating ends the loop early.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;
import util.MaturitySettelmentCalculator;

@SuppressWarnings({ "deprecation", "rawtypes" })
public class IMC_830 implements IMC {

	private PreviewModel previewModel;
	private RateDatabase adapter;
	private BIMData bimData;
	private double advModeFactor = 1;
	private double advTFactor = 1;
	private int modeFactor = 1;
	// Map from calendar year (fpYear + i, boxed) to PreviewModel rows; rows already present are
	// added to, not replaced.
	private Map linkedMap;
	// Set in the term year by getAmountRecieved and returned again for each later settlement year.
	private int mSettelmentAmount;
	private int riskCoverNormal;
	// Written by getLoanValue and then read by calculatePlan for the row's surrender value, so
	// getLoanValue must run first in each year.
	private double surrenderValue;
	// Checked before each year of the loop; years already merged stay in the map when it is set.
	private boolean isStopped;
	double progress;
	private int plan = 0;
	private int sumAssured;
	private int ppt;
	private int rcaPPT;
	private int age;
	private int term;
	private int fpYear;
	private int bonus;
	private int fab;
	private int stallmentYears;
	private double incrementTerm;
	private double mainProgress;
	private String dbPath,FABColumn;
	private ArrayList yearList;
	private List columnNames;
	private Context context;
	private int encashmentYear;
	public IMC_830(Context context, String DB_PATH, BIMData bimData,
			Map linkedMap) {
		this.context = context;
		this.dbPath = DB_PATH;
		this.bimData = bimData;
		this.linkedMap = linkedMap;
	}

	// Payout for year index i, which is nonzero only in the term year and, when settlement is
	// spread out, in the years after it.
	private int getAmountRecieved(int i) {
		int amountRecieved = 0;
		// For plan 133 the term-year payout is that year's normal cover with the term rider sum
		// taken back out.
		if (plan == 133) {
			if (bimData.getTerm() == i)
				amountRecieved = (getRiskCoverNormal(i, plan) - bimData
						.getSumTR());
		} else {
			if (bimData.getTerm() == i) {
				// Lump sum example: sum assured 100000, bonus 50, fab 20, i = 20 gives 100000 +
				// 100000 + 2000 = 202000.
				if (stallmentYears == 1) {
					amountRecieved = (int) (CustomMath
							.round(sumAssured + (double) sumAssured
									* bonus / 1000.00 * (i) + (double) sumAssured * bimData.getFab()
									/ 1000.00, 0));
				}else{
				// The same lump sum is handed to MaturitySettelmentCalculator with the number of
				// settlement years, and the rounded instalment is kept in the field for later
				// years.
				mSettelmentAmount = Math
						.round(new MaturitySettelmentCalculator(context)
								.getSettelmentAmount((int) CustomMath
										.round(sumAssured + (double) sumAssured
												* bonus / 1000.00 * (i) + (double) sumAssured * bimData.getFab()
												/ 1000.00, 0),
												stallmentYears));
				amountRecieved =mSettelmentAmount;
				}
			} else if (i > term) {
				// The loop only reaches i > term when stallmentYears is 2 or more, and by then the
				// term year has already set mSettelmentAmount.
				amountRecieved = mSettelmentAmount;
			}
		}
		return amountRecieved;
	}

	// Picks the final-bonus column by sum-assured band; the bands cover every int, for example
	// 50000 maps to FAB2 and 200000 to FAB4.
	private String getFABCount() {
		if(sumAssured <=25000){
			FABColumn="FAB1";
		}else if(sumAssured>=25001 && sumAssured<=50000){
			FABColumn="FAB2";
		}else if(sumAssured>=50001 && sumAssured<=199999){
			FABColumn="FAB3";
		}else if(sumAssured>=200000){
			FABColumn="FAB4";
		}
		return FABColumn;
	}

	// Loan value is 90% of the surrender value, truncated, and only from year index 2 on, e.g.
	// 10000 gives 9000.
	private int getLoanValue(int i) {
		int la = 0;
		if (i > 1) {
			surrenderValue = getSurrenderValue(i);
			la = (int) (0.9 * surrenderValue);
		}
		return la;
	}

	// Yearly premium without the term rider, nonzero only within both term and ppt, multiplied by
	// the mode factor.
	private int getNormalAnnualPremium(int i) {
		int an = 0;
		if (i <= term) {
			if (i <= ppt) {
				int p = (bimData.getBasicPremium() + bimData.getDabPremium());
				// DAB premium is dropped once age + i passes the DAB age limit, or 70 when no
				// limit is set.
				if (bimData.getDabAgeMax() > 0) {
					if ((age + i) > bimData.getDabAgeMax()) {
						p -= bimData.getDabPremium();
					}
				} else {
					if ((age + i) > 70) {
						p -= bimData.getDabPremium();
					}
				}
				// First-year tax rate is index 0 of the service tax array, later years use index
				// 1, e.g. 10000 at 0.045 gives 10450.
				if (i < 2) {
					an = (int) Math.round(p + (p * bimData.getServiceTax()[0]));
				} else {
					an = (int) Math.round(p + (p * bimData.getServiceTax()[1]));
				}
			}
			an = an * modeFactor;
		}
		return an;
	}
	
	// Same as getNormalAnnualPremium but including the term rider premium.
	private int getPremium(int y, int i) {
		int an = 0;
		if (i <= term) {
			if (i <= ppt) {
				int p = (bimData.getBasicPremium() + bimData.getDabPremium() + bimData
						.getTrPremium());
				// Only one age limit applies: a DAB limit wins over the rider limit, and the
				// age-70 fallback drops only the DAB premium.
				if (bimData.getDabAgeMax() > 0) {
					if ((age + i) > bimData.getDabAgeMax()) {
						p -= bimData.getDabPremium();
					}
				} else if (bimData.getTrAgeMax() > 0) {
					if ((age + i) > bimData.getTrAgeMax()) {
						p -= bimData.getTrPremium();
					}
				} else {
					if ((age + i) > 70) {
						p -= bimData.getDabPremium();
					}
				}
				if (i < 2) {
					an = (int) Math.round(p + (p * bimData.getServiceTax()[0]));
				} else {
					an = (int) Math.round(p + (p * bimData.getServiceTax()[1]));
				}
			}
			an = an * modeFactor;
		}
		return an;
	}

	// Years from y to y + pp; past advPreYR the index jumps by advPreCount - 1, e.g. y 2020, pp 5,
	// advPreYR 2022, count 3 gives 2020, 2021, 2022, 2025.
	private ArrayList getPremiumYears(int advPreYR, int advPreCount, int pp,
			int y) {
		ArrayList temp = new ArrayList<Integer>();
		for (int i = y; i <= (y + pp); i++) {
			if (i < advPreYR) {
				temp.add(i);
			} else if (i == advPreYR) {
				temp.add(i);
			} else {
				i = i + (advPreCount - 1);
				temp.add(i);
			}
		}
		return temp;
	}

	// Every branch gives the DAB sum plus the normal cover.
	private int getRiskCoverAccidential(int rcn, int i) {
		int rca;
		if (bimData.getDabAgeMax() > 0) {
			if ((age + i) > bimData.getDabAgeMax() || i > term) {
				rca = bimData.getSumDAB() + rcn;
			} else {
				rca = bimData.getSumDAB() + rcn;
			}
		} else {
			if (i > term) {
				rca = bimData.getSumDAB() + rcn;
			} else {
				rca = bimData.getSumDAB() + rcn;
			}
		}
		return rca;
	}

	// Normal death cover for policy year i, zero after the term.
	private int getRiskCoverNormal(int i, int plan) {
		double a = 0;
		int rcn = 0;
		if (i > term) {
			rcn = 0;
		} else {
			if (i == term) {
				a = (sumAssured / 1000.0) * fab;
			} else {
				// Before the term year, final bonus is read from year 15 on, by plan, year and FAB
				// column, per thousand of sum assured.
				if (i >= 15) {
					adapter =  RateDatabase.getInstance(context,dbPath);
					a = RateDatabase.getFinalBonus(String.valueOf(bimData.getPlan()), String.valueOf(i),FABColumn) * ((double) sumAssured / 1000);
				}
			}
			double b = sumAssured * 1.25;
			double c = (bimData.getBasicPremium() * 10.0);
			int di = 0;
			// di is ppt whenever basic premium times i exceeds ppt, otherwise i; d is di times
			// 1.05.
			if ((bimData.getBasicPremium() * (i)) > bimData.getPpt()) {
				di = bimData.getPpt();
			} else {
				di = (i);
			}
			double d = (di * 1.05);
			// the highest of the three candidate covers is taken
			if (b > c) {
				c = b;
			}
			if (c > d) {
				d = c;
			}
			// Example: sum assured 100000, basic 5000, year 5, bonus 50: the largest base is
			// 125000, plus bonus 25000, plus a rider sum of 0, gives 150000.
			rcn = (int) (CustomMath.round(a
					+ (d + ((double) sumAssured * bonus / 1000.00) * i)
					+ bimData.getSumTR(), 0));
		}
		return rcn;
	}

	// Variant used for plan 133, with a fixed base of three times the sum assured instead of the
	// largest of three bases.
	private int getRiskCoverNormal1(int i, int plan) {

		double a = 0;
		int rcn = 0;
		if (i > term) {
			rcn = 0;
		} else {
			if (i == term) {
				a = (sumAssured / 1000.0) * fab;
			} else {
				if (i >= 15) {
					adapter =  RateDatabase.getInstance(context,dbPath);
					a = RateDatabase.getFinalBonus(String.valueOf(bimData.getPlan()), String.valueOf(i),FABColumn) * ((double) sumAssured / 1000);
				}
			}
			double b = (sumAssured * 3);

			rcn = (int) (CustomMath.round(a
					+ (b + ((double) sumAssured * bonus / 1000.00) * i)
					+ bimData.getSumTR(), 0));
		}
		return rcn;
	}

	// Surrender value for year index i, nonzero only from encashmentYear up to the year before the
	// term, computed for policy year n = i + 1.
	private double getSurrenderValue(int i) {
		double sv = 0;
		if ((i < term) && (i >= encashmentYear)) {
			int n = (i + 1);
			double sv_f = 0;
			RateDatabase.getInstance(context,dbPath);
			sv_f = RateDatabase
					.getRateByTermAndPpt(n, term, "SV830");
			int s_premium = bimData.getBasicPremium();
			int temp_ppt = n;
			// Premiums counted are capped at ppt years, e.g. n 5, basic 5000 gives 25000, and a
			// rate of 30 turns that into 7500.
			if (n > bimData.getPpt()) {
				temp_ppt = bimData.getPpt();
			}
			double sv_temp = temp_ppt * s_premium;

			sv = (int) Math.round((sv_temp * sv_f / 100));
			double temp_bf = RateDatabase
					.getBonusFactor(String.valueOf(n),
							String.valueOf(term), "bsf830");
			// sumAssured * bonus / 1000 is integer division before the bonus factor, e.g. 5000 * 5
			// * 0.2 adds 5000.
			sv += (int) (sumAssured * bonus / 1000 * n
					* temp_bf);
		}
		return sv;
	}

	// Cover and premium are computed for policy year i + 1, while payout, loan and surrender use
	// index i.
	@Override
	public void calculatePlan() {
		age = bimData.getAge();
		plan = bimData.getPlan();
		bonus = bimData.getBonus();
		ppt = bimData.getPpt();
		rcaPPT = ppt;
		term = bimData.getTerm();
		stallmentYears=bimData.getSettelmentYears();
		MainActivity.postPlanUpdate(String.valueOf(plan), String.valueOf(0),
				"1/" + String.valueOf(term+stallmentYears));
		encashmentYear = 1;
		if (plan == 8) {
			rcaPPT = 70 - age;
		}
		modeFactor = bimData.getModeFactor();
		fpYear = bimData.getYear(bimData.getDate());
		fab = bimData.getFab();
		sumAssured = bimData.getSumAssured();
		// FABColumn must be set before the loop because getRiskCoverNormal reads it for the
		// final-bonus lookup.
		FABColumn=getFABCount();
		boolean single;
		if (bimData.getMode().equalsIgnoreCase("Single")) {
			single = true;
		} else {
			single = false;
		}
		// Advance-premium factors are looked up only for non-single modes when an advance year is
		// given.
		if (bimData.getAdvPreYr() > 0) {
			if (!single) {
				adapter =  RateDatabase.getInstance(context,dbPath);
				advModeFactor = RateDatabase.getModeFactor(
						bimData.getMode(), String.valueOf(bimData
								.getAdvPreCount()));
				advTFactor = RateDatabase.getTrModeFactor(
						bimData.getMode(), String.valueOf(12));
				if (bimData.isAdvPreContinuation()) {
					yearList = getPremiumYears(bimData.getAdvPreYr(),
							bimData.getAdvPreCount(), bimData.getPpt(),
							fpYear);
				}
			}
		}
		MainActivity.postPlanUpdate(String.valueOf(plan), String.valueOf(10),
				"1/" + String.valueOf(term+stallmentYears));
		// The first 10% of progress is reported before the loop and the remaining 90 are spread
		// over the years, e.g. 25 years gives 3.6 each.
		incrementTerm = (90 / (double) (term+stallmentYears));
		progress = 0;
		for (int i = 0; (i < (term+stallmentYears)) && (!isStopped); i++) {
			previewModel = new PreviewModel();
			// An existing row for this calendar year receives this policy's values added to its
			// own.
			if (linkedMap.get(fpYear + i) != null) {
				previewModel = (PreviewModel) linkedMap.get(fpYear + i);
				if(plan == 133){
					
					riskCoverNormal = getRiskCoverNormal1(
							(i + 1), plan);
				}else{
					riskCoverNormal = getRiskCoverNormal(
							(i + 1), plan);
				}

				int Premium = getPremium(
						(fpYear + i), (i + 1));
				int normalAnnualPremium = getNormalAnnualPremium((i + 1));
				previewModel.setRiskCoverNormal(previewModel
						.getRiskCoverNormal()
						+ riskCoverNormal);
				previewModel.setRiskCoverAccidential(previewModel
						.getRiskCoverAccidential()
						+ getRiskCoverAccidential(riskCoverNormal, (i + 1)));
				previewModel
				.setNormalAnnualPremium(normalAnnualPremium
						+ previewModel.getNormalAnnualPremium());
				previewModel
				.setPremium(Premium
						+ previewModel.getPremium());
				previewModel.setAmountRecieved(previewModel
						.getAmountRecieved() + getAmountRecieved((i)));
				// getLoanValue runs first because it stores the surrenderValue read next; for
				// index 0 or 1 the field keeps its earlier value.
				previewModel.setLoanValue(previewModel.getLoanValue()
						+ getLoanValue(i));
				previewModel.setSurrenderValue((int) CustomMath.round(
						previewModel.getSurrenderValue() + surrenderValue,
						0));
			} else {
				previewModel = new PreviewModel();
				previewModel.setAge(age + i);
				previewModel.setYear(fpYear + i);
				linkedMap.put(fpYear + i, previewModel);
				
				if(plan == 133){
					
					riskCoverNormal = getRiskCoverNormal1(
							(i + 1), plan);
				}else{
					riskCoverNormal = getRiskCoverNormal(
							(i + 1), plan);
				}
				int Premium = getPremium(
						(fpYear + i), (i + 1));				
				int normalAnnualPremium = getNormalAnnualPremium((i + 1));
				previewModel.setRiskCoverNormal(riskCoverNormal);
				previewModel.setRiskCoverAccidential(getRiskCoverAccidential(
						previewModel.getRiskCoverNormal(), (i + 1)));
				previewModel.setNormalAnnualPremium(normalAnnualPremium);
				previewModel.setPremium(Premium);
				previewModel.setAmountRecieved(getAmountRecieved((i)));
				previewModel.setLoanValue(getLoanValue(i));
				previewModel.setSurrenderValue((int) CustomMath.round(
						surrenderValue, 0));
			}
			progress = incrementTerm * (i + 1) + 10;
			MainActivity.uiHandler.post(new Runnable() {
				@Override
				public void run() {
					MainActivity.termProgressBar.setProgress((int) (progress));
				}
			});
			mainProgress = MainActivity.pendingCount
					+ ((IdeaMixCalculator.incrementPlan * progress) / 100);
			MainActivity.planProgressBar.setProgress((int) mainProgress);
			MainActivity.postPlanUpdate(String.valueOf(plan),
					String.valueOf((int) progress), String.valueOf(i + 1)
					+ "/" + String.valueOf(term+stallmentYears));
			MainActivity.postPlanProgress(String.valueOf((int) mainProgress),
					String.valueOf(IdeaMixCalculator.calculatedPlans + "/"
							+ BIMData.getTotalPlans()));
		}
		// previewModel stays null only if the loop never ran on a fresh instance.
		if (previewModel == null) return;
		// Totals go on the last year's row; sumAssured / 1000 truncates, e.g. 125500 counts as
		// 125.
		previewModel
		.setTotalFab(previewModel.getTotalFab()
				+ (int) sumAssured / 1000 * fab);
		previewModel.setTotalBonus(previewModel.getTotalBonus()
				+ (int) sumAssured / 1000 * bonus * term);
		previewModel.setTotalSumAssured(previewModel.getTotalSumAssured()
				+ bimData.getSumAssured());
	}

	// Returns null; this calculator supplies no column names.
	@Override
	public List getColumnNames() {
		return null;
	}

	// Only sets the flag; the loop exits before its next year.
	@Override
	public void stopCalculating() {
		isStopped = true;
	}
}
