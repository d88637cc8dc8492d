/*
 * Projects a plan whose risk cover is the flat sum assured, adding its yearly figures into the
 * shared year-keyed map as each plan does. calculatePlan reads the inputs, sets up advance-premium
 * factors when needed, then loops from the first year through term inclusive, creating or adding
 * to each PreviewModel row. Most of the work is in getPremium, which applies rider age cut-offs
 * and advance-premium rules. Accidental cover equals normal cover, and loan and surrender values
 * come out as zero. Totals are added to the row for fpYear + term.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.ComboActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;

public class Mix823 implements IMC {

	private List columnNames;
	private int fab, bonus, ppt, term, fpYear, sumAssured;
	private String mode;
	private double surrenderValue;
	private double ammountReceived;
	/**
	 * Set from BIMData.getTax() as a fraction, so 18 becomes 0.18.
	 */
	private float tax;

	private BIMData bimData;

	private RateDatabase adapter;
	private double incrementTerm;
	double progress, mainProgress;

	private boolean isStopped;
	private int riskCover;
	private String dbPath;
	private Context context;
	private Map linkedMap;

	public Mix823(Context context, String dbPath, BIMData bimData, Map linkedMap) {

		this.context = context;
		this.dbPath = dbPath;
		this.bimData = bimData;
		this.linkedMap = linkedMap;
	}

	private int age, rcaPPT, riskCoverNormal;
	private double advModeFactor = 1, advTFactor = 1;
	private int modeFactor = 1;
	private String FABColumn;
	private ArrayList yearList;
	private int encashmentYear;

	@Override
	public void calculatePlan() {
		this.age = bimData.getAge();
		int plan = bimData.getPlan();
		bonus = bimData.getBonus();
		ppt = bimData.getPpt();
		rcaPPT = ppt;
		this.encashmentYear = 1;
		// Plan 8 limits accidental cover to 70 minus age.
		if (plan == 8)
			rcaPPT = 70 - age;
		this.modeFactor = bimData.getModeFactor();

		fpYear = bimData.getYear(bimData.getDate());
		term = bimData.getTerm();

		ComboActivity.postPlan(String.valueOf(plan), "0", "1/" + (term));

		mode = bimData.getMode();

		fab = bimData.getFab();
		sumAssured = bimData.getSumAssured();
		tax = BIMData.getTax() / 100.0F;
		FABColumn = getFABCount();
		// calculate prescribed yrs advance premium
		boolean isSingle = (bimData.getMode().equalsIgnoreCase("Single")) ? true
				: false;

		// getPremium's advance-premium branch tests this same condition and uses adapter, and with
		// continuation also yearList, so both must be set here first.
		if (bimData.getAdvPreYr() > 0 && (!isSingle)) {
			this.adapter = RateDatabase.getInstance(context, dbPath);

			this.advModeFactor = adapter.getModeFactor(
					bimData.getMode(), String.valueOf(bimData.getAdvPreCount()));

			this.advTFactor = adapter.getTrModeFactor(bimData.getMode(),
					String.valueOf(12));

			if (bimData.isAdvPreContinuation()) {

				this.yearList = getPremiumYears(bimData.getAdvPreYr(),
						bimData.getAdvPreCount(), bimData.getPpt(), fpYear);
			}

		}

		ComboActivity.postPlan(String.valueOf(plan), "10", "1/" + (term));
		// The loop runs term + 1 times, so the last progress is 10 + 90 × (term + 1) / term; term
		// 10 gives 109.
		incrementTerm = 90.0 / (term);
		progress = 0;

		// At i == term the policy year is term + 1, so risk cover, premium and normal premium all
		// come out zero for that extra row.
		for (int i = 0; i < (term + 1) && !isStopped; i++) {

			previewModel = new PreviewModel();

			if (linkedMap.get(fpYear + i) == null) {

				previewModel = new PreviewModel();
				previewModel.setAge(age + i);
				previewModel.setYear(fpYear + i);
				linkedMap.put(fpYear + i, previewModel);

				riskCoverNormal = getRiskCoverNormal(i + 1, plan);

				int premium = getPremium(fpYear + i, i + 1);

				int nap = getNormalAnnualPremium(i + 1);

				previewModel.setRiskCoverNormal(riskCoverNormal);
				previewModel.setRiskCoverAccidential(this
						.getRiskCoverAccidential(
								previewModel.getRiskCoverNormal(), i + 1));
				previewModel.setNormalAnnualPremium(nap);
				previewModel.setPremium(premium);

				// getLoanValue returns 0 and the surrenderValue field stays 0, so this plan adds
				// nothing to either column.
				previewModel.setLoanValue(getLoanValue(i));
				previewModel
						.setSurrenderValue((int) CustomMath.round(surrenderValue, 0));
			} else {

				previewModel = (PreviewModel) linkedMap.get(fpYear + i);

				riskCoverNormal = getRiskCoverNormal(i + 1, plan);

				int premium = getPremium(fpYear + i, i + 1);

				int nap = getNormalAnnualPremium(i + 1);

				previewModel
						.setRiskCoverNormal(previewModel.getRiskCoverNormal()
								+ riskCoverNormal);

				previewModel.setRiskCoverAccidential(previewModel
						.getRiskCoverAccidential()
						+ getRiskCoverAccidential(riskCoverNormal, i + 1));

				previewModel.setNormalAnnualPremium(previewModel
						.getNormalAnnualPremium() + nap);

				previewModel.setPremium(previewModel.getPremium() + premium);

				previewModel.setLoanValue(previewModel.getLoanValue()
						+ getLoanValue(i));
				previewModel.setSurrenderValue((int) CustomMath.round(previewModel
						.getSurrenderValue() + surrenderValue, 0));

			}

			progress = 10 + (incrementTerm * (i + 1));
			mainProgress = ComboActivity.rowCount
					+ ((double) IdeaMixCalculator.incrementPlan * (double) progress)
					/ 100;
			// Reads progress and mainProgress when it runs, not when it is posted.
			ComboActivity.handler.post(new Runnable() {
				@Override
				public void run() {
					ComboActivity.termProgressBar
							.setProgress((int) progress);

					ComboActivity.planProgressBar.setProgress((int) mainProgress);

				}
			});

			ComboActivity.postPlan(
					String.valueOf(plan),
					String.valueOf((int) progress),
					String.valueOf(i + 1 + "/" + (term)));

			ComboActivity.postPercent(
					String.valueOf((int) mainProgress),
					String.valueOf(IdeaMixCalculator.calculatedPlans) + "/"
							+ BIMData.getTotalPlans());

		}

		// Writes the amount received to row fpYear + term, creating that row without age or year
		// if it is absent. Either way, the totals below land on row fpYear + term, which is also
		// the last row the full loop touches.
		if(isStopped){
			
			if (linkedMap.get(fpYear + term) == null) {

				previewModel = new PreviewModel();
				linkedMap.put(fpYear + term, previewModel);
		
				previewModel.setAmountRecieved(this
								.getAmountRecieved(term));
	
			} else {
	
				previewModel = (PreviewModel) linkedMap.get(fpYear + term);
				
	
				previewModel.setAmountRecieved(previewModel.getAmountRecieved()
								+ this.getAmountRecieved(term));
	
			}
			
		}
		
		// Integer division truncates sumAssured to whole thousands before it is multiplied by fab
		// and bonus.
		previewModel.setTotalFab(previewModel.getTotalFab() + sumAssured / 1000
				* fab);

		previewModel.setTotalBonus(previewModel.getTotalBonus()
				+ (sumAssured / 1000) * bonus * term);
		previewModel.setTotalSumAssured(previewModel.getTotalSumAssured()
				+ bimData.getSumAssured());

	}

	private PreviewModel previewModel;

	private int getAmountRecieved(int index) {

		return 0;
	}

	/**
	 * year is a calendar year compared with getAdvPreYr. The base is the total premium, less DAB
	 * premium past getDabAgeMax, otherwise less TR premium past getTrAgeMax, otherwise less DAB
	 * premium past age 70. The result is multiplied by modeFactor; after term it is zero.
	 */
	private int getPremium(int year, int index) {
		int premium = 0;

		if (index <= term) {

			premium = bimData.getTotalPremium();

			if (bimData.getDabAgeMax() > 0) {

				int age_diff = 0;

				age_diff = age + index;

				if (age_diff > bimData.getDabAgeMax()) {
					premium = bimData.getTotalPremium()
							- bimData.getDabPremium();
				}

			} else if (bimData.getTrAgeMax() > 0) {

				int age_diff = 0;
				age_diff = age + index;

				if (age_diff > bimData.getTrAgeMax()) {
					premium = bimData.getTotalPremium()
							- bimData.getTrPremium();
				}

			} else {
				if (age + index > 70)
					premium = bimData.getTotalPremium()
							- bimData.getDabPremium();
			}

			// check prescribed yrs advance premium

			if (bimData.getAdvPreYr() > 0
					&& !bimData.getMode().equalsIgnoreCase("Single")) {

				int apYr = bimData.getAdvPreYr();
				int count = bimData.getAdvPreCount();

				// Without continuation, years before apYr pay the full total premium, dropping the
				// rider reduction. apYr adds the advance charge, years up to apYr + count pay
				// nothing, and later years keep the base.
				if (!bimData.isAdvPreContinuation()) {

					if (year < apYr) {
						premium = bimData.getTotalPremium();

					} else {

						if (year == apYr) {

							// Clips count so the advance ends by fpYear + ppt - 1. For example,
							// fpYear 2020, ppt 10, apYr 2027 and count 5 give count 2, and the
							// factor is then re-read for 2.
							if (count + year < (fpYear + ppt - 1))
								count = count;
							else
								count = ((fpYear + ppt - 1) - year);

							if (count < bimData.getAdvPreCount()) {
								advModeFactor = adapter.getModeFactor(
										bimData.getMode(),
										String.valueOf(count));

							}
							premium = (int) CustomMath
									.round((premium + (premium * advModeFactor * advTFactor)),0);

						} else if (year > apYr) {

							if ((year <= (apYr + count))) {

								premium = 0;

							} else if (year <= (apYr + count)) {

								premium = 0;
							}
						}
					}

				} else {

					// With continuation, years missing from yearList pay nothing. apYr pays
					// premium plus the advance charge, and later listed years pay only premium ×
					// factors, with count clipped as above.
					if (yearList.contains(year)) {

						if (year < apYr) {
							premium = bimData.getTotalPremium();

						} else {

							if (year == apYr) {

								premium = (int) CustomMath
										.round((premium + (premium * advModeFactor * advTFactor)),0);

							} else if (year > apYr) {

								if (count + year < (fpYear + ppt - 1))
									count = count;
								else
									count = ((fpYear + ppt - 1) - year);

								if (count < bimData.getAdvPreCount()) {
									advModeFactor = adapter.getModeFactor(
											bimData.getMode(),
											String.valueOf(count));

								}
								premium = (int) CustomMath
										.round((premium * advModeFactor * advTFactor),0);

							} else {
								premium = 0;
							}
						}

					} else {

						premium = 0;
					}
				}
			}

		}
		premium = premium * modeFactor;

		return premium;
	}

	/**
	 * Total premium × modeFactor through term, with no rider or advance-premium adjustments.
	 */
	private int getNormalAnnualPremium(int index) {

		if (index > term)
			return 0;
		else {
			return bimData.getTotalPremium() * modeFactor;
		}
	}

	/**
	 * Flat sum assured through term, zero after.
	 */
	private int getRiskCoverNormal(int index, int plan) {

		if (index <= term) {

			int riskCover = sumAssured;
			return riskCover;

		} else

			return 0;
	}

	/**
	 * Returns the normal cover unchanged.
	 */
	private int getRiskCoverAccidential(int riskCover, int index) {

		return riskCover;
	}

	private double getSurrenderValue(int index) {

		double surValue = 0;
		return surValue;
	}

	private int getLoanValue(int index) {
		int loanValue = 0;

		return loanValue;
	}

	/**
	 * Same bands as in Mix8: up to 25000, to 50000, to 199999, and 200000 or more.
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
	 * Same year-list rule as Mix8: years up to advPreYr are kept, then each add jumps advPreCount
	 * - 1 years.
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
	 * Returns null; no column list is provided.
	 */
	@Override
	public List getColumnNames() {
		return null;
	}

	@Override
	public void stopCalculating() {
	}

}
