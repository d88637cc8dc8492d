/*
 * Builds a year-by-year illustration for one policy over term + 1 rows and merges it into the
 * shared PreviewModel map keyed by calendar year. calculatePlan loads the inputs from BIMData and,
 * for each row, gets risk cover, premium, loan value, surrender value and maturity payout from the
 * helpers. Rows that another plan already created are added to. Maturity payouts are summed across
 * rows and stored, with bonus, final bonus, sum assured and loyalty totals, on the maturity-year
 * row. Progress goes to MainActivity after each row, and stopCalculating ends the loop early.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;

public class IMC_837 implements IMC {

	private List columnNames;
	private Context context;
	private BIMData bimData;
	private Map linkedMap;
	private String dbPath;
	private double advModeFactor = 1;
	private double advTFactor = 1;
	private int modeFactor = 1;
	private double newSumAssured = 0;
	private double newSumAssured1 = 0;
	private PreviewModel previewModel;

	public IMC_837(Context context, String dbPath, BIMData bimData,
			Map linkedMap) {
		this.context = context;
		this.dbPath = dbPath;
		this.bimData = bimData;
		this.linkedMap = linkedMap;
	}

	/**
	 * Pays only at the index equal to the term: sum assured plus loyalty per thousand, truncated,
	 * e.g. 100000 with loyalty 200 gives 120000. The loop runs term + 1 rows, so this index is
	 * reached.
	 */
	private int getAmountRecieved(int term) {
		int amount = 0;
		if (bimData.getTerm() == term) {
			amount = (int) (sumAssured + (bimData.getLoyality() * sumAssured) / 1000.0);
		}
		return amount;
	}

	/**
	 * Refreshes the surrenderValue field for this index, then applies the loan rate for policy
	 * year term + 1 and the entry age, rounding to the nearest unit.
	 */
	private int getLoanValue(int term) {
		int loanValue = 0;

		surrenderValue = getSurrenderValue(term);
		RateDatabase.getInstance(context, dbPath);
		double r = RateDatabase.getLoanRate(term + 1, age);
		loanValue = (int) Math.round(surrenderValue * r);

		return loanValue;
	}

	/**
	 * Shared with calculatePlan, which assigns the result back to it.
	 */
	private int nap = 0;

	/**
	 * Total premium within the premium-paying term and zero afterwards, scaled by the mode factor.
	 */
	private int getNormalAnnualPremium(int term) {
		nap = 0;
		if (term <= ppt) {
			nap = bimData.getTotalPremium();
		}
		nap = nap * modeFactor;
		return nap;
	}

	private int getPremium(int year, int term) {
		int premium = 0;
		if (term <= ppt) {
			premium = bimData.getTotalPremium();
		}
		premium = premium * modeFactor;
		return premium;
	}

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
	 * Accident cover equals the normal cover for this plan.
	 */
	private int getRiskCoverAccidential(int riskCover, int term) {
		return riskCover;

	}

	/**
	 * Takes the zero-based index. While age plus index is below 8, cover is the basic premiums
	 * paid so far; age 3 at index 2 gives three premiums. Otherwise it is ten basic premiums up to
	 * index 4, and ten premiums plus loyalty per thousand of sum assured up to index 14. After
	 * that it is zero.
	 */
	private int getRiskCoverNormal(int term, int plan) {
		int riskCover = 0;
		if (term + age < 8) {
			riskCover = bimData.getBasicPremium() * (term + 1);
		} else if (term <= 4) {
			riskCover = bimData.getBasicPremium() * (10);
		} else if (term <= 14 && term > 4) {
			riskCover = (int) (bimData.getBasicPremium() * 10 + (sumAssured * (bimData
					.getLoyality() / 1000.0)));
		}
		return riskCover;
	}

	/**
	 * Starts at 70% of one basic premium at index 0 and 90% afterwards, with integer division
	 * dropping fractions, then adds the bsf837 factor times accrued bonus, truncated. Index 15 is
	 * forced to zero, and the result is also left in the surrenderValue field. Example: basic
	 * 10000, index 3, factor 0.5, 100000 assured, bonus 40 gives 9000 + 6000 = 15000.
	 */
	private double getSurrenderValue(int term) {
		surrenderValue = 0.0;
		RateDatabase.getInstance(context, dbPath);
		if (term + 1 == 1) {
			surrenderValue = (bimData.getBasicPremium() * 70) / 100;

			// At index 0 the bonus part is zero because it is multiplied by the index.
			surrenderValue += (int) (RateDatabase.getBonusFactor(
					String.valueOf(term), String.valueOf(this.term), "bsf837") * ((sumAssured
					* bonus / 1000) * term));
		} else {
			surrenderValue = (bimData.getBasicPremium() * 90) / 100;
			surrenderValue += (int) (RateDatabase.getBonusFactor(
					String.valueOf(term), String.valueOf(this.term), "bsf837") * ((sumAssured
					* bonus / 1000) * term));
		}

		if (term == 15) {
			surrenderValue = 0;
		}
		return surrenderValue;
	}

	private boolean isStopped;
	private RateDatabase adapter;
	double progress;
	private ArrayList yearList;
	private int totalAmountReceived;
	private int fpYear;
	private int ppt;
	private int term;
	private int sumAssured;
	private int bonus;
	private int age;
	private int rcaPPT;
	private int riskCover;
	private int fab;
	private int amountReceived;
	private double surrenderValue;
	private int encashmentYear;
	private int plan;
	private float tax;
	private int riskCoverNormal;

	/**
	 * Rows cover indexes 0 through term, so the maturity index gets its own row.
	 */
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
		fpYear = bimData.getYear(bimData.getDate());
		term = bimData.getTerm();
		MainActivity.postPlanUpdate(String.valueOf(plan), "0", "1/" + (term+1));
		fab = bimData.getFab();
		sumAssured = bimData.getSumAssured();
		tax = BIMData.getTax() / 100.0f;
		FABColumn = getFABCount();
		boolean isSingle = false;
		isSingle = bimData.getMode().equalsIgnoreCase("Single");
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
		MainActivity.postPlanUpdate(String.valueOf(plan), "10", "1/" + (term+1));
		// Each of the term + 1 rows adds an equal share of 90, e.g. term 14 gives 6 per row,
		// ending at 100.
		incrementTerm = 90.0 / (term+1);
		progress = 0;
		for (int i = 0; i < (term+1) && !isStopped; i++) {
			amountReceived = 0;
			previewModel = new PreviewModel();
			// Existing rows are added to, so several plans sum into one calendar year.
			if (linkedMap.get(fpYear + i) != null) {
				previewModel = (PreviewModel) linkedMap.get(fpYear + i);
				riskCoverNormal = getRiskCoverNormal(i, plan);
				int premium = getPremium(fpYear + i, i + 1);
				nap = getNormalAnnualPremium(i + 1);
				previewModel.setRiskCoverNormal(previewModel
						.getRiskCoverNormal() + riskCoverNormal);
				previewModel.setRiskCoverAccidential(previewModel
						.getRiskCoverAccidential()
						+ getRiskCoverAccidential(riskCoverNormal, i + 1));
				previewModel.setNormalAnnualPremium(previewModel
						.getNormalAnnualPremium()
						+ nap);
				previewModel.setPremium(previewModel.getPremium() + premium);
				previewModel.setLoanValue(previewModel.getLoanValue()
						+ getLoanValue(i));
				surrenderValue = getSurrenderValue(i);
				previewModel.setAmountRecieved(previewModel.getAmountRecieved()
						+ getAmountRecieved(i));
				previewModel.setSurrenderValue((int) CustomMath.round(
						previewModel.getSurrenderValue() + surrenderValue, 0));
			} else {
				previewModel = new PreviewModel();
				previewModel.setAge(age + i);
				previewModel.setYear(fpYear + i);
				linkedMap.put(fpYear + i, previewModel);
				riskCoverNormal = getRiskCoverNormal(i, plan);
				int premium = getPremium(fpYear + i, i + 1);
				nap = getNormalAnnualPremium(i + 1);
				previewModel.setRiskCoverNormal(riskCoverNormal);
				previewModel
						.setRiskCoverAccidential(getRiskCoverAccidential(
								previewModel.getRiskCoverNormal(), i + 1));
				previewModel.setNormalAnnualPremium(nap);
				previewModel.setPremium(premium);
				previewModel.setLoanValue(getLoanValue(i));
				surrenderValue = getSurrenderValue(i);
				previewModel.setSurrenderValue((int) CustomMath.round(
						surrenderValue, 0));
				previewModel.setAmountRecieved(getAmountRecieved(i));
			}
			// Summed over all rows; only the maturity index contributes.
			totalAmountReceived += getAmountRecieved(i);
			progress = (incrementTerm) * (i + 1) + 10;
			mainProgress = MainActivity.pendingCount
					+ (IdeaMixCalculator.incrementPlan * progress / 100.0);
			// Both bars are set from the fields when the Runnable runs, so they can show a later
			// row's values.
			MainActivity.uiHandler.post(new Runnable() {

				@Override
				public void run() {
					MainActivity.termProgressBar.setProgress((int) progress);
					MainActivity.planProgressBar.setProgress((int) mainProgress);
				}
			});
			MainActivity.postPlanUpdate(String.valueOf(plan),
					String.valueOf((int) progress),
					(i + 1) + "/" + ((term+1)));
			MainActivity.postPlanProgress(String.valueOf((int) mainProgress),
					IdeaMixCalculator.calculatedPlans + "/"
							+ BIMData.getTotalPlans());

		}
		// After a full run the totals go on the maturity-year row, which is created with no age or
		// year if absent; after a stop they go on the last row processed.
		if(!isStopped){
			if (linkedMap.get(fpYear + term) == null) {
				previewModel = new PreviewModel();
				linkedMap.put(fpYear + term, previewModel);
			}else{
				previewModel = (PreviewModel) linkedMap.get(fpYear + term);
			}
		}
		
		// Null only when stopped before the first row on a new instance.
		if (previewModel == null) return;
		// sumAssured / 1000 is integer division, while loyalty uses floating point before
		// truncating to long; e.g. 25500 assured with loyalty 200 adds 5100 loyalty, but bonus is
		// computed on 25.
		previewModel.setTotalFab(previewModel.getTotalFab()
				+ (sumAssured / 1000) * fab);
		previewModel.setTotalBonus(previewModel.getTotalBonus()
				+ (sumAssured / 1000) * bonus * term);
		previewModel.setTotalSumAssured(previewModel.getTotalSumAssured()+ bimData.getSumAssured());
		previewModel.setTotalMaturity(previewModel.getTotalMaturity() + totalAmountReceived);
		previewModel.setTotalLoyality(previewModel.getTotalLoyality() + (long) (bimData.getSumAssured() * bimData.getLoyality() / 1000.0));
	}

	private double incrementTerm;
	double mainProgress;

	private String FABColumn;

	/**
	 * Same four bands: FAB1 up to 25000 through FAB4 from 200000, covering every int.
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
	 * Only sets the flag; the loop checks it before each row, and a stop skips creating the
	 * maturity-year row.
	 */
	@Override
	public void stopCalculating() {
		isStopped = true;
	}

}
