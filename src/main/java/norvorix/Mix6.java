/*
 * Builds a year-by-year benefit table for one plan whose sum assured is partly paid back every
 * five years, and merges it into a map of calendar-year rows that other plans may share.
 * calculatePlan copies the policy inputs from BIMData into fields and picks a FAB rate column. It
 * then walks each policy year, computing premiums, normal and accidental risk cover, payouts, and
 * loan and surrender values, and adds them onto any row already stored for that year. Rates and
 * bonus factors come from RateDatabase, and progress goes to ComboActivity after each year.
 * Surrender and maturity figures depend on the running payout total in amountReceived, so years
 * must be processed in order.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.ComboActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;

/**
 * This class is used for calculating the desreed plan
 * @category Plan
 */
public class Mix6 implements IMC {
	private int fab, fpYear, bonus, sumAssured, plan, age, riskCoverNormal;
	private int ppt, term, rcaPPT, encashmentYear;
	/**
	 * amountReceived is the running total of five-yearly payouts made so far. Only
	 * getAmountRecieved raises it, and the surrender and maturity figures subtract or add it.
	 */
	private int modeFactor=1, amountReceived = 0;
	double progress;
	private double mainProgress, incrementTerm, surrenderValue, advModeFactor = 1, advTFactor = 1;
	private List columnNames;
	private String FABColumn, dbPath;
	private RateDatabase adapter;
	private Context context;
	private PreviewModel previewModel;
	private BIMData bimData;
	private boolean isStopped;
	/**
	 * Shared rows keyed by calendar year (an Integer), with PreviewModel values. When a row
	 * already exists, this plan adds its figures to the values stored there.
	 */
	private Map linkedMap;
	private ArrayList yearList;
	
	public Mix6(Context context, String dbPath, BIMData bimData, Map linkedMap) {
		this.context = context;
		this.dbPath = dbPath;
		this.bimData = bimData;
		this.linkedMap = linkedMap;
	}

	/**
	 * This method calculates the amount received
	 * @param year : year
	 * @return value 
	 */
	private int getAmountRecieved(int year) {
		int value = 0;
		// The maturity case is tested first, so a term that is a multiple of 5 pays the maturity
		// amount in its last year instead of a 20% payout. Example: sum assured 100000, bonus 40,
		// fab 0, sumTR 0, term 20 gives payouts of 20000 at years 5, 10 and 15, then 100000 +
		// 80000 - 60000 = 120000 at maturity.
		if (bimData.getTerm() == year)
			value = ((sumAssured)
					+ sumAssured * bimData.getBonus() / 1000 * year
					+ (sumAssured * fab / 1000) - bimData.getSumTR() - amountReceived);
		else if (year % 5 == 0 && year != 0) {
			// This changes shared state, so asking twice for the same non-maturity payout year
			// counts the payout twice.
			amountReceived += Math.round(0.2 * sumAssured);
			value = (int) Math.round(0.2 * sumAssured);
		}
		return value;
	}

