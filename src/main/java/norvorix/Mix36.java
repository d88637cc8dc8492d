/*
 * Builds a year-by-year benefit illustration for one policy plan and merges it into a shared map
 * keyed by calendar year, where rows from other plans may already sit. calculatePlan copies the
 * inputs from BIMData into fields. Then, for each policy year plus settlement years, it computes
 * premiums, death covers, loan and surrender values from helpers that read those fields and rate
 * tables in RateDatabase, adding them to any row already there. A maturity row then gets the
 * amount received and the totals of final bonus, bonus and sum assured. Progress is posted to
 * ComboActivity throughout, and stopCalculating ends the loop early.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.ComboActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;
import util.MaturitySettelmentCalculator;

public class Mix36 implements IMC {

	private Context context;
	/**
	 * Settlement amount found in the maturity year; later years return this cached value.
	 */
	private int mSettelmentAmount;
	private String dbPath,FABColumn;
	private int age,ppt,term,stallmentYears,rcaPPT,bonus;
	double progress;
	private Map linkedMap;
	private int riskCoverNormal,plan=0;
	/**
	 * surrenderValue is written by getLoanValue and then read by calculatePlan for the same row,
	 * so it acts as shared state between them.
	 */
	private double mainProgress,surrenderValue,incrementTerm;
	private RateDatabase adapter;
	private boolean isStopped;
	private int fpYear,sumAssured,fab;
	private double advModeFactor=1,advTFactor=1;
	private int modeFactor=1,encashmentYear;
	private ArrayList yearList;
	private BIMData bimData;
	private PreviewModel previewModel;
	private List columnNames;

	public Mix36(Context context,String dbPath,BIMData bimData,Map linkedMap) {
		this.context=context;
		this.dbPath=dbPath;
		this.bimData=bimData;
		this.linkedMap=linkedMap;
	}

	/**
	 * At maturity, plan 133 pays the death cover less the term-rider sum. Other plans pay sum
	 * assured plus accrued bonus plus final bonus, spread by the settlement calculator when there
	 * is more than one instalment year.
	 */
	private int getAmountRecieved(int term) {
		int amountRecieved=0;
		if(plan==133){
			if(bimData.getTerm()==term){
				amountRecieved=getRiskCoverNormal(term, plan)-bimData.getSumTR();
			}
		}else{
			if(bimData.getTerm()==term){
				if(stallmentYears==1)
					amountRecieved=(int) CustomMath.round(sumAssured+(double)sumAssured*bonus/1000*term
						+(double)sumAssured*bimData.getFab()/1000,0);
				else{
					mSettelmentAmount=Math.round(new MaturitySettelmentCalculator(context).getSettelmentAmount(
						(int) CustomMath.round(sumAssured+(double)sumAssured*bonus/1000*term+(double)sumAssured*bimData.getFab()/1000,0)
						, stallmentYears));
					amountRecieved=mSettelmentAmount;
				}
			}else if(term>this.term){
				amountRecieved=mSettelmentAmount;
			}
		}
		return amountRecieved;
	}

	/**
	 * Picks the final-bonus table column by sum-assured band; for example, 100000 falls in the
	 * 50001 to 199999 band and gives FAB3.
	 */
	private String getFABCount() {
		if(sumAssured <=25000){
			FABColumn="FAB1";
		}
		else if((sumAssured >=25001) && (sumAssured <=50000)){
			FABColumn="FAB2";
		}
		else if((sumAssured >=50001) && (sumAssured <=199999)){
			FABColumn="FAB3";
		}
		else if(sumAssured >=200000){
			FABColumn="FAB4";
		}
		return FABColumn;
	}

	/**
	 * The loan is 90% of the surrender value for the following year and is zero for years 0 and 1,
	 * in which case surrenderValue keeps whatever it held before.
	 */
	private int getLoanValue(int term) {
		int loanValue=0;
		if(term>1){
			surrenderValue=getSurrenderValue(term+1);
			loanValue=(int) (surrenderValue*0.9);
		}
		return loanValue;
	}

	/**
	 * Basic plus accident premium, with the accident part dropped once age plus year passes its
	 * age cap, or 70 when no cap is set. The first-year tax rate applies in year 1 and the second
	 * rate afterwards. Years after ppt but within term give 0.
	 */
	private int getNormalAnnualPremium(int term) {
		int normalAnnualPremium=0;
		if(term<=this.term){
			int premium;
			if(term<=ppt){
				premium=bimData.getBasicPremium()+bimData.getDabPremium();
				if(bimData.getDabAgeMax()>0){
					if((age+term)>bimData.getDabAgeMax()){
						premium-=bimData.getDabPremium();
					}
				}else if((age+term)>70){
					premium-=bimData.getDabPremium();
				}
				if(term<2)
					premium+=Math.round(bimData.getServiceTax()[0]*premium);
				else
					premium+=Math.round(bimData.getServiceTax()[1]*premium);
				normalAnnualPremium=premium;
			}
			normalAnnualPremium*=modeFactor;
		}
		return normalAnnualPremium;
	}

	/**
	 * Like getNormalAnnualPremium but also includes the term-rider premium. Only one rider is
	 * checked: with an accident age cap, only that rider is dropped; otherwise, with a rider age
	 * cap, only the term rider is dropped; failing both, the accident premium is dropped after age
	 * 70.
	 */
	private int getPremium(int fpYear, int term) {
		int premium=0;
		if(term<=this.term){
			if(term<=ppt){
				int tpremium=bimData.getBasicPremium()+bimData.getDabPremium()+bimData.getTrPremium();
				if(bimData.getDabAgeMax()>0){
					if((age+term)>bimData.getDabAgeMax()){
						tpremium-=bimData.getDabPremium();
					}
				}else if((bimData.getTrAgeMax()>0)){
					if((age+term)>bimData.getTrAgeMax()){
						tpremium-=bimData.getTrPremium();
					}
				}
				else if((age+term)>70){
					tpremium-=bimData.getDabPremium();
				}
				if(term<2)
					tpremium+=Math.round(bimData.getServiceTax()[0]*tpremium);
				else
					tpremium+=Math.round(bimData.getServiceTax()[1]*tpremium);
				premium=tpremium;
			}
			premium*=modeFactor;
		}
		return premium;
	}

	/**
	 * With fpYear 2020, ppt 5, advPreYr 2022 and count 3, the years are 2020, 2021, 2022 and then
	 * 2025, because the jump skips the years the advance payment covers.
	 */
	private ArrayList getPremiumYears(int advPreYr,int advPreYearCount,int ppt,int fpYear) {
		ArrayList premiumYears=new ArrayList();
		for(int pYear=fpYear;pYear<=(fpYear+ppt);pYear++){
			if(pYear<advPreYr){
				premiumYears.add(pYear);
			}else if(pYear==advPreYr){
				premiumYears.add(pYear);
			}else{
				pYear+=(advPreYearCount-1);
				premiumYears.add(pYear);
			}
		}
		return premiumYears;
	}

	/**
	 * Adds the accident sum to the normal cover while the year is within term and, when an age cap
	 * is set, while age plus year stays within that cap.
	 */
	private int getRiskCoverAccidential(int riskCoverNormal, int term) {
		if(bimData.getDabAgeMax()>0){
			if(((age+term)<=bimData.getDabAgeMax()) && (term<=this.term))
				riskCoverNormal+=bimData.getSumDAB();
		}else if((term<=this.term)){
			riskCoverNormal+=bimData.getSumDAB();
		}
		return riskCoverNormal;
	}

	/**
	 * Final bonus is the fab rate at maturity, a rate looked up under plan code 814 from year 15
	 * on, and zero before year 15.
	 */
	private int getRiskCoverNormal(int term, int plan) {
		int riskCoverNormal=0;
		if(term>this.term)
			riskCoverNormal=0;
		else{
			double finalBonus=0;
			if(term==this.term){
				finalBonus=(sumAssured/1000.0)*this.fab;
			}else if(term>=15){
				adapter=RateDatabase.getInstance(context, dbPath);
				finalBonus=(sumAssured/1000.0)*adapter.getFinalBonus(String.valueOf(814), String.valueOf(term), FABColumn);
			}
			double guranteedSum=sumAssured;
			double minGuranteedSum=bimData.getBasicPremium()*10.0;
			double maxGuranteedSum=0;
			// Premiums paid count at most ppt years; with premium 12000 and ten years paid this
			// gives 126000.
			if(term >bimData.getPpt())
				maxGuranteedSum=bimData.getPpt()*bimData.getBasicPremium()*1.05;
			else
				maxGuranteedSum=term*bimData.getBasicPremium()*1.05;
			// the highest of sum assured, ten times the premium and the premiums paid so far
			if(guranteedSum <minGuranteedSum)
				guranteedSum=minGuranteedSum;
			if(guranteedSum <maxGuranteedSum)
				guranteedSum=maxGuranteedSum;
			// With sum assured 100000, bonus 40 and year 10, the accrued bonus is 40000, added to
			// the guaranteed sum, the final bonus and the term-rider sum.
			riskCoverNormal=(int) CustomMath.round(guranteedSum+((double)this.sumAssured*bonus/1000*term)
					+finalBonus
					+bimData.getSumTR(),0);
		}
			return riskCoverNormal;
	}

	/**
	 * Cover used for plan 133: three times sum assured plus bonus, final bonus and term-rider sum,
	 * with the final-bonus rate read under the plan's own code.
	 */
	private int getRiskCoverNormal1(int term, int plan) {
		int riskCoverNormal=0;
		if(term>this.term)
			riskCoverNormal=0;
		else{
			double finalBonus=0;
			if(term==this.term){
				finalBonus=(sumAssured/1000.0)*fab;
			}else if(term>=15){
				adapter=RateDatabase.getInstance(context, dbPath);
				finalBonus=(sumAssured/1000.0)*adapter.getFinalBonus(String.valueOf(bimData.getPlan()), String.valueOf(term), FABColumn);
			}
			double guranteedSum=sumAssured*3;
			riskCoverNormal=(int) CustomMath.round(guranteedSum+((double)sumAssured*bonus/1000*term)
					+finalBonus
					+bimData.getSumTR(),0);
		}
		return riskCoverNormal;
	}

	/**
	 * Zero outside encashmentYear to term. The surrender factor applies to premiums paid, capped
	 * at ppt years, and the bonus factor to the accrued bonus, whose division by 1000 is done in
	 * integers.
	 */
	private double getSurrenderValue(int term) {
		double surrenderValue=0;
		if(term<=this.term && term>=encashmentYear){
			adapter=RateDatabase.getInstance(context, dbPath);
			double bonusFactor=adapter.getBonusFactor(String.valueOf(term), String.valueOf(this.term), "bsf836");
			double surrenderFactor=adapter.getRateByTermAndPpt(term, this.term, "SV836");
			int basicPremium=bimData.getBasicPremium();
			surrenderValue=Math.round(surrenderFactor*basicPremium*(term>bimData.getPpt()?bimData.getPpt():term)/100)
					+(int)(bonusFactor*(((sumAssured*bonus)/1000)*term));
		}
		return surrenderValue;
	}

	@Override
	public void calculatePlan() {
		age=bimData.getAge();
		plan=bimData.getPlan();
		bonus=bimData.getBonus();
		ppt=bimData.getPpt();
		rcaPPT=ppt;
		term=bimData.getTerm();
		stallmentYears=bimData.getSettelmentYears();
		// At least one settlement year, so the year loop always reaches fpYear+term.
		if(stallmentYears<=0)
			stallmentYears=1;
		ComboActivity.postPlan(String.valueOf(plan),"0","1/"+(term+stallmentYears));
		encashmentYear=1;
		if(plan==8)
			rcaPPT=70-age;
		modeFactor=bimData.getModeFactor();
		fpYear=bimData.getYear(bimData.getDate());
		fab=bimData.getFab();
		sumAssured=bimData.getSumAssured();
		FABColumn=getFABCount();
		boolean isSingle=false;
		if(bimData.getMode().equalsIgnoreCase("Single")){
			isSingle=true;
		}
		// Advance-premium factors are read only when an advance year is given and the mode is not
		// Single.
		if(bimData.getAdvPreYr()>0 && !isSingle){
			adapter=RateDatabase.getInstance(context, dbPath);
			advModeFactor=adapter.getModeFactor(bimData.getMode(),String.valueOf(bimData.getAdvPreCount()));
			advTFactor=adapter.getTrModeFactor(bimData.getMode(),String.valueOf(12));
			if(bimData.isAdvPreContinuation())
				yearList=getPremiumYears(bimData.getAdvPreYr(), bimData.getAdvPreCount(), bimData.getPpt(), fpYear);
		}
		ComboActivity.postPlan(String.valueOf(plan),"10","1/"+(term+stallmentYears));
		// Spreads the remaining 90 progress points across all years; for example, term 20 with 1
		// settlement year gives about 4.29 per year.
		incrementTerm=90.0/(term+stallmentYears);
		progress=0;
		for(int i=0;i<(term+stallmentYears);i++){
			if(!isStopped){
				previewModel=new PreviewModel();
				// The map is keyed by boxed calendar year, so a row that another plan created for
				// the same year is added to rather than replaced.
				if(linkedMap.get(this.fpYear+i)!=null){
					// add this plan's values to the year already in the map
					previewModel=(PreviewModel) linkedMap.get(this.fpYear+i);
					if(plan==133)
						riskCoverNormal=getRiskCoverNormal1(i+1, plan);
					else
						riskCoverNormal=getRiskCoverNormal(i+1, plan);
					int premium=getPremium(this.fpYear+i, i+1);
					int normalAnnualPremium=getNormalAnnualPremium(i+1);
					previewModel.setRiskCoverNormal(previewModel.getRiskCoverNormal()+riskCoverNormal);
					previewModel.setRiskCoverAccidential(previewModel.getRiskCoverAccidential()+
							getRiskCoverAccidential(riskCoverNormal, i+1));
					previewModel.setNormalAnnualPremium(normalAnnualPremium+previewModel.getNormalAnnualPremium());
					previewModel.setPremium(premium+previewModel.getPremium());
					// getLoanValue must run before the surrender value is read, because it sets
					// the surrenderValue field as a side effect.
					previewModel.setLoanValue(previewModel.getLoanValue()+getLoanValue(i));
					previewModel.setSurrenderValue((int) CustomMath.round(previewModel.getSurrenderValue()+surrenderValue,0));
				}else{
					previewModel=new PreviewModel();
					previewModel.setAge(age+i);
					previewModel.setYear(fpYear+i);
					linkedMap.put((fpYear+i), previewModel);
					if(plan==133)
						riskCoverNormal=getRiskCoverNormal1(i+1, plan);
					else
						riskCoverNormal=getRiskCoverNormal(i+1, plan);
					int premium=getPremium(this.fpYear+i, (i+1));
					int normalAnnualPremium=getNormalAnnualPremium((i+1));
					previewModel.setRiskCoverNormal(riskCoverNormal);
					previewModel.setRiskCoverAccidential(getRiskCoverAccidential(previewModel.getRiskCoverNormal(), i+1));
					previewModel.setNormalAnnualPremium(normalAnnualPremium);
					previewModel.setPremium(premium);
					previewModel.setLoanValue(getLoanValue(i));
					previewModel.setSurrenderValue((int) CustomMath.round(surrenderValue,0));	
				}
				progress=(incrementTerm*(i+1))+10.0;
				// The runnable reads the progress field when it runs, so it may show a value from
				// a later year.
				ComboActivity.handler.post(new Runnable() {
					@Override
					public void run() {
						ComboActivity.termProgressBar.setProgress((int)progress);
					}
				});
				// planShare 25 at progress 50 adds 12.5 to ComboActivity.rowCount.
				mainProgress=ComboActivity.rowCount+(ComboPlanCalculator.planShare*progress/100.0);
				ComboActivity.planProgressBar.setProgress((int) mainProgress);
				ComboActivity.postPlan(String.valueOf(plan),String.valueOf((int)progress),(i+1)+"/"+(term+stallmentYears));
				ComboActivity.postPercent(String.valueOf((int) mainProgress), ComboPlanCalculator.completedCount+"/"+BIMData.getTotalPlans());
			}
			else
				break;
		}
		// Maturity totals are skipped after a stop, so a stopped run leaves only the rows already
		// written.
		if(!isStopped){
			if(linkedMap.get(fpYear+term)==null){
				//get amount recieved as the summation of fab and maturity amount for term.
				previewModel=new PreviewModel();
				linkedMap.put((fpYear+term), previewModel);
				previewModel.setAmountRecieved(getAmountRecieved(term));
			}else{
				previewModel=(PreviewModel) linkedMap.get((fpYear+term));
				previewModel.setAmountRecieved(previewModel.getAmountRecieved()+getAmountRecieved(term));
			}
			// sumAssured/1000 is integer division, so 150500 counts as 150 units of fab and bonus.
			previewModel.setTotalFab(previewModel.getTotalFab()+(sumAssured/1000)*fab);
			previewModel.setTotalBonus(previewModel.getTotalBonus()+(sumAssured/1000)*bonus*term);
			previewModel.setTotalSumAssured(previewModel.getTotalSumAssured()+bimData.getSumAssured());
		}
	}

	@Override
	public List getColumnNames() {
		return null;
	}

	@Override
	public void stopCalculating() {
		isStopped=true;
	}

}
