/*
 * Builds a year-by-year projection for one plan from the BIMData inputs and merges it into a map
 * shared across plans, keyed by calendar year. Each plan either creates the PreviewModel row for a
 * year or adds its own figures to the row already there. calculatePlan copies the inputs into
 * fields and then, for each of term plus settlement years, computes risk cover, accidental cover,
 * premiums, amount received, loan value and surrender value through the private helpers.
 * getLoanValue refreshes the surrenderValue field as a side effect, so it runs just before that
 * field is stored. Progress is posted to ComboActivity after every year, and the row touched last
 * receives the plan's totals.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.ComboActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;
import util.MaturitySettelmentCalculator;

public class Mix8 implements IMC {

	private List columnNames;

	/**
	 * Filled in by calculatePlan; every helper reads these fields, so calculatePlan must set them
	 * before any helper runs.
	 */
	private int fab, bonus, ppt, term, fpYear, sumAssured;
	/**
	 * Written only by getLoanValue and read straight after it in calculatePlan. For loop indexes 0
	 * and 1, getLoanValue does not update it, so it keeps its earlier value (zero on a new
	 * instance).
	 */
	private double surrenderValue;

	private BIMData bimData;

	private RateDatabase adapter;
	private double incrementTerm; 
	double progress;
	private double mainProgress;

	private boolean isStopped;
	private String dbPath;
	private Context context;
	private Map linkedMap;

	/**
	 * stallmentYears extends the loop past term. mSettelmentAmount is computed in the maturity
	 * year, and getAmountRecieved returns it again for every later year.
	 */
	private int stallmentYears, mSettelmentAmount;

	/**
	 * Only stores references. linkedMap is shared between plans and maps Integer calendar years to
	 * PreviewModel rows.
	 */
	public Mix8(Context context, String dbPath,BIMData bimData, Map linkedMap) {

		this.context = context;
		this.dbPath = dbPath;
		this.bimData = bimData;
		this.linkedMap = linkedMap;
	}

	private int age, rcaPPT, riskCoverNormal;
	/**
	 * Stay at 1 unless an advance premium year is set and the mode is not Single, in which case
	 * they are read from RateDatabase.
	 */
	private double advModeFactor = 1, advTFactor = 1;
	private int modeFactor = 1;
	private String FABColumn;
	private ArrayList yearList;
	/**
	 * encashmentYear is the first index for which getSurrenderValue can return a non-zero value.
	 */
	private int plan = 0, encashmentYear;

	@Override
	public void calculatePlan() {
		this.age = bimData.getAge();
		this.plan = bimData.getPlan();
		bonus = bimData.getBonus();
		ppt = bimData.getPpt();
		rcaPPT = ppt;
		term = bimData.getTerm();
		stallmentYears = bimData.getSettelmentYears();
		ComboActivity.postPlan(String.valueOf(plan), "0", "1/"
				+ (term + stallmentYears));
		this.encashmentYear = 1;
		// Plan 8 replaces the accidental-cover limit with 70 minus age, so an age of 30 gives 40.
		if (this.plan == 8)
			rcaPPT = 70 - age;
		this.modeFactor = bimData.getModeFactor();

		fpYear = bimData.getYear(bimData.getDate());
		fab = bimData.getFab();
		sumAssured = bimData.getSumAssured();
		FABColumn = getFABCount();
		boolean isSingle = (bimData.getMode().equalsIgnoreCase("Single")) ? true: false;

		if (bimData.getAdvPreYr() > 0 && (!isSingle)) {
			this.adapter = RateDatabase.getInstance(context, dbPath);

			this.advModeFactor = adapter.getModeFactor(
					bimData.getMode(), String.valueOf(bimData.getAdvPreCount()));

			this.advTFactor = adapter.getTrModeFactor(bimData.getMode(),
					String.valueOf(12));

			if (bimData.isAdvPreContinuation()) {

				this.yearList = getPremiumYears(bimData.getAdvPreYr(),
						bimData.getAdvPreCount(),bimData.getPpt(), fpYear);
			}

		}

		ComboActivity.postPlan(String.valueOf(plan), "10", "1/"
				+ (term + stallmentYears));
		// After the first 10 points, the loop shares out the remaining 90. With term 20 and 5
		// settlement years, each year adds 3.6, and year 25 reaches 100.
		incrementTerm = 90.0 / (term + stallmentYears);
		progress = 0;

		// i is zero-based. Helpers get i + 1 as the policy year and fpYear + i as the calendar
		// year, while getAmountRecieved and getLoanValue get i itself.
		for (int i = 0; i < term + stallmentYears && !isStopped; i++) {

			previewModel = new PreviewModel();

			// The first plan to reach a year creates its row and sets age and year. Plans that
			// reach it later only add to the sums.
			if (linkedMap.get(fpYear + i) == null) {

				previewModel = new PreviewModel();
				previewModel.setAge(age + i);
				previewModel.setYear(fpYear + i);
				linkedMap.put(fpYear + i, previewModel);

				// Plan 133 uses the three-times-sum-assured cover formula. Every other plan uses
				// the 1.25-times formula.
				if (plan == 133)
					riskCoverNormal = getRiskCoverNormal1(i + 1,
							plan);
				else
					riskCoverNormal = getRiskCoverNormal(i + 1,
							plan);

				int premium = this.getPremium(fpYear + i, i + 1);
				int nap = this.getNormalAnnualPremium(i + 1);

				previewModel.setRiskCoverNormal(riskCoverNormal);
				previewModel.setRiskCoverAccidential(this.getRiskCoverAccidential(previewModel.getRiskCoverNormal(),i+1));
				
				previewModel.setNormalAnnualPremium(nap);
				previewModel.setPremium(premium);

				previewModel.setAmountRecieved(this.getAmountRecieved(i));
				previewModel.setLoanValue(this.getLoanValue(i));
				previewModel.setSurrenderValue((int) CustomMath.round(surrenderValue, 0));
			} else {

				previewModel = (PreviewModel) linkedMap.get(fpYear + i);

				if (plan == 133)
					riskCoverNormal = getRiskCoverNormal1(i + 1,
							plan);
				else
					riskCoverNormal = getRiskCoverNormal(i + 1,
							plan);

				int premium = this.getPremium(fpYear + i, i + 1);

				int nap = this.getNormalAnnualPremium(i + 1);

				previewModel.setRiskCoverNormal(
						previewModel.getRiskCoverNormal() + riskCoverNormal);
				// Accidental cover is derived from this plan's own riskCoverNormal, not from the
				// merged total.
				previewModel.setRiskCoverAccidential(previewModel.getRiskCoverAccidential()+getRiskCoverAccidential(riskCoverNormal,i+1));
				previewModel.setNormalAnnualPremium(previewModel
						.getNormalAnnualPremium() + nap);
				previewModel.setPremium(previewModel.getPremium() + premium);

				previewModel.setAmountRecieved(previewModel.getAmountRecieved()
						+ this.getAmountRecieved(i));

				previewModel.setLoanValue(previewModel.getLoanValue()
						+ getLoanValue(i));
				previewModel.setSurrenderValue((int) CustomMath.round(previewModel.getSurrenderValue()
						+ surrenderValue, 0));
			}

			progress = 10 + (incrementTerm * (i + 1));
			// The Runnable reads the progress field when it runs, so it can show a value from a
			// later year.
			ComboActivity.handler.post(new Runnable() {
				@Override
				public void run() {
					ComboActivity.planProgressBar
							.setProgress((int) progress);
				}
			});

			// Maps this plan's 0–100 into its slice of the overall bar. For example, rowCount
			// 40, incrementPlan 20 and progress 50 give 50.
			mainProgress = ComboActivity.rowCount
					+ ((double) IdeaMixCalculator.incrementPlan * (double) progress)
					/ 100;

			ComboActivity.planProgressBar.setProgress((int) mainProgress);
			ComboActivity.postPlan(
					String.valueOf(plan),
					String.valueOf((int) progress),
					String.valueOf(i + 1 + "/" + (term + stallmentYears)));

			ComboActivity.postPercent(
					String.valueOf((int) mainProgress),
					String.valueOf(IdeaMixCalculator.calculatedPlans) + "/"
							+ BIMData.getTotalPlans());

		}
		// previewModel is still null only if the loop body never ran.
		if (previewModel == null) return;
		// Totals go only onto the last row touched. sumAssured / 1000 is integer division, so
		// 125500 gives 125 before it is multiplied by fab.
		previewModel.setTotalFab(previewModel.getTotalFab() + sumAssured / 1000
				* fab);

		previewModel.setTotalBonus(previewModel.getTotalBonus()
				+ (sumAssured / 1000) * bonus * term);
		previewModel.setTotalSumAssured(previewModel.getTotalSumAssured()
				+ bimData.getSumAssured());

	}

	private PreviewModel previewModel;

	/**
	 * index is the zero-based loop i, so maturity falls in calendar year fpYear + term. Plan 133
	 * pays its risk cover minus getSumTR there. Other plans pay sum assured plus accrued bonus
	 * plus fab per thousand; for example, 100000 with bonus 40, 20 years and fab 5 gives 100000 +
	 * 80000 + 500 = 180500. This is paid as a lump sum when there is one settlement year, and
	 * otherwise through MaturitySettelmentCalculator, with the instalment repeated each later
	 * year.
	 */
	private int getAmountRecieved(int index) {
		int amount = 0;

		if (this.plan == 133) {
			if (bimData.getTerm() == index) {
				amount = getRiskCoverNormal(index, plan)
						- bimData.getSumTR();
			}

		} else {

			if (bimData.getTerm() == index) {
				if (stallmentYears == 1)
					amount = (int) CustomMath.round((sumAssured + ((double) sumAssured * bonus / 1000 * index)
							+ ((double) sumAssured * bimData.getFab() / 1000)),0);
				else {
					MaturitySettelmentCalculator msCalc = new MaturitySettelmentCalculator(
							context);
					mSettelmentAmount = Math
							.round(msCalc
									.getSettelmentAmount(
											(int)CustomMath.round((sumAssured
													+ ((double) sumAssured * bonus / 1000 * index) + ((double) sumAssured * bimData
														.getFab() / 1000)),0),
											stallmentYears));
					amount = mSettelmentAmount;

				}

			} else if (index > term) {
				amount = mSettelmentAmount;
			}

		}

		return amount;
	}

	/**
	 * Zero from term onward and before encashmentYear. Otherwise it uses pYear + 1 as the policy
	 * year and caps premiums paid at ppt. It returns the SV factor percent of basic premium times
	 * years paid, plus the bonus factor percent of simple bonus times years. For example, basic
	 * premium 5000, 5 years and factor 30 give 7500 for the premium part.
	 */
	private double getSurrenderValue(int pYear) {
		// total premium paid*SV Factor/100

		int premDue = 0;
		double surValue = 0;// total premium paid*SV Factor/100

		if (pYear < term) {

			if (pYear >= encashmentYear) {
				int pYear1 = pYear + 1;
				int sum = sumAssured;

				int years_prem_paid = (pYear1 < ppt) ? pYear1 : ppt;

				int totalPremium = bimData.getBasicPremium();

				RateDatabase.getInstance(context, dbPath);
				double svFactor = RateDatabase.getSurrenderValue(pYear1, bimData.getTerm());

				premDue = (int) Math
						.round((svFactor * (totalPremium * years_prem_paid)) / 100);

				// Integer arithmetic multiplies first and then divides, so bonus 40 on 100000
				// gives 4000 per year.
				int simpleBonus = bimData.getBonus()
						* bimData.getSumAssured() / 1000;

				int value = (int) Math
						.round((RateDatabase.getSurrBonusTerm(pYear1, bimData.getTerm())
								* (simpleBonus * pYear1)) / 100);

				surValue = premDue + value;

			}

		}
		return surValue;
	}

	/**
	 * Zero after term, and also after ppt within term. Up to ppt, it adds basic and DAB premium,
	 * drops DAB once age + index passes getDabAgeMax (or 70 when no maximum is set), and adds the
	 * first-year tax rate at index 1 or the later rate after that. For example, 5100 at 0.045
	 * gives 5329.5, which rounds to 5330. The result is then multiplied by modeFactor.
	 */
	private int getPremium(int year, int index) {
		int premium = 0;

		if (index <= term) {

			if (index <= ppt) {

				premium = bimData.getBasicPremium() + bimData.getDabPremium();

				if (bimData.getDabAgeMax() > 0) {
					int age_diff = 0;

					age_diff = age + index;

					if (age_diff > bimData.getDabAgeMax()) {
						premium -= bimData.getDabPremium();
					}

				} else {
					if (age + index > 70)
						premium -= bimData.getDabPremium();
				}

				if (index < 2)
					premium = (int) (Math.round((bimData.getServiceTax()[0]
							* premium + premium)));
				else
					premium = (int) (Math.round((bimData.getServiceTax()[1]
							* premium + premium)));
			}
			premium = premium * modeFactor;
		}

		return premium;
	}

	/**
	 * Same steps as getPremium. The tax step sits outside the ppt check, but after ppt it acts on
	 * zero.
	 */
	private int getNormalAnnualPremium(int index) {
		int nap = 0;

		if (index <= term) {

			if (index <= ppt) {

				nap = bimData.getBasicPremium() + bimData.getDabPremium();

				if (bimData.getDabAgeMax() > 0) {
					int age_diff = 0;

					age_diff = age + index;

					if (age_diff > bimData.getDabAgeMax()) {
						nap -= bimData.getDabPremium();
					}

				} else {
					if (age + index > 70)
						nap -= bimData.getDabPremium();
				}

			}

			if (index < 2)
				nap = (int) (Math.round((bimData.getServiceTax()[0] * nap + nap)));
			else
				nap = (int) (Math.round((bimData.getServiceTax()[1] * nap + nap)));
			nap = nap * modeFactor;
		}

		return nap;
	}

	/**
	 * Final bonus is fab per thousand at term, a RateDatabase rate per thousand for index 15 and
	 * above, and none before that. The base cover is the largest of 1.25 × sum assured, 10 × basic
	 * premium and basicPrem. Accrued bonus and getSumTR are then added. For example, 100000 with
	 * bonus 40 at index 10 gives 125000 + 40000 + getSumTR.
	 */
	private int getRiskCoverNormal(int index, int plan) {
		
		double finalBonus = 0;
		int riskCover = 0;

		if (index > term)
			riskCover = 0;
		else {

			if (index == term)
				finalBonus = sumAssured / 1000.0 * fab;
			else if(index>=15){
				adapter = RateDatabase.getInstance(
						context, dbPath);
				finalBonus = adapter.getFinalBonus(
						String.valueOf(bimData.getPlan()),
						String.valueOf(index),
						FABColumn)
						* (sumAssured / 1000.0);
			}else
				finalBonus=0;

			double riskcover1 = sumAssured * 1.25;
			double riskCover2 = bimData.getBasicPremium() * 10.0;
			int p=index*bimData.getBasicPremium();
			int t=bimData.getPpt();
			double basicPrem=0;
			
			if(p>t)
			 basicPrem=bimData.getPpt()*1.05 ;
			else
			 basicPrem=index* 1.05;
		
			if (riskcover1 < riskCover2)
				riskcover1 = riskCover2;

			if(riskcover1<basicPrem)
				riskcover1=basicPrem;
			
			riskCover = (int) CustomMath
					.round(finalBonus + (riskcover1 + (double) sumAssured * bonus / 1000 * index)
							+ bimData.getSumTR(), 0);
		}

		return riskCover;
	}
	

	/**
	 * Same final-bonus rules as getRiskCoverNormal, but the base cover is a flat 3 × sum assured
	 * with no floor.
	 */
	private int getRiskCoverNormal1(int index, int plan) {

		double finalBonus = 0;
		int riskCover = 0;

		if (index > term)
			riskCover = 0;
		else {

			if (index == term)
				finalBonus = sumAssured / 1000.0 * fab;
			else if (index >= 15) {
				adapter = RateDatabase.getInstance(context, dbPath);
				finalBonus = adapter.getFinalBonus(
						String.valueOf(bimData.getPlan()),
						String.valueOf(index), FABColumn)
						* (sumAssured / 1000.0);
			} else
				finalBonus = 0;

			double riskcover1 = sumAssured * 3;
			riskCover = (int) CustomMath
					.round(finalBonus + (riskcover1 + (double) sumAssured * bonus / 1000 * index)
							+ bimData.getSumTR(), 0);
		}
		
		return riskCover;
	}

	/**
	 * Every path returns riskCover plus getSumDAB, whatever the age or index checks decide.
	 */
	private int getRiskCoverAccidential(int riskCover, int index) {

		if (bimData.getDabAgeMax() > 0) {
			if (age + index > bimData.getDabAgeMax() || index > rcaPPT)
				return riskCover + bimData.getSumDAB();
		} else {

			if (index > rcaPPT)
				return riskCover + bimData.getSumDAB();
		}

		riskCover = riskCover + bimData.getSumDAB();
		return riskCover;
	}

	/**
	 * For index above 1, it refreshes surrenderValue and returns 90% of it truncated, so 10000
	 * gives 9000. Indexes 0 and 1 return 0.
	 */
	private int getLoanValue(int index) {
		int loanValue = 0;

		if (index > 1) {

			surrenderValue = getSurrenderValue(index);

			loanValue = (int)(0.9 * surrenderValue);
		}
		return loanValue;
	}

	/**
	 * Picks the final-bonus column by sum-assured band, and every int falls into exactly one band.
	 * The result is passed to getFinalBonus.
	 */
	private String getFABCount() {
		if (sumAssured <= 25000)
			FABColumn = "FAB1";
		else if (sumAssured >= 25001 && sumAssured <= 50000)
			FABColumn = "FAB2";
		else if (sumAssured >= 50001 && sumAssured <= 199999)
			FABColumn = "FAB3";
		else if (sumAssured >= 200000)
			FABColumn = "FAB4";

		return FABColumn;
	}

	/**
	 * Keeps every year up to advPreYr, then jumps advPreCount - 1 years before each add. For
	 * example, fpyr 2020, ppt 10, advPreYr 2022 and count 3 give 2020, 2021, 2022, 2025, 2028,
	 * 2031.
	 */
	private ArrayList getPremiumYears(int advPreYr, int advPreCount, int ppt,
			int fpyr) {

		ArrayList yearArr = new ArrayList();

		for (int i = fpyr; i <= fpyr + ppt; i++) {

			if (i < advPreYr)
				yearArr.add(i);
			else if (i == advPreYr)
				yearArr.add(i);
			else {
				// skip the years covered by the advance premium
				i = i + advPreCount - 1;
				yearArr.add(i);
			}
		}
		return yearArr;
	}

	
	/**
	 * Returns null, so callers get no column list from this class.
	 */
	@Override
	public List getColumnNames() {
		return null;
	}

	/**
	 * The loop checks this flag before each year. The current year finishes, the rest are skipped,
	 * and the totals are still added.
	 */
	@Override
	public void stopCalculating() {
		isStopped = true;
	}

}
