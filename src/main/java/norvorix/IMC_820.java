/*
 * Builds a year-by-year benefit illustration for one policy from the inputs in bimData, storing or
 * adding each year's figures into a map keyed by calendar year that the caller owns. Each year's
 * row adds together risk cover, premiums, survival and maturity payouts, loan value and surrender
 * value. Rates come from RateDatabase tables. The payout, loan and surrender helpers pass values
 * to each other through fields, so they run in a fixed order. Progress is posted to MainActivity
 * as the years are worked through.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;
import util.MaturitySettelmentCalculator;

public class IMC_820 implements IMC {
	
	private int ppt;
	private int age;
	private int plan;
	/**
	 * Running total of the 20% survival payouts made so far. It is deducted from the surrender
	 * value and from the maturity lump sum, and added to the total maturity.
	 */
	private int amountReceived=0;
	private int bonus;
	private int term;
	private int riskCoverNormal;
	private int fab;
	private int encashmentYear;
	private int sumAssured;
	private int rcaPPT;
	
	private int fpYear;

	double progress;
	private double mainProgress;
	private double incrementTerm;

	private boolean isStopped;

	/**
	 * Set as a side effect of getLoanValue and read right after it, when the row's surrender value
	 * is stored.
	 */
	private double surrenderValue;

	private Context context;

	private RateDatabase adapter;

	private String dbPath;

	private BIMData bimData;

	private String FABColumn;

	private PreviewModel previewModel;

	/**
	 * Settlement instalment computed in the maturity year, then returned for each later settlement
	 * year.
	 */
	private int mSettelmentAmount;

	/**
	 * Keyed by calendar year and may already hold rows from other plans, so this plan's figures
	 * are added onto them.
	 */
	private Map linkedMap;
	private int stallmentYears;
	private double advModeFactor=1.0; 
	private double advTFactor=1.0;
	private ArrayList yearList;
	private int modeFactor=1; 
	
	public IMC_820(Context context, String path, BIMData bimData, Map linkedMap) {
		this.context = context;
		this.dbPath = path;
		this.bimData = bimData;
		this.linkedMap = linkedMap;
	}
	@Override
	public void calculatePlan() {
		amountReceived=0;
		age = bimData.getAge();
		plan = bimData.getPlan();
		bonus = bimData.getBonus();
		ppt = bimData.getPpt();
		rcaPPT=ppt;
		term = bimData.getTerm()	;
		stallmentYears = bimData.getSettelmentYears();
		MainActivity.postPlanUpdate(String.valueOf(plan), "0", "1/"+(term+stallmentYears));
		encashmentYear = 2;
		modeFactor = bimData.getModeFactor();
		fpYear = bimData.getYear(bimData.getDate());
		fab = bimData.getFab();
		sumAssured = bimData.getSumAssured();
		// Must run after sumAssured is set, because the FAB band is chosen from it.
		FABColumn = getFABCount();
		boolean flag= bimData.getMode().equalsIgnoreCase("Single") ;
		
		if(bimData.getAdvPreYr() > 0 && !flag)
		{
			adapter = RateDatabase.getInstance(context,dbPath); 
			advModeFactor = adapter.getModeFactor(bimData.getMode(), String.valueOf(bimData.getAdvPreCount()));
			advTFactor = adapter.getTrModeFactor(bimData.getMode(), String.valueOf(12));
			if(bimData.isAdvPreContinuation())
				yearList = getPremiumYears(bimData.getAdvPreYr(), bimData.getAdvPreCount(), bimData.getPpt(), fpYear);
		}
		MainActivity.postPlanUpdate(String.valueOf(plan), "10", "1/"+(term+stallmentYears));
		// The first 10% is reported up front, and the remaining 90 is spread over the years. For
		// example, with a term of 20 and 1 settlement year, each year adds about 4.29, so year 1
		// reports about 14.29.
		incrementTerm = 90.0/(term+stallmentYears);
		progress=0;
		for (int i = 0; i < (term+stallmentYears); i++) {
			if(!isStopped)
			{
				previewModel = new PreviewModel();
				// An existing row for this calendar year is accumulated into, while a missing year
				// gets a new row carrying age and year.
				if (linkedMap.get((fpYear + i)) != null) {
					previewModel = (PreviewModel) linkedMap.get(fpYear + i);
					int currentYear = i + 1;
					if(plan == 133){
						riskCoverNormal = getRiskCoverNormal1(currentYear, plan);
					}else{
						riskCoverNormal = getRiskCoverNormal(currentYear, plan);
					}
					int premium = getPremium((fpYear + i), currentYear);
					int normalAnnualPremium = getNormalAnnualPremium(currentYear);
					previewModel.setRiskCoverNormal(previewModel
							.getRiskCoverNormal() + riskCoverNormal);

					previewModel.setRiskCoverAccidential(previewModel
							.getRiskCoverAccidential()
							+ getRiskCoverAccidential(riskCoverNormal,
									currentYear));
					previewModel.setNormalAnnualPremium(normalAnnualPremium + previewModel.getNormalAnnualPremium());
					previewModel.setPremium(previewModel.getPremium() + premium);
					// getAmountRecieved must run before getLoanValue, so that this year's payout
					// is already in amountReceived when the surrender value is worked out.
					previewModel.setAmountRecieved(previewModel.getAmountRecieved()+getAmountRecieved(i));
					previewModel.setLoanValue(previewModel.getLoanValue()+getLoanValue(i));
					// Uses the surrenderValue field that getLoanValue set on the line above.
					previewModel.setSurrenderValue( (int) CustomMath.round(previewModel.getSurrenderValue()+ surrenderValue,0));
				}
				else {
					previewModel = new PreviewModel();
					previewModel.setAge((age + i));
					previewModel.setYear((fpYear + i));
					linkedMap.put((fpYear + i), previewModel);
					int currentYear = i + 1;
					if(plan == 133){
						riskCoverNormal = getRiskCoverNormal1(currentYear, plan);
					}else{
						riskCoverNormal = getRiskCoverNormal(currentYear, plan);
					}
					int premium = getPremium((fpYear + i), currentYear);
					int normalAnnualPremium = getNormalAnnualPremium(currentYear);
					previewModel.setRiskCoverNormal(riskCoverNormal);
					previewModel.setRiskCoverAccidential(getRiskCoverAccidential(previewModel.getRiskCoverNormal(), currentYear));
					previewModel.setNormalAnnualPremium(normalAnnualPremium);
					previewModel.setPremium(premium);
					previewModel.setAmountRecieved(getAmountRecieved(i));
					previewModel.setLoanValue(getLoanValue(i));
					// Relies on getLoanValue having just refreshed surrenderValue.
					previewModel.setSurrenderValue( (int) CustomMath.round(surrenderValue,0));
				}
				progress = (incrementTerm *(i +1))+10;
				MainActivity.uiHandler.post(new Runnable() {
					
					@Override
					public void run() {
						
						MainActivity.termProgressBar.setProgress((int)progress);
					}
				});
				mainProgress = MainActivity.pendingCount+IdeaMixCalculator.incrementPlan*progress/100;
				MainActivity.planProgressBar.setProgress((int)(mainProgress));
				MainActivity.postPlanUpdate(String.valueOf(plan), String.valueOf((int)(progress)), (i+1)+"/"+(term+stallmentYears));
				MainActivity.postPlanProgress(String.valueOf((int)mainProgress), IdeaMixCalculator.calculatedPlans+"/"+BIMData.getTotalPlans());
				
				
			}
		}
		// Totals go onto the last row assigned in the loop.
		if (previewModel == null) {
			return;
		}
		// Uses integer division per thousand of sum assured. For example, 100000/1000*30 gives
		// 3000.
		previewModel.setTotalFab(previewModel.getTotalFab() + sumAssured/1000*fab);
		// Bonus for the whole term, for example 100000/1000*40*20 gives 80000.
		previewModel.setTotalBonus(previewModel.getTotalBonus() + sumAssured/1000*bonus*term);
		previewModel.setTotalSumAssured(previewModel.getTotalSumAssured()+bimData.getSumAssured());
		previewModel.setTotalMaturity(previewModel.getTotalMaturity() + amountReceived);
		
	}

	/**
	 * Takes the 0-based loop index. For every fifth index before the term, it pays 20% of the sum
	 * assured and adds it to amountReceived. At index == term it pays the remainder: sum assured,
	 * plus bonus, plus FAB, minus the payouts already made. For example, with SA 100000, bonus 40,
	 * term 20 and payouts of 60000, a single settlement year gives 100000+80000-60000 = 120000,
	 * less sumTR. With more settlement years, the remainder is split by
	 * MaturitySettelmentCalculator.
	 */
	private int getAmountRecieved(int i) {
		if(bimData.getTerm() == i){
			if(stallmentYears == 1){
				return (sumAssured+(sumAssured*bimData.getBonus()/1000)*i+(sumAssured * fab/1000) -bimData.getSumTR()-amountReceived);
			}else{
				mSettelmentAmount = Math.round(new MaturitySettelmentCalculator(context).getSettelmentAmount((int) CustomMath.round((sumAssured+((double) sumAssured*bonus/1000.0)*i+((double) sumAssured * bimData.getFab()/1000.0)-amountReceived),0),stallmentYears)); 
				return mSettelmentAmount;
			}
		}else if(bimData.getTerm()< i){
			return mSettelmentAmount;
		}else if(i % 5 ==0 && i != 0){
				amountReceived = amountReceived + (int) Math.round((sumAssured*0.2 ));
				return (int) Math.round((sumAssured*0.2));
		}
		
		return 0;
	}

	/**
	 * Bands the sum assured into the column used for final bonus lookups. For example, 100000
	 * falls in FAB3.
	 */
	private String getFABCount() {
		if(sumAssured<=25000){
			FABColumn = "FAB1";
		}else if(sumAssured>= 25001 && sumAssured <= 50000){
			FABColumn = "FAB2";
		}else if(sumAssured>= 50001 && sumAssured <= 199999){
			FABColumn = "FAB3";
		}else if(sumAssured>= 200000 ){
			FABColumn = "FAB4";
		}
		
		return FABColumn;
	}
	
	/**
	 * Loan value is 90% of the surrender value for policy year i+1. For example, a surrender value
	 * of 50000 gives 45000.
	 */
	private int getLoanValue(int i) {
		surrenderValue = getSurrenderValue(i+1);
		return (int) CustomMath.round(90*surrenderValue/100,0);
	}


	/**
	 * Takes the 1-based policy year and returns 0 once it is past ppt. The DAB premium is dropped
	 * once age plus the year exceeds the DAB age limit, or 70 when no limit is set. Tax rate index
	 * 0 applies in year 1 and index 1 afterwards. For example, 5100*1.045 rounds to 5330.
	 */
	private int getNormalAnnualPremium(int i) {
		int premium =0;
		if(i <= ppt){
			premium = bimData.getBasicPremium()+bimData.getDabPremium();
			if(bimData.getDabAgeMax() > 0){
				if(age+i > bimData.getDabAgeMax()){
					premium = premium-bimData.getDabPremium();
				}
			}else{
				if(age+i > 70){
					premium = premium-bimData.getDabPremium();
				}
			}if(i < 2){
				premium = (int) Math.round(premium+premium*bimData.getServiceTax()[0]);
			}else{
				premium = (int) Math.round(premium+premium*bimData.getServiceTax()[1]);
			}
		}
		
		return premium*modeFactor;
	}

	/**
	 * Works like getNormalAnnualPremium but also includes the TR premium. The TR premium is
	 * removed only when no DAB age limit is set and age plus the year passes the TR limit.
	 */
	private int getPremium(int currentYear,int i) {
		int premium =0;
		if(i <= ppt){
			premium = bimData.getBasicPremium()+bimData.getDabPremium()+bimData.getTrPremium();
			if(bimData.getDabAgeMax() > 0){
				if(age+i > bimData.getDabAgeMax()){
					premium = premium-bimData.getDabPremium();
				}
			}else if(bimData.getTrAgeMax() > 0){
				if(age+i > bimData.getTrAgeMax()){
					premium = premium-bimData.getTrPremium();
				}
			}else{
				if(age+i > 70){
					premium = premium-bimData.getDabPremium();
				}
			}if(i < 2){
				premium = (int) Math.round(premium+premium*bimData.getServiceTax()[0]);
			}else{
				premium = (int) Math.round(premium+premium*bimData.getServiceTax()[1]);
			}
		}
		
		return premium*modeFactor;
	}
	/**
	 * Lists calendar years from startYear to startYear+ppt, stepping by advPreCount after
	 * advPreYr. For example, start 2020, ppt 5, advPreYr 2021 and count 3 give 2020, 2021, 2024,
	 * 2027.
	 */
	private ArrayList getPremiumYears(int advPreYr, int advPreCount, int ppt, int startYear) {
		ArrayList pYrs=new ArrayList();
		for(int i=startYear;i<=startYear+ppt;i++){
			
			if(i<advPreYr){
				pYrs.add(i);
			}else if(i==advPreYr){
				pYrs.add(i);
			}else{
				// after the advance year, skip ahead by the advance premium count
				i=i+advPreCount-1;
				pYrs.add(i);
			}
		}
		return pYrs;
		
	}
	/**
	 * Adds the DAB sum only while the year is within the term and, if a DAB age limit exists, age
	 * plus the year is within it.
	 */
	private int getRiskCoverAccidential(int riskCoverNormal, int year) {
		
		if(bimData.getDabAgeMax() > 0){
			if(age+year > bimData.getDabAgeMax() || year > term){
			}else{
				riskCoverNormal += bimData.getSumDAB();
			}
		}else if(year > term){
		}
		else{
			riskCoverNormal += bimData.getSumDAB();
		}
		return riskCoverNormal;
	}
	
	/**
	 * Cover is zero after the term. Otherwise it is the final or FAB bonus, plus the largest of
	 * 1.25×SA, 10× the basic premium and 1.05× the premiums paid, plus accrued bonus and sumTR.
	 * For example, SA 100000, basic 5000, year 10 and bonus 40 give 125000+40000.
	 */
	private int getRiskCoverNormal(int policyYear, int plan) {
		int riskCoverNormal;
		double bsf;
		double bonus = sumAssured;
		
		if(policyYear >term){
			riskCoverNormal = 0;
		}else {
			if(policyYear == term){
				bsf = (double) (sumAssured/1000.0)*fab;
			}else if(policyYear >= 15){
				adapter = RateDatabase.getInstance(context,dbPath);
				double fBonus = adapter.getFinalBonus(String.valueOf(bimData.getPlan()), String.valueOf(policyYear),FABColumn);
				bsf =  (double)(sumAssured/1000.0)*fBonus;
			}else{
				bsf=0;
				
			}
			double temp2 = sumAssured*(1.25);
			double temp3 = bimData.getBasicPremium()*10.0;
			double temp4 = 1.05*(bimData.getBasicPremium()*policyYear);
			temp2 = (temp2>temp3)?temp2:temp3;
			temp4 = (temp2<temp4)?temp4:temp2;
			
			riskCoverNormal = (int) CustomMath.round(bsf+(temp4+(bonus*this.bonus/1000.0)*policyYear)+bimData.getSumTR(),0);
		}
		
		
		return riskCoverNormal;
	}
	/**
	 * Used for plan 133. It takes three times the sum assured in place of the maximum rule and
	 * does not zero years past the term.
	 */
	private int getRiskCoverNormal1(int policyYear, int plan) {
		int riskCoverNormal;
		double bsf;
		
		double bonus = sumAssured;
		
		
		
		if(policyYear == term){
			bsf = (double) (sumAssured/1000.0)*fab;
		}else if(policyYear >= 15){
			adapter = RateDatabase.getInstance(context,dbPath);
			double fBonus = adapter.getFinalBonus(String.valueOf(bimData.getPlan()), String.valueOf(policyYear),FABColumn);
			bsf =  (double)(sumAssured/1000.0)*fBonus;
		}else{
			bsf=0;
			
		}
		
		
		
		riskCoverNormal = (int) CustomMath.round(bsf+((sumAssured*3)+(bonus*this.bonus/1000.0)*policyYear)+bimData.getSumTR(),0);
		
		return riskCoverNormal;
	}
	
	/**
	 * Surrender value is zero before encashmentYear. After that it is premiums paid (basic premium
	 * times years, capped at ppt) less payouts, times the SV820 rate percentage, plus the bsf820
	 * factor times the accrued bonus. For example, 20000 at a 30% rate gives 6000.
	 */
	private double getSurrenderValue(int year) {
		double surrenderValue = 0.0;
		if(year >= encashmentYear){
			RateDatabase.getInstance(context,dbPath);
			double surRate = RateDatabase.getRateByTermAndPpt(year, term, "SV820");
			int basicPremium = bimData.getBasicPremium();
			int totalPremium = (year <= bimData.getPpt())?(basicPremium*year):(basicPremium*bimData.getPpt());
			
			surrenderValue =(int) Math.round((totalPremium-amountReceived) * surRate/100.0);
			surrenderValue = (surrenderValue + (int)(RateDatabase.getBonusFactor(String.valueOf(year),String.valueOf(term),"bsf820")*(sumAssured*bonus/1000*year))); //portionOfSa(season Bonus)
		}
		
		return surrenderValue;
	}

	@Override
	public List getColumnNames() {
		return null;
	}

	@Override
	public void stopCalculating() {
		// Checked at the start of each year, so the remaining years are skipped and the totals are
		// still added.
		isStopped  = true;
		
	}

}
