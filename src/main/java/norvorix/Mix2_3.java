/*
 * Projects one plan's yearly illustration figures and adds them into a shared map of yearly rows
 * keyed by calendar year. calculatePlan copies the inputs from BIMData into fields, picks the
 * final-bonus column and may load advance-premium factors. It then walks the policy years from the
 * first premium year, calling the private helpers for cover, premiums, loan, surrender and payout
 * amounts. Rows already in the map are added to, so plans that share one map sum per year.
 * Progress goes to ComboActivity2 after each year, and stopCalculating ends the loop at the next
 * year.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.ComboActivity2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;

public class Mix2_3 implements IMC {

	private BIMData		bimData;

	private Context		context;
	private String		DatabasePath;
	private int			age, plan, sumAssured, bonus, premiumPayingTerm, riskCoverTerm,  riskCoverNormal;
	private int			encashmentYear, term, fabRate;
	private PreviewModel	previewModel;
	/**
	 * Keyed by calendar year (first premium year plus offset), holding one PreviewModel per year
	 * that every plan writing to this map adds into.
	 */
	private Map linkedMap;
	private RateDatabase	adapter;
	/**
	 * Written by getLoanValue as a side effect and read by calculatePlan straight after, so the
	 * loan call must come before the surrender value is stored.
	 */
	private double		surrenderValue;
	
	// Advance premium related value
	private int			fpYear;
	private double		advModeFactor	= 1, advTFactor	= 1;
	private String			FABColumn;
	private int modeFactor = 1;

	/**
	 * Static, so the flag is shared by every instance; calculatePlan sets it and resetIMC149DAB
	 * clears it.
	 */
	private static boolean	isDABAdded	= false;
	private boolean			isStopped;
	private ArrayList		yearList	= null;
	private List			columnNames;
	
	private double incrementTerm, progress, mainProgress;

	public Mix2_3(Context context, String databasePath, BIMData bimData, Map linkedMap) {
		this.context = context;
		DatabasePath = databasePath;
		this.bimData = bimData;
		this.linkedMap = linkedMap;

	}

	/**
	 * Gives the maturity payout in the term year: sum assured plus accrued bonus plus final bonus,
	 * less getSumTR(). In other years it gives the sum assured only when attained age is exactly
	 * 100, and zero otherwise. The bonus part uses integer division, e.g. 100000 * 40 / 1000 * 5 =
	 * 20000.
	 */
	private long getAmountRecieved(int policyYear) {
		long tt = 0;
		
		int tage;
		
		if(bimData.getTerm() == policyYear){
			
			tt = sumAssured + (sumAssured * bimData.getBonus() / 1000 * policyYear) + ((long) sumAssured * fabRate / 1000) - bimData.getSumTR();			
		}else{
			
			tage = age + policyYear;
			
			if(tage == 100){				
				tt = sumAssured;
			}else{
				tt = 0;
			}
		}
		
		return tt;
	}

	/**
	 * The bands cover every int, so a column is always chosen, e.g. 150000 falls in FAB3; the
	 * result is also kept in FABColumn for getRiskCoverNormal.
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
	 * Loan value is 90% of the surrender value, rounded, e.g. 12345.6 gives 11111.
	 */
	private int getLoanValue(int policyYear) {
		int lv = 0;
		surrenderValue = getSurrenderValue(policyYear);
		lv = (int) CustomMath.round((surrenderValue * 90) / 100, 0);
		return lv;
	}
	
	/**
	 * Within the premium paying term, basic plus DAB premium is grossed up by the first tax rate
	 * in year 1 and by the second rate afterwards, e.g. 10000 at 0.045 gives 10450; after the term
	 * it is zero. The result is then scaled by modeFactor.
	 */
	private int getNormalAnnualPremium(int policyYear) {
		int np = 0;
		int gstPremium;
		if(policyYear <= premiumPayingTerm){
			np = bimData.getBasicPremium() + bimData.getDabPremium();
			
			if (policyYear < 2) {
				gstPremium = (int) Math.round((bimData.getServiceTax()[0] * np) + np);
			} else {
				gstPremium = (int) Math.round((bimData.getServiceTax()[1] * np) + np);
			}
			np = gstPremium;
		}		
		np = np * modeFactor;
		
		return np;
	}

	/**
	 * Same computation as getNormalAnnualPremium; the year argument does not affect the result.
	 */
	private int getPremium(int year, int policyYear) {
		int tp = 0;
		int gst;
		if (policyYear <= premiumPayingTerm) {
			tp = bimData.getBasicPremium() + bimData.getDabPremium();
			
			if (policyYear < 2) {
				gst = (int) Math.round((tp * bimData.getServiceTax()[0]) + tp);
			} else {
				gst = (int) Math.round((tp * bimData.getServiceTax()[1]) + tp);
			}
			tp = gst;
		}
		tp = tp * modeFactor;
		
		return tp;
	}

	/**
	 * Lists years up to the advance year one by one, then jumps by the advance count, e.g. start
	 * 1, advance year 3, count 2, ppt 5 gives 1, 2, 3, 5, 7.
	 */
	private ArrayList getPremiumYears(int advPreYr, int advPreCnt, int ppt, int fpYear) {
		ArrayList al = new ArrayList();
		for (int i = fpYear; i <= (fpYear + ppt); i++) {
			if(i < advPreYr) {
				al.add(i);
			} else if(i == advPreYr) {
				al.add(i);
			} else {
				i = i + advPreCnt - 1;
				al.add(i);
			}
		}
		
		return al;
	}

	/**
	 * When a DAB maximum age is set, the DAB sum is added only while attained age stays within it
	 * and the year is within riskCoverTerm; otherwise the year test alone decides.
	 */
	private int getRiskCoverAccidential(int tRCN, int policyYear) {
		int rcA = 0;
			
		int tage;		
		if (bimData.getDabAgeMax() > 0) {
			// Calculate RCA by DAB age formula
			tage = age + policyYear;
			if (tage <= bimData.getDabAgeMax() && policyYear <= riskCoverTerm) {
				rcA = tRCN + bimData.getSumDAB();
			} else {
				
				rcA = tRCN;				
			}
		} else {
			// Calculate RCA by DAB year formula
			if (policyYear <= riskCoverTerm) {
				rcA = tRCN + bimData.getSumDAB();
			} else {
				rcA = tRCN;
			}
		}

		return rcA;
	}

	/**
	 * After the term the cover is the sum assured. Up to the term it is the larger of 1.25 x sum
	 * assured, 10 x basic premium and 1.05 x premiums paid, plus accrued bonus, final bonus and
	 * getSumTR(). Final bonus is the FAB rate in the term year, or a table rate from year 15, read
	 * from the FABColumn set by calculatePlan. E.g. SA 100000, premium 5000, bonus 40, year 10
	 * gives 125000 + 40000 + getSumTR().
	 */
	private int getRiskCoverNormal(int policyYear, int plan) {
		int rcN = 0;
		double tFAB = 0;
		if (policyYear > term){
			
			rcN = sumAssured;			
		}else{

			if (policyYear == term) {
				tFAB = (sumAssured / 1000.0) * fabRate;
			} else {
				if (policyYear >= 15) {
					adapter = RateDatabase.getInstance(context, DatabasePath);
					tFAB = adapter.getFinalBonus(String.valueOf(bimData.getPlan()), String.valueOf(policyYear), FABColumn) * (sumAssured / 1000.0);
				}
			}
			double tFactor1 = ((5.0 / 4.0) * sumAssured);
			double tFactor2 = 10.0 * bimData.getBasicPremium();
			double tFactor = tFactor1 > tFactor2 ? tFactor1 : tFactor2;
			
			double pFactor1 = ((21.0 / 20.0) * (bimData.getBasicPremium() * policyYear));
			// The larger of the sum-assured factor and the premium factor is used
			double pFactor = tFactor < pFactor1 ? pFactor1 : tFactor;
						
			rcN = (int) CustomMath.round((tFAB + (pFactor + (double) sumAssured * bonus / 1000.0 * policyYear) + bimData.getSumTR()), 0);
		}

		return rcN;
	}
	
	/**
	 * From the encashment year until before the premium paying term, this uses the paid share of
	 * sum assured plus accrued bonus times an "SV" rate, e.g. (40000 + 16000) * 30 / 100 = 16800.
	 * From the term on it is the sum assured times an age-based rate. Earlier years give zero.
	 */
	private double getSurrenderValue(int policyYear) {
		double surVal = 0.0;
		
		if (policyYear >= encashmentYear && policyYear < premiumPayingTerm) {
			double firstFactor = policyYear <= premiumPayingTerm ? policyYear : premiumPayingTerm;
			firstFactor = (firstFactor * (double) sumAssured) / (double) premiumPayingTerm;
			
			RateDatabase.getInstance(context, DatabasePath);
			double secondFactor = RateDatabase.getRateByTermAndPpt(policyYear, premiumPayingTerm, "SV");
			surVal = (firstFactor + (sumAssured * bonus/1000 * policyYear)) * secondFactor /100; 

		} else if (policyYear >= premiumPayingTerm) {
			int actAge = bimData.getAge() + policyYear;
			RateDatabase.getInstance(context, DatabasePath);
	
			double svRate = RateDatabase.getColumnValue("d06", "SurVal2a", actAge);
			
			surVal = (sumAssured * svRate)/100;
				
		}
		
		return surVal;
	}
	
	public static void resetIMC149DAB() {
		isDABAdded = false;
	}
	
	@Override
	public void calculatePlan() {
		age = bimData.getAge();
		plan = bimData.getPlan();
		bonus = bimData.getBonus();
		premiumPayingTerm = bimData.getPpt();
		riskCoverTerm = premiumPayingTerm;
		// Runs years until attained age 101, e.g. age 30 gives 71 years.
		int pt = 101 - age;
		
		// Plan 162 allows surrender from year 1; other plans wait until year 2.
		if(plan == 162)
			encashmentYear = 1;
		else
			encashmentYear = 2;
		
		
		modeFactor = bimData.getModeFactor();
		fpYear = bimData.getYear(bimData.getDate());
		
		term = bimData.getTerm();
		ComboActivity2.postMessage(String.valueOf(plan), "0", "1" + "/" + pt);
		
		fabRate = bimData.getFab();
		sumAssured = bimData.getSumAssured();
		FABColumn = getFABCount();
		
		boolean isSingle = bimData.getMode().equalsIgnoreCase("Single") ? true : false;
		// Advance-premium factors are loaded only for non-single modes with an advance year set.
		if (bimData.getAdvPreYr() > 0 && !isSingle) {
			adapter = RateDatabase.getInstance(context, DatabasePath);
			advModeFactor = adapter.getModeFactor(bimData.getMode(), String.valueOf(bimData.getAdvPreCount()));
			advTFactor = adapter.getTrModeFactor(bimData.getMode(), String.valueOf(12));
			
			if (bimData.isAdvPreContinuation())
				yearList = getPremiumYears(bimData.getAdvPreYr(), bimData.getAdvPreCount(), bimData.getPpt(), fpYear);
		}
		
		ComboActivity2.postMessage(String.valueOf(plan), "10", "1" + "/" + pt);
		
		// The first 10% was posted above and the years share the other 90%, so progress reaches
		// 100 on the last year.
		incrementTerm = 90.0 / (double) pt;
		
		progress = 0;

		for (int i = 0; i < pt; i++) {
			
			if (isStopped)
				break;


			previewModel = new PreviewModel();

			// An existing row from another plan is added to; otherwise a new row is created and
			// stored first so later plans find it.
			if(linkedMap.get(fpYear + i) != null)					
			{
				previewModel = (PreviewModel) linkedMap.get(fpYear + i);
				riskCoverNormal = getRiskCoverNormal(i + 1, plan);
				int premium = getPremium(fpYear + i, i + 1);
				int normalAnnualPremium = getNormalAnnualPremium(i + 1);
				previewModel.setRiskCoverNormal(previewModel.getRiskCoverNormal() + riskCoverNormal);
				previewModel.setRiskCoverAccidential(previewModel.getRiskCoverAccidential() + getRiskCoverAccidential(riskCoverNormal, i + 1));
				previewModel.setNormalAnnualPremium(normalAnnualPremium + previewModel.getNormalAnnualPremium());
				previewModel.setPremium(premium + previewModel.getPremium());
				previewModel.setLoanValue(previewModel.getLoanValue() + getLoanValue(i));
				previewModel.setSurrenderValue((int) CustomMath.round(previewModel.getSurrenderValue() + surrenderValue, 0));
				previewModel.setAmountRecieved((int) (previewModel.getAmountRecieved() + getAmountRecieved(i)));

			} else {
				previewModel = new PreviewModel();
				previewModel.setAge(age + i);
				previewModel.setYear(fpYear + i);
				linkedMap.put(fpYear + i, previewModel);

				riskCoverNormal = getRiskCoverNormal(i + 1, plan);
				int premium = getPremium(fpYear + i, i + 1);
				int normalAnnualPremium = getNormalAnnualPremium(i + 1);
				previewModel.setRiskCoverNormal(riskCoverNormal);
				previewModel.setRiskCoverAccidential(getRiskCoverAccidential(previewModel.getRiskCoverNormal(), i + 1));
				previewModel.setNormalAnnualPremium(normalAnnualPremium);
				previewModel.setPremium(premium);
				previewModel.setLoanValue(getLoanValue(i));
				previewModel.setSurrenderValue((int) CustomMath.round(surrenderValue, 0));
				previewModel.setAmountRecieved((int) getAmountRecieved(i));

			}
						
			//Progress Indicatation code
			progress = ((double) (i + 1) * incrementTerm) + 10;
						
			// Maps this plan's progress into its share of the overall bar, offset by the plans
			// already done.
			mainProgress = ComboActivity2.pendingCount + (Combo2PlanCalculator.planShare * progress) / 100.0;
			ComboActivity2.handler.post(new Runnable() {				
				public void run() {
					ComboActivity2.termProgressBar.setProgress((int) progress);
					ComboActivity2.planProgressBar.setProgress((int) mainProgress);
				}
			});
			
			ComboActivity2.postMessage(String.valueOf(plan), String.valueOf((int) progress), (i + 1) + "/" + pt);
			
			ComboActivity2.postMessage(String.valueOf((int) mainProgress), Combo2PlanCalculator.completedCount + "/" + BIMData.getTotalPlans());
		}
		isDABAdded = true;
		// Null only when no year ran on a fresh instance, e.g. stopped before the loop.
		if (previewModel == null)
			return;
		// Totals go to the last row processed, with integer division on sum assured / 1000.
		previewModel.setTotalFab(previewModel.getTotalFab() + sumAssured / 1000 * fabRate );
		previewModel.setTotalBonus(previewModel.getTotalBonus() + (sumAssured / 1000 * bonus * term)) ;
		previewModel.setTotalSumAssured(previewModel.getTotalSumAssured() + bimData.getSumAssured());
	}

	@Override
	public List getColumnNames() {
		return null;
	}

	@Override
	public void stopCalculating() {
		isStopped = true;
	}

}
