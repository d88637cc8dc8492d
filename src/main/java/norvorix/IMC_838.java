/*
 * Builds a year-by-year benefit illustration for one policy and merges it into a shared map keyed
 * by calendar year, so rows from several plans add up. calculatePlan reads the inputs from
 * BIMData, then for each year of term plus settlement years fills or adds to a PreviewModel with
 * premiums, normal and accidental cover, amount received, loan value and surrender value.
 * getLoanValue also refreshes the surrenderValue field, so it must run before that field is
 * stored. Progress goes to MainActivity every year, stopCalculating ends the loop early, and
 * totals are added to the last row written.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;
import util.MaturitySettelmentCalculator;

public class IMC_838 implements IMC{

	/**
	 * mSettelmentAmount is kept between loop years, so rows after the term repeat the instalment
	 * worked out in the term row.
	 */
	private int age, mSettelmentAmount;
	private double advModeFactor = 1;
	private double advTFactor = 1;
	private int modeFactor = 1;
	private String dbPath;
	private int plan = 0;
	private int bonus;
	private int term;
	private int stallmentYears;
	private List columnNames;
	private RateDatabase adapter;
	private Context context;
	double progress;
	private double mainProgress;
	private BIMData bimData;
	/**
	 * Shared with the caller and keyed by calendar year as an Integer, with PreviewModel values
	 * that other plans may already have filled.
	 */
	private Map linkedMap;
	private int ppt;
	private int rcaPPT;
	private int fpYear;
	private int fab;
	private int sumAssured;
	private int encashmentYear;
	private int riskCoverNormal;
	private ArrayList yearList;
	/**
	 * Written by getLoanValue and read right after it when the row's surrender value is stored.
	 */
	private double surrenderValue;
	private PreviewModel previewModel;
	private boolean isStopped;
	private double incrementTerm;
	private String FABColumn;

	public IMC_838(Context context, String dbPath, BIMData bimData, Map linkedMap){
		this.context = context;
		this.dbPath = dbPath;
		this.bimData = bimData;
		this.linkedMap = linkedMap;
	}

	@Override
	public void calculatePlan() {
		age = bimData.getAge();
		plan = bimData.getPlan();
		bonus = bimData.getBonus();
		ppt = bimData.getPpt();
		// rcaPPT limits the years of accidental cover; for plan 8 it becomes the years left until
		// age 70, e.g. age 30 gives 40.
		rcaPPT = ppt;
		term = bimData.getTerm();
		stallmentYears = bimData.getSettelmentYears();
		MainActivity.postPlanUpdate(String.valueOf(plan), "0", "1/"+(term+stallmentYears));
		encashmentYear = 2;
		if(plan == 8){
			rcaPPT = 70 - age;
		}

		modeFactor = bimData.getModeFactor();

		fpYear = bimData.getYear(bimData.getDate());
		fab = bimData.getFab();
		sumAssured = bimData.getSumAssured();
		// Must be set before the loop, because getRiskCoverNormal and getRiskCoverNormal1 pass it
		// as the final-bonus rate column.
		FABColumn = getFABCount();
		boolean isSingle = bimData.getMode().equalsIgnoreCase("Single");
		if(bimData.getAdvPreYr() > 0 && !isSingle){
			adapter = RateDatabase.getInstance(context, dbPath);
			advModeFactor = RateDatabase.getModeFactor(bimData.getMode(), String.valueOf(bimData.getAdvPreCount()));
			advTFactor = RateDatabase.getTrModeFactor(bimData.getMode(), String.valueOf(12));
			if(bimData.isAdvPreContinuation()){
				yearList = getPremiumYears(bimData.getAdvPreYr(), bimData.getAdvPreCount(), bimData.getPpt(), fpYear);
			}
		}
		MainActivity.postPlanUpdate(String.valueOf(plan), "10", "1/"+(term+stallmentYears));
		// Setup counts as the first 10 percent and the years share the other 90. With 20 term plus
		// 5 settlement years each year adds 3.6, so year 1 ends at 13.6 and the last at 100.
		incrementTerm = 90/(double)(term+stallmentYears);
		progress = 0;
		previewModel = null;

		for(int i = 0; i < term+stallmentYears; i++){
			if(isStopped){
				break;
			}
			previewModel = new PreviewModel();
			// If another plan already made this year's row, its values are added on, and the first
			// plan's age and year stay.
			if(linkedMap.get(fpYear+i) != null){
				previewModel = (PreviewModel)linkedMap.get(fpYear+i);
				if(plan == 133){
					riskCoverNormal = getRiskCoverNormal1(i+1, plan);
				}else{
					riskCoverNormal = getRiskCoverNormal(i+1, plan);
				}
				int premium = getPremium(fpYear+i, i+1);
				int normalAnnualPremium = getNormalAnnualPremium(i+1);
				previewModel.setRiskCoverNormal(previewModel.getRiskCoverNormal() + riskCoverNormal);
				previewModel.setRiskCoverAccidential(previewModel.getRiskCoverAccidential() + getRiskCoverAccidential(riskCoverNormal, i+1));
				previewModel.setNormalAnnualPremium(normalAnnualPremium + previewModel.getNormalAnnualPremium());
				previewModel.setPremium(premium+ previewModel.getPremium());
				previewModel.setAmountRecieved(previewModel.getAmountRecieved() + getAmountRecieved(i));
				// getLoanValue recomputes surrenderValue, so it has to come before the next line
				// or the row would take the previous year's value.
				previewModel.setLoanValue(previewModel.getLoanValue() + getLoanValue(i));
				previewModel.setSurrenderValue((int)CustomMath.round(previewModel.getSurrenderValue() + surrenderValue, 0));
			}else{
				previewModel = new PreviewModel();
				previewModel.setAge(i + age);
				previewModel.setYear(fpYear + i);
				// The row goes into the map before it is filled; later setters work on the same
				// object, so the map entry gets the values.
				linkedMap.put(fpYear+i, previewModel);
				if(plan == 133){
					riskCoverNormal = getRiskCoverNormal1(i+1, plan);
				}else{
					riskCoverNormal = getRiskCoverNormal(i+1, plan);
				}
				int premium = getPremium(fpYear+i, i+1);
				int normalAnnualPremium = getNormalAnnualPremium(i+1);
				previewModel.setRiskCoverNormal(riskCoverNormal);
				previewModel.setRiskCoverAccidential(getRiskCoverAccidential(previewModel.getRiskCoverNormal(), i+1));
				previewModel.setNormalAnnualPremium(normalAnnualPremium);
				previewModel.setPremium(premium);
				previewModel.setAmountRecieved(getAmountRecieved(i));
				previewModel.setLoanValue(getLoanValue(i));
				previewModel.setSurrenderValue((int)CustomMath.round(surrenderValue, 0));
			}
			progress = ((incrementTerm*(i+1))+10);
			MainActivity.uiHandler.post(new Runnable() {
				
				@Override
				public void run() {
					MainActivity.termProgressBar.setProgress((int)progress);
				}
			});
			// Adds this plan's share, scaled by the term progress percentage, to the count of
			// plans already done.
			mainProgress = MainActivity.pendingCount+(IdeaMixCalculator.incrementPlan*progress)/100.0;
			MainActivity.planProgressBar.setProgress((int)mainProgress);
			MainActivity.postPlanUpdate(String.valueOf(plan), String.valueOf((int)progress), String.valueOf((i+1))+"/"+(term+stallmentYears));
			MainActivity.postPlanProgress(String.valueOf((int)mainProgress), String.valueOf(IdeaMixCalculator.calculatedPlans)+"/"+BIMData.getTotalPlans());
		}
		
		// Still null if the loop never reached its body, because term plus settlement years is not
		// positive or a stop was set first.
		if(previewModel == null){
			return;
		}
		// sumAssured/1000 is integer division, so 25500 counts as 25 thousands.
		previewModel.setTotalFab(previewModel.getTotalFab() + (sumAssured/1000)*fab);
		previewModel.setTotalBonus(previewModel.getTotalBonus() + (sumAssured/1000)*bonus*term);
		previewModel.setTotalSumAssured(previewModel.getTotalSumAssured() + bimData.getSumAssured());
	}

	@Override
	public List getColumnNames() {
		return null;
	}
	
	/**
	 * Zero after the term and in years between ppt and term. Only one rider rule applies: the DAB
	 * age limit if set, else the TR age limit, else DAB drops after age 70. Tax index 0 is for
	 * year 1 and index 1 for later years; e.g. 1000 at 0.045 gives 1045 before the mode factor.
	 */
	private int getPremium(int baseYear, int year){
		int premium = 0;
		if(year > term){
			return premium;
		}
		if(year <= ppt){
			premium = bimData.getBasicPremium()+bimData.getDabPremium()+bimData.getTrPremium();
			if(bimData.getDabAgeMax() > 0){
				if(age+year > bimData.getDabAgeMax()){
					premium -= bimData.getDabPremium();
				}
			}else if(bimData.getTrAgeMax() > 0){
				if((age+year) > bimData.getTrAgeMax()){
					premium -= bimData.getTrPremium();
				}
			}else{
				if(age+year > 70){
					premium -= bimData.getDabPremium();
				}
			}
			if(year < 2){			
				premium = (int)Math.round(premium+(premium*bimData.getServiceTax()[0]));
			}else{
				premium = (int)Math.round(premium+(premium*bimData.getServiceTax()[1]));
			}			
		}
		premium *= modeFactor;
		return premium;
	}
	
	/**
	 * Same steps as getPremium but without the TR premium, so only the DAB limit or the age-70
	 * rule can remove a rider.
	 */
	private int getNormalAnnualPremium(int year){
		int premium = 0;
		if(year > term){
			return premium;
		}
		if(year <= ppt){
			premium = bimData.getBasicPremium()+bimData.getDabPremium();
			if(bimData.getDabAgeMax() > 0){
				if((age+year) > bimData.getDabAgeMax()){
					premium -= bimData.getDabPremium();
				}
			}else{
				if(age+year > 70){
					premium -= bimData.getDabPremium();
				}
			}
			if(year < 2){			
				premium = (int)Math.round(premium+(premium*bimData.getServiceTax()[0]));
			}else{
				premium = (int)Math.round(premium+(premium*bimData.getServiceTax()[1]));
			}			
		}
		premium *= modeFactor;
		return premium;
	}
	
	/**
	 * Adds sumDAB to the given normal cover while the year is within rcaPPT and, if a DAB age
	 * limit is set, within that age; zero after the term.
	 */
	private int getRiskCoverAccidential(int previousRiskCover, int year){
		int riskCover = previousRiskCover;
		if(year > term){
			riskCover = 0;
		}else{
			if(bimData.getDabAgeMax() > 0){
				if(age + year <= bimData.getDabAgeMax()){
					if(year <= rcaPPT){
						riskCover += bimData.getSumDAB();
					}
				}
			}else{
				if(year <= rcaPPT){
					riskCover += bimData.getSumDAB();
				}
			}
		}
		return riskCover;
	}
	
	/**
	 * After the term the cover is sumAssured, and zero only at year 101-age. Within the term the
	 * final bonus is the full fab at maturity, the plan 814 rate from year 15, and nothing before.
	 * The sum assured steps up to 1.25, 1.5 and 2 times for years 6 to 20. It is floored at ten
	 * annual basic premiums and at 105 percent of premiums paid so far. Example: 100000 in year 7
	 * gives 125000, but a 20000 basic premium lifts it to 200000. Accrued bonus and sumTR are then
	 * added.
	 */
	private int getRiskCoverNormal(int year, int plan){
		int riskCover = 0;
		double fabSum = 0;
		if(year > term){
			if(year == 101-age){
				riskCover = 0;
			}else{
				riskCover = sumAssured;
			}
		}else{
			
			if(year == term){
				fabSum = sumAssured/1000.0*fab;
			}else{
				if(year < 15){
					fabSum = 0;
				}else{
					adapter = RateDatabase.getInstance(context, dbPath);
					fabSum = adapter.getFinalBonus(String.valueOf(814), String.valueOf(year), FABColumn)*(sumAssured/1000.0);
				}
			}
			
			double sumAsured = sumAssured;
			if(year > 5 && year <= 10){
				sumAsured = 1.25*sumAssured;
			}
			if(year > 10 && year <= 15){
				sumAsured = 1.5*sumAssured;
			}
			if(year > 15 && year <= 20){
				sumAsured = 2*sumAssured;
			}
			double base = sumAsured;
			if(base < 10*bimData.getBasicPremium()){
				base = 10*bimData.getBasicPremium();
			}
			if(base < 1.05*(bimData.getBasicPremium()*year)){
				base = 1.05*(bimData.getBasicPremium()*year);
			}
			riskCover = (int)CustomMath.round(fabSum + (base + (double)sumAssured*bonus/1000.0*year) + bimData.getSumTR(), 0);
		}
		return riskCover;
	}
	
	/**
	 * Variant for plan 133: no cover after the term, three times sum assured with no step-up or
	 * floor, and final-bonus rates from the plan's own id.
	 */
	private int getRiskCoverNormal1(int year, int plan){
		int riskCover = 0;
		double fabSum = 0;
		if(year > term){
			riskCover = 0;
		}else{
			if(year == term){
				fabSum = sumAssured/1000.0*fab;
			}else{
				if(year < 15){
					fabSum = 0;
				}else{
					adapter = RateDatabase.getInstance(context, dbPath);
					fabSum = adapter.getFinalBonus(String.valueOf(bimData.getPlan()), String.valueOf(year), FABColumn)*(sumAssured/1000.0);					
				}
			}
			
			riskCover = (int)CustomMath.round(fabSum + (sumAssured*3 + (double)sumAssured*bonus/1000.0*year) + bimData.getSumTR(), 0);
		}
		return riskCover;
	}
	
	/**
	 * year is the zero-based loop index, so maturity is paid in the row whose index equals the
	 * term. For example sumAssured 100000, bonus 40, fab 50 and term 20 gives
	 * 100000+80000+5000=185000. For more than one settlement year that sum is split by
	 * MaturitySettelmentCalculator, and later rows repeat the instalment.
	 */
	private int getAmountRecieved(int year){
		int amountRecieved = 0;
		if(plan == 133){
			if(bimData.getTerm() == year){
				amountRecieved = getRiskCoverNormal(year, plan) - bimData.getSumTR();
			}
		}else{
			if(bimData.getTerm() == year){
				if(stallmentYears == 1){
					amountRecieved = (int)CustomMath.round((sumAssured+(double)sumAssured*bonus/1000.0*year + (double)sumAssured*bimData.getFab()/1000.0), 0);
				}else{
					mSettelmentAmount = Math.round(new MaturitySettelmentCalculator(context).getSettelmentAmount((int)CustomMath.round((sumAssured+(double)sumAssured*bonus/1000.0*year + (double)sumAssured*bimData.getFab()/1000.0), 0), stallmentYears));
					amountRecieved = mSettelmentAmount;
					
				}
			}else{
				if(year > term){
					amountRecieved = mSettelmentAmount;
				}
			}
		}
		return amountRecieved;
	}
	
	/**
	 * Index i becomes year i+1 here and i+2 inside getSurrenderValue; the loan is 90 percent, e.g.
	 * 50000 gives 45000.
	 */
	private int getLoanValue(int year){
		surrenderValue = getSurrenderValue(year + 1);
		if(year <= term){
			return (int)CustomMath.round((90*surrenderValue)/100.0, 0);
		}
		return 0;
	}
	
	/**
	 * Premiums paid count at most ppt years; the sv838 percentage is applied to them, then accrued
	 * bonus scaled by the bsf838 factor is added, with sumAssured*bonus/1000 truncated as an int.
	 */
	private double getSurrenderValue(int year){
		year = year + 1;
		double surrenderValue = 0;
		if(year > term){
			return surrenderValue;
		}
		double aggregateBP = 0;
		double sVPercentage = 0;
		double bonusScale = 0;
		double bonusSurrenderValue = 0;
		RateDatabase.getInstance(context, dbPath);
		aggregateBP = (year<=bimData.getPpt()?year:bimData.getPpt())*bimData.getBasicPremium();
		sVPercentage = RateDatabase.getRateByTermAndPpt(year, ppt, "sv838");
		surrenderValue = (int)Math.round((sVPercentage*aggregateBP)/100.0); 
		bonusScale = RateDatabase.getBonusFactor(String.valueOf(year), String.valueOf(term), "bsf838");
		bonusSurrenderValue = (int)(((sumAssured * bonus)/1000 * year * bonusScale));
		surrenderValue = surrenderValue + bonusSurrenderValue;
		return surrenderValue;
	}
	
	/**
	 * The four bands cover every int value, so a column is always chosen.
	 */
	private String getFABCount(){
		if(sumAssured <= 25000){
			FABColumn = "FAB1";
		}else if(sumAssured >= 25001 && sumAssured <=50000){
			FABColumn = "FAB2";
		}else if(sumAssured >= 50001 && sumAssured <= 199999){
			FABColumn = "FAB3";
		}else if(sumAssured >= 200000){
			FABColumn = "FAB4";
		}
		return FABColumn;
	}
	
	/**
	 * Lists years from fpYear to fpYear+ppt; after yearId each step skips advCount-1 years. fpYear
	 * 2010, yearId 2012, advCount 3, ppt 5 gives 2010, 2011, 2012 and 2015.
	 */
	private ArrayList getPremiumYears(int yearId, int advCount, int ppt, int fpYear){
		ArrayList yearList = new ArrayList();
		for(int i = fpYear; i <= fpYear+ppt; i++){
			if(i < yearId){
				yearList.add(i);
			}else if(i == yearId){
				yearList.add(i);
			}else{
				i = (i + (advCount-1));
				yearList.add(i);
			}
		}
		return yearList;
	}

	@Override
	public void stopCalculating() {
		isStopped = true;
		
	}

}
