/*
 * Builds a year-by-year benefit table for one policy from the values in a BIMData and merges each
 * year into a caller-supplied map keyed by calendar year, so several plans can add into the same
 * rows. calculatePlan loads the inputs into fields, then for each year up to age 100 computes risk
 * cover, premiums, loan, surrender and maturity amounts through the private helpers and reports
 * progress to ComboActivity. The helpers read fields set at the start of calculatePlan, so they
 * only give meaningful results after that setup. stopCalculating sets a flag that ends the year
 * loop early.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.ComboActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;

public class Mix3 implements IMC {

	/**
	 * Static, so shared by every instance; calculatePlan sets it and resetIMC149DAB clears it.
	 */
	private static boolean isDABAdded = false;

	private List columnNames;

	/**
	 * Map from calendar year to PreviewModel, filled in place, so rows created by an earlier plan
	 * get this plan's figures added to them.
	 */
	private Map linkedMap;

	private PreviewModel previewModel;

	private RateDatabase adapter;

	private int age;

	private String dbPath;

	private Context context;

	/**
	 * Only stores its arguments; every figure is derived later in calculatePlan.
	 */
	public Mix3(Context context, String dbPath, BIMData bimData, Map map) {
		this.context = context;
		this.dbPath = dbPath;
		this.bimData = bimData;
		linkedMap = map;
	}

	private BIMData bimData;

	private double advModeFactor = 1, advTFactor = 1;

	private String FABColumn;

	private double surrenderValue;

	private int plan = 0, encashmentYear;

	private ArrayList yearList;

	private int fab, sumAssured, bonus, rcaPPT, fpYear;

	private int ppt;

	/**
	 * Pays out only in the term year or the year age + year reaches 100, otherwise zero. At term
	 * it is sum assured plus simple bonus per thousand per year plus FAB per thousand, minus
	 * getSumTR; e.g. sum assured 100000, bonus 40, fab 50, term 20 gives 100000 + 80000 + 5000
	 * before the deduction.
	 */
	private long getAmountRecieved(int year) {
		long maturity = 0;
		if (bimData.getTerm() == year) {
			maturity = ((sumAssured + (sumAssured * bimData.getBonus()
					/ 1000 * year) + ((long) sumAssured) * fab / 1000) - bimData
					.getSumTR());
		} else if ((age + year) == 100) {
			maturity = sumAssured;
		}
		return maturity;
	}

	/**
	 * Picks the final-bonus column by sum-assured band; every int falls in one band, e.g. 150000
	 * gives FAB3. The result also stays in FABColumn for the table lookup in getRiskCoverNormal.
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
	 * Stores the next year's surrender value in the surrenderValue field and returns 90% of it
	 * rounded to whole units; e.g. 12340 gives 11106.
	 */
	private int getLoanValue(int year) {

		surrenderValue = getSurrenderValue(year + 1);
		return ((int) CustomMath.round((surrenderValue * 90) / 100, 0));
	}

	/**
	 * Within ppt, adds basic and DAB premiums, applies tax rate index 0 in year 1 and index 1 from
	 * year 2, then scales by modeFactor; after ppt it returns zero. E.g. premium 10000 at 0.045
	 * gives 10450.
	 */
	private int getNormalAnnualPremium(int year) {
		int normalAnnualPremium = 0;
		if (year <= ppt) {
			int premium = (bimData.getBasicPremium() + bimData.getDabPremium());
			int serriceTaxNormal;
			if (year < 2) {
				serriceTaxNormal = (int) Math.round((premium
						* bimData.getServiceTax()[0] + premium));
			} else {
				serriceTaxNormal = (int) Math.round((premium
						* bimData.getServiceTax()[1] + premium));
			}
			normalAnnualPremium = serriceTaxNormal;
		}
		return normalAnnualPremium * modeFactor;
	}

	/**
	 * Uses the same rule as getNormalAnnualPremium: taxed basic plus DAB premium up to ppt, scaled
	 * by modeFactor, zero afterwards.
	 */
	private int getPremium(int pc, int year) {
		int premiumWithServiceTax = 0;
		if (year <= ppt) {
			int premium = (bimData.getBasicPremium() + bimData.getDabPremium());
			int serriceTaxNormal;
			if (year < 2) {
				serriceTaxNormal = (int) Math.round((premium
						* bimData.getServiceTax()[0] + premium));
			} else {
				serriceTaxNormal = (int) Math.round((premium
						* bimData.getServiceTax()[1] + premium));
			}
			premiumWithServiceTax = serriceTaxNormal;
		}
		return premiumWithServiceTax * modeFactor;
	}

	private int modeFactor = 1, term;

	/**
	 * Walks calendar years fpYear to fpYear + ppt, keeping each year up to advPreYr and, past it,
	 * jumping ahead by advPreCount - 1. E.g. fpYear 1, ppt 5, advPreYr 3, advPreCount 2 gives 1,
	 * 2, 3, 5, 7.
	 */
	private ArrayList getPremiumYears(int advPreYr, int advPreCount, int ppt,
			int fpYear) {
		ArrayList premiumList = new ArrayList();
		for (int i = fpYear; i <= (fpYear + ppt); i++) {
			if (i < advPreYr) {
				premiumList.add(i);
			} else if (i == advPreYr) {
				premiumList.add(i);
			} else {
				i = i + advPreCount - 1;
				premiumList.add(i);
			}
		}

		return premiumList;
	}

	/**
	 * Share of the 90 progress points given to each loop year; 10 points are reported before the
	 * loop.
	 */
	private double incrementTerm;

	private boolean isStopped;

	double progress, mainProgress;

	/**
	 * Adds the DAB sum while year is within rcaPPT and, when getDabAgeMax is positive, while age +
	 * year stays at or below it. E.g. age 30, max 70, year 45 reaches 75, so no addition.
	 */
	private int getRiskCoverAccidential(int riskCoverNormal, int year) {
		int riskCoverAccidential = riskCoverNormal;
		if (bimData.getDabAgeMax() > 0) {
			if ((age + year) <= bimData.getDabAgeMax() && year <= rcaPPT) {
				riskCoverAccidential = riskCoverNormal + bimData.getSumDAB();
			} else {
				riskCoverAccidential = riskCoverNormal;
			}
		} else if (year <= rcaPPT) {
			riskCoverAccidential = riskCoverNormal + bimData.getSumDAB();
		}
		return riskCoverAccidential;
	}

	private int riskCoverNormal;

	/**
	 * After term the cover is just the sum assured. Within term it adds final bonus (FAB per
	 * thousand in the term year, a table rate from year 15), the largest floor, simple bonus per
	 * thousand times year, and getSumTR.
	 */
	private int getRiskCoverNormal(int year, int planCode) {
		int termRiskCover = 0;
		double fabFinal = 0, plan150BonusVal = 0;
		if (year > term) {
			termRiskCover = sumAssured;
		} else {

			if (year == term) {
				fabFinal = sumAssured / 1000.0 * fab;
			} else if (year >= 15) {

				// The lookup is keyed by plan, year and FABColumn, so getFABCount must have run
				// first.
				adapter = RateDatabase.getInstance(context, dbPath);
				plan150BonusVal = adapter.getFinalBonus(
						String.valueOf(bimData.getPlan()),
						String.valueOf(year), FABColumn) * (sumAssured / 1000.0);
			}
			// highest of 125% of sum assured, ten basic premiums and 105% of basic premiums paid
			double a = sumAssured * 1.25;
			double b = bimData.getBasicPremium() * 10.0;
			double c = bimData.getBasicPremium() * year * 1.05;

			// Keeps the largest of a, b and c; e.g. sum assured 100000 gives a 125000, basic
			// premium 5000 gives b 50000 and in year 20 c 105000, so 125000 wins.
			a = a > b ? a : b;
			a = a < c ? c : a;

			termRiskCover = (int) CustomMath.round(fabFinal + plan150BonusVal
					+ (a + (double) sumAssured * bonus / 1000.0 * year)
					+ bimData.getSumTR(), 0);

		}

		return termRiskCover;
	}

	/**
	 * From encashmentYear to ppt: premiums paid times the SV815 percent plus vested bonus times a
	 * bsf815 factor. After ppt: the SurVal2a percent for attained age applied to sum assured.
	 * Earlier years give zero.
	 */
	private double getSurrenderValue(int year) {
		double surrenderValue = 0;

		if (year >= encashmentYear && year <= ppt) {
			RateDatabase.getInstance(context, dbPath);
			double rate815 = RateDatabase.getRateByTermAndPpt(year, ppt,
					"SV815");
			int basicPremium = bimData.getBasicPremium();
			double temp;

			// Years past bimData.getPpt() count premiums only up to that ppt.
			if (year <= bimData.getPpt()) {
				temp = (double) (int) Math.round(year * basicPremium
						* rate815 / 100);
			} else {
				temp = (double) (int) Math.round(bimData.getPpt()
						* basicPremium * rate815 / 100);
			}
			temp = temp
					+ ((int) (RateDatabase.getBonusFactor(
							String.valueOf(year), term + "", "bsf815") * (sumAssured * bonus / 1000 * year)));

			surrenderValue = temp;
		} else if (year > ppt) {
			int age = bimData.getAge() + year;
			RateDatabase.getInstance(context, dbPath);
			double value = RateDatabase.getColumnValue("d06", "SurVal2a", age);
			surrenderValue = (sumAssured * value / 100);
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
		boolean isSinglePayment = false;

		// One row per age from entry age to 100 inclusive; e.g. age 35 gives 66 rows.
		int totalYear = (101 - age);
		// Plan 162 allows surrender from year 1, other plans from year 2.
		if (plan == 162) {
			encashmentYear = 1;

		} else {
			encashmentYear = 2;

		}
		modeFactor = bimData.getModeFactor();
		fpYear = bimData.getYear(bimData.getDate());

		term = bimData.getTerm();

		String planCal = String.valueOf(plan);
		ComboActivity.postPlan(planCal, "0", "1/" + totalYear);
		fab = bimData.getFab();
		sumAssured = bimData.getSumAssured();
		FABColumn = getFABCount();
		if ((bimData.getMode().equalsIgnoreCase("Single"))) {
			isSinglePayment = true;
		}
		// Advance-premium factors and the year list load only for non-single modes with an advance
		// year set.
		if (bimData.getAdvPreYr() > 0 && !isSinglePayment) {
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

		ComboActivity.postPlan(planCal, "10", "1/" + totalYear);

		incrementTerm = (double) 90 / (double) totalYear;
		progress = 0;

		for (int i = 0; i < totalYear && !isStopped; i++) {

			previewModel = new PreviewModel();

			// A row already in the map gets this plan's values added; otherwise a new row is
			// stamped with age and year and stored.
			if (linkedMap.get(fpYear + i) != null) {
				previewModel = (PreviewModel) linkedMap.get(fpYear + i);

				riskCoverNormal = (int) getRiskCoverNormal(i + 1, plan);
				int premiumDue = getPremium(fpYear + i, i + 1);
				int normalAnnualPremium = (int) (getNormalAnnualPremium(i + 1));
				previewModel.setRiskCoverNormal(previewModel
						.getRiskCoverNormal() + riskCoverNormal);

				previewModel.setRiskCoverAccidential(previewModel
						.getRiskCoverAccidential()
						+ getRiskCoverAccidential(riskCoverNormal, i + 1));
				previewModel
						.setNormalAnnualPremium(normalAnnualPremium
								+ previewModel.getNormalAnnualPremium());

				previewModel.setPremium(premiumDue + previewModel.getPremium());

				// getLoanValue runs before the next line because it refreshes the surrenderValue
				// field that line reads.
				previewModel.setLoanValue(previewModel.getLoanValue()
						+ getLoanValue(i));
				previewModel.setSurrenderValue((int) CustomMath.round(
						previewModel.getSurrenderValue() + surrenderValue, 0));
				previewModel
						.setAmountRecieved((int) (previewModel.getAmountRecieved()
								+ getAmountRecieved(i)));

			} else {
				previewModel = new PreviewModel();

				previewModel.setAge(age + i);
				previewModel.setYear(fpYear + i);
				linkedMap.put(fpYear + i, previewModel);
				riskCoverNormal = (int) getRiskCoverNormal(i + 1, plan);
				int premiumDue = getPremium(fpYear + i, i + 1);
				int normalAnnualPremium = (int) (getNormalAnnualPremium(i + 1));

				previewModel.setRiskCoverNormal(riskCoverNormal);
				previewModel
						.setRiskCoverAccidential(getRiskCoverAccidential(
								previewModel.getRiskCoverNormal(), i + 1));

				previewModel.setNormalAnnualPremium(normalAnnualPremium);

				previewModel.setPremium(premiumDue);

				// As above, this call must come before setSurrenderValue so surrenderValue holds
				// this year's figure.
				previewModel.setLoanValue(getLoanValue(i));
				previewModel.setSurrenderValue((int) CustomMath.round(
						surrenderValue, 0));
				previewModel.setAmountRecieved((int) getAmountRecieved(i));
			}

			// Maps the year into 10 to 100; e.g. with 66 years, year 33 reports 10 + 90/66*33 =
			// 55.
			progress = (incrementTerm * (i + 1)) + 10;
			mainProgress = (double) ComboActivity.rowCount
					+ ((double) ComboPlanCalculator.planShare * progress / 100);
			// The progress bars are updated inside a Runnable posted to ComboActivity's handler,
			// so they change on the handler's thread.
			ComboActivity.handler.post(new Runnable() {
				public void run() {
					ComboActivity.termProgressBar.setProgress((int) progress);
					ComboActivity.planProgressBar.setProgress((int) mainProgress);
				}
			});
			ComboActivity.postPlan(planCal, String.valueOf((int) progress), (i + 1)
					+ "/" + totalYear);
			ComboActivity.postPercent(String.valueOf((int) mainProgress),
					(ComboPlanCalculator.completedCount) + "/"
							+ (BIMData.getTotalPlans()));
		}
		isDABAdded = true;

		// If no loop pass ran on first use, previewModel is still null and no totals are added.
		if (previewModel == null)
			return;
		// Plan-wide totals are added to the last row only; e.g. sum assured 100000 and fab 50 add
		// 5000.
		previewModel.setTotalFab(previewModel.getTotalFab()
				+ ((sumAssured / 1000) * fab));
		previewModel.setTotalBonus(previewModel.getTotalBonus()
				+ ((sumAssured / 1000) * bonus * term));

		previewModel.setTotalSumAssured((previewModel.getTotalSumAssured() + bimData
				.getSumAssured()));

	}

	public static void resetIMC149DAB() {
		isDABAdded = false;
	}

	@Override
	public List getColumnNames() {
		return null;

	}

	/**
	 * The loop checks this flag before each pass, so the current year finishes first.
	 */
	@Override
	public void stopCalculating() {
		isStopped = true;

	}

}