	/**
	 * This method returns column name to be used based on sum assured
	 * @return column name
	 */
	private String getFABCount() {
		// Every int falls into exactly one band. For example, 60000 selects FAB3.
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
	 * This method calculates loan value
	 * @param year
	 * @return loan value
	 */
	private int getLoanValue(int year) {
		// As a side effect this stores the surrender value for policy year year + 1 in the field,
		// which calculatePlan then copies into the row. For example, a surrender value of 10000
		// gives a loan value of 9000.
		surrenderValue = getSurrenderValue(year + 1);
		return (int) CustomMath.round((surrenderValue * 90 / 100), 0);
	}

	/**
	 * This method return normal annual premium
	 * @param policyYear : year of policy
	 * @return normal annual premium
	 */
	private int getNormalAnnualPremium(int policyYear) {
		int basePremium, premium;
		premium = 0;
		// Years after the premium paying term return 0.
		if (policyYear <= ppt) {
			basePremium = bimData.getBasicPremium() + bimData.getDabPremium();
			// The DAB premium stops once age plus policy year passes the plan's DAB age limit, or
			// 70 when no positive limit is set.
			if (bimData.getDabAgeMax() > 0) {
				if (age + policyYear > bimData.getDabAgeMax())
					basePremium -= bimData.getDabPremium();
			} else if (age + policyYear > 70)
				basePremium -= bimData.getDabPremium();
			// first year and later years use different service tax rates
			if (policyYear < 2)
				premium = (int) Math.round(bimData.getServiceTax()[0] * basePremium + basePremium);
			else
				premium = (int) Math.round(basePremium * bimData.getServiceTax()[1] + basePremium);

		}
		return premium * modeFactor;
	}

	/**
	 * This method return premium
	 * @param calendarYear : calendar year (not used in the calculation)
	 * @param policyYear : year of policy
	 * @return premium
	 */
	private int getPremium(int calendarYear, int policyYear) {
		// For the same policy year this gives the same amount as getNormalAnnualPremium.
		int basePremium, premium;
		premium = 0;
		if (policyYear <= ppt) {
			basePremium = bimData.getBasicPremium() + bimData.getDabPremium();
			if (bimData.getDabAgeMax() > 0) {
				if (age + policyYear > bimData.getDabAgeMax())
					basePremium -= bimData.getDabPremium();
			} else if (age + policyYear > 70)
				basePremium -= bimData.getDabPremium();
			
			if (policyYear < 2)
				premium = (int) Math.round(bimData.getServiceTax()[0] * basePremium + basePremium);
			else
				premium = (int) Math.round(basePremium * bimData.getServiceTax()[1] + basePremium);

		}
		return premium * modeFactor;
	}
	
	private ArrayList getPremiumYears(int advYear, int advPreCount, int ppt, int currYear){
		ArrayList tempYearList = new ArrayList();
		int year = 0;
		// Example: currYear 2020, advYear 2022, advPreCount 3 and ppt 5 give 2020, 2021, 2022 and
		// 2025. The jump from 2023 to 2025 ends the loop, because the next i, 2026, is past 2025.
		for (int i   = currYear; i <= currYear + ppt; i++){
			if(i < advYear){
				tempYearList.add(i);
			}else if(i == advYear) {
				tempYearList.add(i);
			}else{
				// skip the years covered by the advance premium
				year = i + advPreCount - 1;
				// Moving i forward lets the loop's i++ resume at the year after the covered block.
				// With advPreCount 1 nothing is skipped.
				i = year;
				tempYearList.add(year);
			}
		}
		return tempYearList;
	}

	/**
	 * This method returns risk cover accidential
	 * @param normalRiskCover : normal risk cover
	 * @param policyYear : year of policy
	 * @return TotalRiskCover
	 */
	private int getRiskCoverAccidential(int normalRiskCover, int policyYear) {
		// When no positive age limit is set, the DAB sum is added for every year within rcaPPT,
		// with no age check. The premium methods instead apply a cut-off at 70.
		if (bimData.getDabAgeMax() > 0) {
			if ((age + policyYear) > bimData.getDabAgeMax()) {

			} else {
				if (policyYear <= rcaPPT) {
					normalRiskCover += bimData.getSumDAB();
				}
			}
		} else {
			if (policyYear <= rcaPPT) {
				normalRiskCover += bimData.getSumDAB();
			}
		}
		return normalRiskCover;
	}

	/**
	 * This method generates risk cover normal for desreed plan
	 * @param year : year
	 * @param policyYear : not used in the calculation
	 * @return normal risk cover
	 */
	private int getRiskCoverNormal(int year, int policyYear) {
		double maturity_Benefit = 0, values = 0;
		values = 0.0;
		// The maturity year uses fab per thousand of the sum assured. From year 15 on, the final
		// bonus rate is looked up per thousand in the FABColumn chosen in calculatePlan. Earlier
		// years add nothing.
		if (year == term)  {
			maturity_Benefit =  ((double)sumAssured / 1000) * (double)fab;
		}else if (year >= 15) {				
			adapter = RateDatabase.getInstance(context, dbPath);
			maturity_Benefit = (double)adapter.getFinalBonus(String.valueOf(bimData.getPlan()), String.valueOf(year), FABColumn)
					* ((double)sumAssured / 1000);
		}
		// The base cover is the largest of 1.25 times the sum assured, 10 annual basic premiums,
		// and 105% of the basic premiums up to this year. Example: sum assured 100000, basic 5000,
		// year 3 gives 125000 against 50000 and 15750, so 125000.
		double minFifteen = (sumAssured) * 1.25;
		double minTenTimes = bimData.getBasicPremium() * 10.0;
		double maxFiveTimes = (bimData.getBasicPremium() * year) * 1.05;
		
		if (minFifteen > minTenTimes)
			values = minFifteen;
		else
			values = minTenTimes;
		if (values < maxFiveTimes)
			values = maxFiveTimes;
		
		// Adds the bonus accrued per thousand over year years and the sumTR amount. With bonus 40,
		// the 100000 example gains 12000.
		values = values + (((double)sumAssured * (double)bonus / 1000 * year)) + (double)bimData.getSumTR();
		return (int)CustomMath.round((maturity_Benefit + values), 0);
	}
	
	private int getRiskCoverNormal1(int year, int policyYear) {
		double maturity_Benefit = 0, values = 0;
		values = 0.0;
		if (year == term)  {
			maturity_Benefit =  ((double)sumAssured / 1000) * (double)fab;
		}else if (year >= 15) {				
			adapter = RateDatabase.getInstance(context, dbPath);
			maturity_Benefit = (double)adapter.getFinalBonus(String.valueOf(bimData.getPlan()), String.valueOf(year), FABColumn)
					* ((double)sumAssured / 1000);
		}
		// This variant, used for plan 133, replaces the three-way comparison with a flat 3 times
		// the sum assured.
		values = sumAssured * 3;
		
		values = values + (((double)sumAssured * (double)bonus / 1000 * year)) + (double)bimData.getSumTR();
		return (int)CustomMath.round((maturity_Benefit + values), 0);
	}
	
	private double getSurrenderValue(int year){
		double surrVal=0;
		// With encashmentYear set to 2, policy years 1 and 2 have no surrender value.
		if(year>encashmentYear){
			RateDatabase.getInstance(context, dbPath);
			double rate = RateDatabase.getRateByTermAndPpt(year, term, "SV821");
			int basicPremium=bimData.getBasicPremium();
			int surrBasePremium=0;
			// Premiums count only up to the paying term, less the payouts already made. Example:
			// year 4, ppt 10, basic 5000, nothing paid out gives a base of 20000, and a rate of 30
			// turns that into 6000.
			int paidYears=year<=bimData.getPpt()?year:bimData.getPpt();
			surrBasePremium += paidYears * basicPremium;
			surrBasePremium-=amountReceived;
			
			surrVal=(int)Math.round(surrBasePremium*rate/100);
			// The accrued bonus here uses int arithmetic, so the division by 1000 truncates before
			// it is scaled by the bonus factor.
			surrVal+=(int)(RateDatabase.getBonusFactor(String.valueOf(year), String.valueOf(term), "bsf821")*
					(sumAssured*bonus/1000*year));
		}
		return surrVal;
	}

	@Override
	public void calculatePlan() {
		age = bimData.getAge();
		plan = bimData.getPlan();
		bonus = bimData.getBonus();
		ppt = bimData.getPpt();
		rcaPPT = ppt;
		term = bimData.getTerm();
		ComboActivity.postPlan(String.valueOf(plan), "0", "1/" + term);
		// Fixed at 2, the last policy year with no surrender value.
		encashmentYear=2;
		modeFactor = bimData.getModeFactor();
		fpYear = bimData.getYear(bimData.getDate());
		fab = bimData.getFab();
		sumAssured = bimData.getSumAssured();

		// Must be set before the risk-cover methods run, because their final-bonus lookups use
		// this column.
		FABColumn = getFABCount();

		boolean isSingle = bimData.getMode().equalsIgnoreCase("Single");
		
		// The advance-premium factors are looked up only when an advance premium year is set and
		// the mode is not Single, compared case-insensitively.
		if (bimData.getAdvPreYr() > 0 && !isSingle) {
			adapter = RateDatabase.getInstance(context, dbPath);
			advModeFactor = adapter.getModeFactor(bimData.getMode(),
					String.valueOf(bimData.getAdvPreCount()));
			advTFactor = adapter.getTrModeFactor(bimData.getMode(), String.valueOf(12));
			if(bimData.isAdvPreContinuation()){
				yearList = getPremiumYears(bimData.getAdvPreYr(), bimData.getAdvPreCount(), bimData.getPpt(), fpYear);
			}
		}

		ComboActivity.postPlan(String.valueOf(plan), "10", "1/" + term);

		// Setup reports 10%, and the loop covers the other 90%. For a 20-year term each year adds
		// 4.5, so year 1 reports 14.5 and year 20 reports 100.
		incrementTerm = (double) 90 / (double) term;
		progress = 0;
		for (int i = 0; i < term; i++) {
			if(isStopped) break;
			previewModel = new PreviewModel();
			// A missing row means no earlier plan covered this calendar year. Only this branch
			// sets age and year.
			if (linkedMap.get(fpYear + i) == null) {
				previewModel = new PreviewModel();
				previewModel.setAge(age + i);
				previewModel.setYear(fpYear + i);
				linkedMap.put(fpYear + i, previewModel);
				if(plan == 133)
					riskCoverNormal = getRiskCoverNormal1(i + 1, plan);
				else
					riskCoverNormal = getRiskCoverNormal(i + 1, plan);
				int premium = getPremium(fpYear + i, i + 1);
				int premium1 = getNormalAnnualPremium(i + 1);
				previewModel.setRiskCoverNormal(riskCoverNormal);
				previewModel.setRiskCoverAccidential(getRiskCoverAccidential(previewModel.getRiskCoverNormal(), i + 1));
				previewModel.setNormalAnnualPremium(premium1);
				previewModel.setPremium(premium);
				// This runs before getLoanValue, so the surrender value for this year already
				// subtracts any payout made at index i. Payouts use the 0-based index, while
				// premiums and cover use the policy year i + 1.
				previewModel.setAmountRecieved(getAmountRecieved(i));
				previewModel.setLoanValue(getLoanValue(i));
				previewModel.setSurrenderValue((int)CustomMath.round(surrenderValue,0));
			} else {
				previewModel = (PreviewModel)linkedMap.get(fpYear + i);
				if(plan == 133)
					riskCoverNormal = getRiskCoverNormal1(i + 1, plan);
				else
					riskCoverNormal = getRiskCoverNormal(i + 1, plan);
				int premium = getPremium(fpYear + i, i + 1);
				int premium1 = getNormalAnnualPremium(i + 1);
				previewModel.setRiskCoverNormal(previewModel.getRiskCoverNormal() + riskCoverNormal);
				// Passes this plan's own normal cover rather than the accumulated row value, so
				// only this plan's accidental cover is added.
				previewModel.setRiskCoverAccidential(previewModel.getRiskCoverAccidential() + getRiskCoverAccidential(riskCoverNormal, i + 1));
				previewModel.setNormalAnnualPremium(previewModel.getNormalAnnualPremium() + premium1);
				previewModel.setPremium(previewModel.getPremium() + premium);
				previewModel.setAmountRecieved(previewModel.getAmountRecieved() + getAmountRecieved(i));
				previewModel.setLoanValue(previewModel.getLoanValue() + getLoanValue(i));
				previewModel.setSurrenderValue((int)CustomMath.round(previewModel.getSurrenderValue() + (surrenderValue),0));
			}
			progress = 10 + (incrementTerm * (i + 1));
			ComboActivity.handler.post(new Runnable() {
				@Override
				public void run() {
					ComboActivity.termProgressBar.setProgress((int) progress);
				}
			});
			// Scales this plan's progress by its share of the overall bar and offsets it by
			// rowCount.
			mainProgress = ComboActivity.rowCount + ((progress * ComboPlanCalculator.planShare) / 100);
			ComboActivity.planProgressBar.setProgress((int) mainProgress);
			ComboActivity.postPlan(String.valueOf(plan), String.valueOf((int)progress), (i+1) + "/" + term);
			ComboActivity.postPercent(String.valueOf((int) mainProgress), ComboPlanCalculator.completedCount + "/"
							+ BIMData.getTotalPlans());
		}
		if(!isStopped){
			// The maturity row sits at the calendar year just after the last policy year. Calling
			// getAmountRecieved(term) again here does not change amountReceived.
			if (linkedMap.get(fpYear + term) == null) {
				previewModel = new PreviewModel();
				linkedMap.put(fpYear + term, previewModel);
				previewModel.setAmountRecieved(getAmountRecieved(term));
			} else {
				previewModel = (PreviewModel)linkedMap.get(fpYear + term);
				previewModel.setAmountRecieved(previewModel.getAmountRecieved() + getAmountRecieved(term));
			}
		// sumAssured / 1000 is integer division, so a sum assured of 2500 counts as 2 thousands.
		previewModel.setTotalFab(previewModel.getTotalFab() + (sumAssured / 1000 * fab));
		previewModel.setTotalBonus(previewModel.getTotalBonus() + ((sumAssured / 1000 * bonus * term)));
		previewModel.setTotalSumAssured(previewModel.getTotalSumAssured() + (bimData .getSumAssured()));
		// Total maturity is the payouts already made plus the final maturity amount: 60000 +
		// 120000 = 180000 in the earlier example.
		previewModel.setTotalMaturity(previewModel.getTotalMaturity() + amountReceived + getAmountRecieved(term));
		}
	}

	/**
	 * @return the columnNames
	 */
	@Override
	public List getColumnNames() {
		return columnNames;
	}
	
	@Override
	public void stopCalculating(){
		// The loop checks this flag at the start of each year. Once set, the remaining years and
		// the maturity row are skipped.
		isStopped = true;
	}
}
