/*
 * Projects one plan year by year into a calendar-year map of PreviewModel rows, adding this plan's
 * cover and premiums to rows that already exist. calculatePlan copies its inputs from BIMData and
 * runs term years, indexes 0 to term - 1. After each year it posts a PlanProgressTask for the term
 * bar and sets the overall plan bar directly. Rider amounts count while the insured's age that
 * year is at most 61. Unless stopped, totals go to the row at startYear + term, the year after the
 * last projected one.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;

public final class PlanProjector implements IMC {
	private int bonus;
	private int fab;
	private int sumAssured;
	private int term;
	private double progressPercent;
	private double yearStep;
	private int riskCover;
	private String fabBand;
	private int startYear;
	/**
	 * Package-visible for PlanProgressTask. It is 10 after setup and 100 after the last year.
	 */
	double progressValue;
	private int age;
	private BIMData bimData;
	private boolean stopped;
	private Map previewCache;
	private PreviewModel currentPreview;
	private int modeFactor = 1;
	private Context context;
	private String advPreKey;
	private RateDatabase advPremiumFactors;
	private double advFactor = 1.0D, advFactorAnnual = 1.0D;
	private ArrayList advPreYears;
	private int plan = 0;
	private int planFactor;
	private int ppt;
	private int premiumTerm;
	private double surrenderBase;

	public PlanProjector(Context context, String advPreKey, BIMData bimData,
			Map previewCache) {
		this.context = context;
		this.advPreKey = advPreKey;
		this.bimData = bimData;
		this.previewCache = previewCache;
	}

	/**
	 * Counts sumTR while age plus the 1-based year is at most 61. For example, age 55 keeps it
	 * through year 6 and drops it from year 7.
	 */
	private int sumTRForYear(int currentYearIndex) {
		int value = 0;
		if (age + currentYearIndex <= 61) {
			value = bimData.getSumTR();
		}
		return value;
	}

	/**
	 * Uses the same age rule as sumTRForYear, with sumDAB added on top.
	 */
	private int sumTRDABForYear(int currentYearIndex) {
		int value = 0;
		if (age + currentYearIndex <= 61) {
			value = bimData.getSumTR() + bimData.getSumDAB();
		}
		return value;

	}

	/**
	 * Switches to the premium without rider once the age passes 61, then scales by modeFactor.
	 * premiumForYear computes the same figure.
	 */
	private int normalPremiumForYear(int currentYearIndex) {
		int premVal = 0;
		premVal = bimData.getTotalPremium();
		if (age + currentYearIndex > 61) {
			premVal = bimData.getTotalPremium_NO_Rider();
		}
		return premVal * (modeFactor);
	}

	private int premiumForYear(int currentYearIndex) {
		int amount = 0;
		amount = bimData.getTotalPremium();
		if (age + currentYearIndex > 61) {
			amount = bimData.getTotalPremium_NO_Rider();

		}
		return amount * modeFactor;
	}

	@Override
	public final void calculatePlan() {
		this.age = bimData.getAge();
		this.plan = bimData.getPlan();
		this.bonus = bimData.getBonus();
		this.ppt = bimData.getPpt();

		this.premiumTerm = ppt;

		this.term = bimData.getTerm();

		MainActivity.postPlanUpdate(String.valueOf(plan), "0",
				"1/" + term);
		if (plan == 162)
			planFactor = 1;
		else
			planFactor = 3;

		if (plan == 8)
			premiumTerm =  (70 - age);

		boolean flag = false;
		modeFactor = bimData.getModeFactor();
		startYear = bimData.getYear(bimData.getDate());
		this.fab = bimData.getFab();
		this.sumAssured = bimData.getSumAssured();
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

		if (bimData.getMode().equalsIgnoreCase("Single")) {
			flag = true;
		}
		// Advance factors load only when an advance year is set and the mode is not single.
		if (bimData.getAdvPreYr() > 0 && !flag) {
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
		MainActivity.postPlanUpdate(String.valueOf(plan), "10",
				"1/" + term);
		// the first 10% is setup, the remaining 90% is spread over the years
		yearStep = 90.0D / term;
		progressValue = 0.0;

		// Runs term years, one fewer than DabPlanProjector's loop, so the totals row at startYear
		// + term is not a projected year.
		for (int currentYearIndex = 0; currentYearIndex < term
				&& !stopped; currentYearIndex++) {

			currentPreview = new PreviewModel();
			// An existing row gets this plan's values added. A new row also receives the age and
			// calendar year.
			if (previewCache.get(startYear + currentYearIndex) != null) {
				currentPreview = (PreviewModel) previewCache.get(startYear
						+ currentYearIndex);

				// Plan 133 contributes no normal risk cover, though its accidental cover still
				// counts sumTR and sumDAB.
				if (plan == 133)
					riskCover = 0;
				else
					riskCover = sumTRForYear(currentYearIndex + 1);
				int premium = premiumForYear(currentYearIndex + 1);
				int normalPremium = normalPremiumForYear(currentYearIndex + 1);

				currentPreview
						.setRiskCoverNormal(currentPreview.getRiskCoverNormal() + riskCover);
				currentPreview.setRiskCoverAccidential(currentPreview
						.getRiskCoverAccidential()
						+ sumTRDABForYear(currentYearIndex + 1));
				currentPreview.setNormalAnnualPremium(currentPreview
						.getNormalAnnualPremium() + normalPremium);
				currentPreview.setPremium(currentPreview.getPremium()
						+ premium);
				currentPreview.setLoanValue(currentPreview.getLoanValue() + 0);
				currentPreview.setSurrenderValue((int) CustomMath
						.round(currentPreview.getSurrenderValue()
								+ surrenderBase, 0));
			} else {
				currentPreview = new PreviewModel();
				currentPreview.setAge(age + currentYearIndex);
				currentPreview.setYear(startYear + currentYearIndex);
				previewCache.put(startYear + currentYearIndex, currentPreview);
				if (plan == 133)
					riskCover = 0;
				else
					riskCover = sumTRForYear(currentYearIndex + 1);
				int premium = premiumForYear(currentYearIndex + 1);
				int normalPremium = normalPremiumForYear(currentYearIndex + 1);

				currentPreview.setRiskCoverNormal(riskCover);
				currentPreview.setRiskCoverAccidential(sumTRDABForYear(currentYearIndex + 1));
				currentPreview.setNormalAnnualPremium(normalPremium);
				currentPreview.setPremium(premium);
				currentPreview.setLoanValue(0);
				currentPreview.setSurrenderValue((int) CustomMath.round(
						surrenderBase, 0));
			}
			// With term 15, each year adds 90 / 15 = 6, so year 0 gives 16 and the last year gives
			// 100.
			progressValue = yearStep * (currentYearIndex + 1) + 10.0;
			MainActivity.uiHandler.post(new PlanProgressTask(this));

			// pendingCount plus this plan's share. For example, incrementPlan 25 at progressValue
			// 60 adds 15.
			progressPercent = (MainActivity.pendingCount + (IdeaMixCalculator.incrementPlan * progressValue)
					/ (double) (100));

			MainActivity.planProgressBar
					.setProgress((int) progressPercent);
			MainActivity.postPlanUpdate(String.valueOf(plan), String
					.valueOf((int) progressValue),
					(currentYearIndex + 1) + "/" + term);

			MainActivity.postPlanProgress(String
					.valueOf((int) progressPercent),
					 (IdeaMixCalculator.calculatedPlans + "/" + BIMData
							.getTotalPlans()));

		}
		if (!stopped) {
			// A new totals row gets only its received amount set to 0, so its age and year stay
			// unset.
			if (previewCache.get(startYear + term) == null) {
				currentPreview = new PreviewModel();
				previewCache.put(startYear + term, currentPreview);

				currentPreview.setAmountRecieved(0);

			} else {
				currentPreview = (PreviewModel) previewCache.get(startYear
						+ term);

				currentPreview.setAmountRecieved(currentPreview
						.getAmountRecieved()
						+ 0);
			}
			// sumAssured / 1000 is integer division, so 150000 with fab 40 gives 6000, and with
			// bonus 45 over a term of 20 gives 135000.
			currentPreview.setTotalFab(currentPreview.getTotalFab()
					+ (((sumAssured / 1000) * fab)));
			currentPreview
					.setTotalBonus(currentPreview.getTotalBonus()
							+ (((sumAssured / 1000) * bonus) * term));
			currentPreview.setTotalSumAssured(currentPreview.getTotalSumAssured()
					+ (bimData.getSumAssured()));
		}
	}

	@Override
	public final List getColumnNames() {
		return null;
	}

	private static ArrayList buildAdvPreYears(int advYr, int count,
			int premiumTerm, int startYear) {
		ArrayList years = new ArrayList();

		for (int index = startYear; index <= startYear + premiumTerm; index++) {
			if (index < advYr) {
				years.add(index);
			} else if (index == advYr) {
				years.add(index);
			} else {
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
