/*
 * Projects a plan, year by year from the entry age through age 100, into a shared map keyed by
 * calendar year. The premium falls only in year one, and the plan pays a pension each year.
 * calculatePlan reads age, sum assured and mode from BIMData, then for each row computes cover,
 * premium, pension payout, loan value and surrender value. It either creates the row or adds onto
 * one left by an earlier plan. The first year's payout is a part-year pension based on the days
 * left in the current calendar year. Progress is posted to MainActivity after each row, and
 * stopCalculating ends the loop early.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import util.CustomMath;

public class IMC_828 implements IMC {
	private Context context;
	private RateDatabase adapter;
	private ArrayList yearList;
	private String FABColumn;
	private PreviewModel previewModel;
	private int age;
	private int rcaPPT;// risk cover accidential ppt set to ppt
	private int term;
	private int ppt;
	private int bonus;
	private int encashmentYear;
	private int riskCoverNormal;
	private List columnNames;
	private int fpYear;
	private BIMData bimData;
	private Map linkedMap;
	private double incrementTerm;
	double progress;
	double mainProgress;
	private int sumAssured;
	private int fab;
	private double advModeFactor = 1;
	private double advTFactor = 1;
	private int modeFactor = 1;
	private int plan = 0;
	private double surrenderValue;
	String annutityOption = "";
	double purchasePrice = 0;
	double PensionRate = 0;
	/**
	 * Full yearly pension for the chosen mode, set by getAmountRecieved and returned for every
	 * year after the first.
	 */
	double Pension = 0;
	double commutationAmmount = 0;
	double commutationRate = 0;
	private float tax;

	public IMC_828(Context context, String dbPath,
			BIMData bimData, Map linkedMap) {
		this.context = context;
		this.dbPath = dbPath;
		this.bimData = bimData;
		this.linkedMap = linkedMap;
	}

	/**
	 * Returns sum assured when age + year is 100. Otherwise year 0 gets the part-year pension and
	 * later years the full Pension. Whole periods left are counted by integer division: Monthly
	 * with 100 days left gives 3 periods, so 100000 * 0.09 * 3 / 12 = 2250. Yearly always gives 0
	 * in year 0.
	 */
	private int getAmountRecieved(int year) {

		// first year pays the pension for the rest of the current calendar year
		int amount = 0;
		String opt = bimData.getAnnuity_mode();
		amount = bimData.getSumAssured();
		if (age + year != 100) {
			int pension = 0;
			Calendar cal = GregorianCalendar.getInstance();
			Calendar cal1 = GregorianCalendar.getInstance();
			cal1.set(cal.get(Calendar.YEAR), Calendar.DECEMBER, 31);
			long millisDiff = cal1.getTimeInMillis() - cal.getTimeInMillis();
			int noOfDays = (int) (millisDiff / (24 * 60 * 60 * 1000));
			if (opt.equals("Yearly")) {
				Pension = amount * 0.0938069f;
				pension = 0;
			} else if (opt.equals("Half-Yearly")) {
				Pension = amount * 0.091704495f;
				if (noOfDays >= 182)
					pension = Math.round(amount * 0.091704495f
							* (noOfDays / 182) / 2);
				else
					pension = 0;
			} else if (opt.equals("Quarterly")) {
				Pension = amount * 0.090676695f;
				if (noOfDays >= 91)
					pension = Math.round(amount * 0.090676695f
							* (noOfDays / 91) / 4);
				else
					pension = 0;
			} else if (opt.equals("Monthly")) {
				Pension = amount * 0.09f;
				if (noOfDays >= 30)
					pension = Math.round(amount * 0.09f * (noOfDays / 30) / 12);
				else
					pension = 0;
			}

			currentYearPension = pension;
			if (year == 0)
				amount = currentYearPension;
			else
				amount = (int) Pension;
		}

		return amount;
	}

	/**
	 * Chooses the FAB column by sum assured band (up to 25000, up to 50000, up to 199999, 200000
	 * or more) and keeps the result in FABColumn.
	 */
	private String getFABCount() {
		if (sumAssured <= 25000)
			FABColumn = "FAB1";
		else if (sumAssured >= 25001
				&& sumAssured <= 50000)
			FABColumn = "FAB2";
		else if (sumAssured >= 50001
				&& sumAssured <= 199999)
			FABColumn = "FAB3";
		else if (sumAssured >= 200000)
			FABColumn = "FAB4";

		return FABColumn;
	}

	private int getLoanValue(int year) {
		// 75% of sum assured from the third year, else 0
		int loanVal = 0;
		loanVal = bimData.getSumAssured();
		if (year >= 3) {
			return (int) Math.round(loanVal * .75d);
		} else {
			return 0;
		}
	}

	/**
	 * The total premium is due only in policy year 1, and every later year gives 0.
	 */
	private int getNormalAnnualPremium(int year) {

		int premium = 0;
		if (year == 1)
			premium = bimData.getTotalPremium();
		return premium;
	}

	/**
	 * Same rule as getNormalAnnualPremium; fpYear does not change the result.
	 */
	private int getPremium(int fpYear, int year) {

		int premium = 0;
		if (year == 1)
			premium = bimData.getTotalPremium();
		return premium;
	}

	/**
	 * Lists years from fpYear to fpYear + ppt, jumping the counter by advPreCount - 1 past
	 * advPreYr. For example, fpYear 1, ppt 3, advPreYr 2, count 2 gives 1, 2, 4.
	 */
	private ArrayList getPremiumYears(int advPreYr, int advPreCount, int ppt,
			int fpYear) {
		ArrayList list = new ArrayList();
		for (int time = fpYear; time <= fpYear + ppt; time++) {
			if (time < advPreYr) {
				list.add(time);
			} else if (time == advPreYr) {
				// for first year only
				list.add(time);
			} else { // for year after first year
				time = time + advPreCount - 1;
				list.add(time);
			}
		}
		return list;
	}

	/**
	 * Sum assured, except in the row where the attained age, age + year - 1, is 100; at entry age
	 * 60 that is year 41.
	 */
	private int getRiskCoverAccidential(int riskCoverNormal, int year) {
		int value = 0;

		if ((year + age - 1) == 100)
			value = 0;
		else
			value = bimData.getSumAssured();

		return value;
	}

	/**
	 * Same cut-off as accident cover: the row at attained age 100 gets 0, every other row gets the
	 * full sum assured.
	 */
	private int getRiskCoverNormal(int year, int plan) {

		double rcYearlyBonus = bimData.getSumAssured();

		if ((year + age - 1) == 100)
			rcYearlyBonus = 0;

		return (int) rcYearlyBonus;
	}

	private int currentYearPension = 0;

	/**
	 * Up to year 15, years 1 and 2 give 0 and year 3 onward gives 98% of sum assured, so 100000
	 * becomes 98000. After year 15 the full sum assured is returned.
	 */
	private int getSurrenderValue(int year) {

		int surrendervalue = bimData.getSumAssured();
		if (year <= 15) {
			if (year >= 3) {
				surrendervalue = (int) Math.round(surrendervalue * .98);
			} else {
				surrendervalue = 0;
			}
		}

		return surrendervalue;
	}

	private String dbPath;

	@Override
	public void calculatePlan() {
		age = bimData.getAge();
		plan = bimData.getPlan();
		bonus = bimData.getBonus();
		commutationRate = bimData.getCommutation_amnt();
		ppt = bimData.getPpt();
		rcaPPT = ppt;

		encashmentYear = 2;

		// Rows run from the entry age through age 100, so the loop makes mTerm + 1 passes; entry
		// age 60 gives 41 rows.
		int mTerm = 100 - age;
		modeFactor = bimData.getModeFactor();
		fpYear = bimData.getYear(bimData.getDate());
		term = bimData.getTerm();

		MainActivity.postPlanUpdate(String.valueOf(plan), "0", "1" + "/" + (mTerm));

		fab = bimData.getFab();

		sumAssured = bimData.getSumAssured();
		FABColumn = getFABCount();
		boolean isModeSingle = bimData.getMode().equalsIgnoreCase(
				"Single") ? true : false;

		// Advance-premium factors and yearList are loaded only for non-single modes that have an
		// advance year.
		if (bimData.getAdvPreYr() > 0 && !isModeSingle) {
			// advance premium info initialize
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

		MainActivity.postPlanUpdate(String.valueOf(plan), "10", "1" + "/" + (mTerm));
		// The remaining 90 points are split over the mTerm + 1 rows, e.g. about 2.2 per row for 41.
		incrementTerm = (90d / ((mTerm + 1)));
		progress = 0d;

		for (int i = 0; i <= 100 - age; i++) {

			if (isStopped) {
				break;
			}

			previewModel = new PreviewModel();
			// A missing row is created and filled; an existing row from an earlier plan has this
			// plan's values added onto it.
			if (linkedMap.get(fpYear + i) == (null)) {

				previewModel = new PreviewModel();
				previewModel.setAge(age + i);
				previewModel.setYear(fpYear + i);
				linkedMap.put(fpYear + i, previewModel);

				riskCoverNormal = getRiskCoverNormal(i + 1, plan);

				int premium = getPremium(fpYear + i, i + 1);
				int normalAnnualPremium = getNormalAnnualPremium(i + 1);

				previewModel.setRiskCoverNormal(riskCoverNormal);
				previewModel.setRiskCoverAccidential(getRiskCoverAccidential(
						previewModel.getRiskCoverNormal(), i + 1));
				previewModel.setNormalAnnualPremium(normalAnnualPremium);
				previewModel.setPremium(premium);
				// Loan and surrender values use policy year i + 1, while the payout gets i so that
				// i = 0 selects the part-year pension.
				previewModel.setLoanValue(getLoanValue((i + 1)));
				previewModel.setAmountRecieved(getAmountRecieved(i));
				previewModel.setSurrenderValue((int) CustomMath.round(
						getSurrenderValue((i + 1)), 0));

			} else {

				previewModel = (PreviewModel) linkedMap.get(fpYear + i);

				riskCoverNormal = getRiskCoverNormal((i + 1), plan);

				int premium = getPremium(fpYear + i, i + 1);
				int normalAnnualPremium = getNormalAnnualPremium(i + 1);

				previewModel
						.setRiskCoverNormal(previewModel.getRiskCoverNormal()
								+ riskCoverNormal);
				previewModel
						.setRiskCoverAccidential(previewModel
								.getRiskCoverAccidential()
								+ getRiskCoverAccidential(riskCoverNormal,
										i + 1));
				previewModel.setNormalAnnualPremium(previewModel
						.getNormalAnnualPremium() + normalAnnualPremium);
				previewModel.setPremium(previewModel.getPremium() + premium);

				previewModel.setLoanValue(previewModel.getLoanValue()
						+ getLoanValue((i + 1)));
				previewModel.setAmountRecieved(previewModel
						.getAmountRecieved() + getAmountRecieved(i));
				previewModel
						.setSurrenderValue((int) CustomMath.round(previewModel
								.getSurrenderValue() + getSurrenderValue((i + 1)), 0));
			}
			// Counts the 10 points posted before the loop plus incrementTerm for each finished
			// row.
			progress = ((incrementTerm * (i + 1)) + 10);
			mainProgress = MainActivity.pendingCount + IdeaMixCalculator.incrementPlan
					* (progress) / 100.0;
			// Both bars are set inside the posted Runnable, which reads progress and mainProgress
			// when it runs, not when it is posted.
			MainActivity.handler.post(new Runnable() {

				public void run() {
					MainActivity.termProgressBar.setProgress((int) progress);
					MainActivity.planProgressBar.setProgress((int) mainProgress);
				}
			});
			MainActivity.postPlanUpdate(String.valueOf(plan), String.valueOf((int) progress),
					(i + 1) + "/" + (mTerm + 1));
			MainActivity.postPlanProgress(String.valueOf((int) mainProgress),
					IdeaMixCalculator.calculatedPlans+ "/"
							+ BIMData.getTotalPlans());
		}

		// Totals are added to the last row handled, which is the age-100 row when the loop
		// completes; sumAssured / 1000 truncates.
		if (previewModel == null)
			return;
		previewModel.setTotalFab(previewModel.getTotalFab()
				+ ((sumAssured / 1000) * fab));
		previewModel
				.setTotalBonus(previewModel.getTotalBonus() + ((sumAssured / 1000)
						* bonus * term));
		previewModel.setTotalSumAssured(previewModel.getTotalSumAssured()
				+ bimData.getSumAssured());

	}

	@Override
	public List getColumnNames() {
		return null;
	}
	     /**
	      * Checked at the top of each row and never reset, so once set this instance computes no
	      * more rows.
	      */
	     private boolean isStopped;
	@Override
	public void stopCalculating() {
		isStopped = true;

	}
}
