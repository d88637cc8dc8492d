/*
 * Projects one insurance plan year by year into a table shared across plans. calculatePlan reads
 * its inputs from BIMData, then looks up rates through RateDatabase for each policy year. For each
 * year it either creates that calendar year's PreviewModel row or adds this plan's figures onto
 * the existing row, so several plans sum into one table. After the last year it adds the maturity
 * amount and totals to the row for year plus term. Progress goes to MainActivity every year, and
 * stopCalculating ends the loop early.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;

public final class PremiumPlanCalculator implements IMC {
	private PreviewModel pr;
	private int age;
	private int plan;
	private int term;
	private int ppt;
	private int rppt;
	private int bonus;
	private boolean stop;
	private BIMData data;
	
	private Context context;
	
	private int modeFactor = 1;
	private int fab;
	private int year;
	private String fabScheme;
	private int sumAssured;
	private int riskCover;
	private double surValSanc;
	/**
	 * Keyed by calendar year with PreviewModel values; it is supplied by the caller and written in
	 * place.
	 */
	private Map surValTable;
	private double advPreFactor=1;
	private double advPreFactorYear=1;
	private ArrayList advPreYear;
	private String dbPath;
	private RateDatabase dc;
	
	double progress;
    private int step;
    private double aInc;

	public PremiumPlanCalculator(Context context,String dbPath,BIMData data,
			Map surValTable) {
		this.context=context;
		this.dbPath=dbPath;
		this.data=data;
		this.surValTable=surValTable;
	}

	/**
	 * When age plus n is at least 8, or n is above 2, cover is sum assured plus bonus per thousand
	 * for each year: sum 100000, bonus 40 and n 3 give 100000 + 4000×3 = 112000. Otherwise cover
	 * is the basic premium, rounded.
	 */
	private int getRisk(int n) {
		int frbRisk = 0;
		if (age+n >= 8) {
			frbRisk = (int) CustomMath.round(sumAssured
					+ ((((double) sumAssured * (double) bonus) / 1000.0)) * n, 0);
		} else if(n>2){
			frbRisk = (int) CustomMath.round(sumAssured
					+ ((((double) sumAssured * (double) bonus) / 1000.0)) * n, 0);
		}else{
			frbRisk = (int) CustomMath.round(data.getBasicPremium(), 0);
		}
		return frbRisk;
	}

	/**
	 * Lists year numbers from syr to syr plus ppt, stepping by one up to byr and by cy after it.
	 * With syr 1, byr 2, cy 3 and ppt 5, the list starts 1, 2, then 3 jumps to 5 and 6 jumps to 8,
	 * giving 1, 2, 5, 8.
	 */
	private static ArrayList getAdvPreYear(int byr, int cy, int ppt,
			int syr) {
		ArrayList adv = new ArrayList();
		int eyr = (syr + ppt);
		for (int i = syr; i <= eyr; i++) {
			if (i < byr) {
				adv.add(i);
			} else if (i == byr) {
				adv.add(i);
			} else {
				// past the base year the counter jumps ahead by the advance count
				i = i + cy - 1;
				adv.add(i);
			}
		}
		return adv;
	}

	/**
	 * Only the first year carries a premium, which is total premium times mode factor; every later
	 * year gives zero.
	 */
	private int getNormalAnnualPremium(int n) {
		int nor=data.getTotalPremium();
		if(n>1){
			nor=0;
		}
		return nor*modeFactor;
	}
	
	private int getPremium(int n) {
		int paid=data.getTotalPremium();
		if(n>1){
			paid=0;
		}
		return paid*modeFactor;
	}
	
	/**
	 * Pays only when n equals term: sum assured, plus bonus per thousand times n, plus FAB per
	 * thousand. Sum 100000, bonus 40, term 10 and FAB 20 give 142000.
	 */
	private int getAmountRecieved(int n) {
		if(n==term){
			return (int)CustomMath.round(sumAssured+((((double)sumAssured*(double)bonus)/1000.0))*(double)n+((long)sumAssured*(long)fab/(long)1000), 0);
		}else{
			return 0;
		}
	}
	
	/**
	 * Reads surValSanc, so it must run after that field is set for the year. The table rate for
	 * year n and term is applied as a percentage.
	 */
	private int getSVS(int n) {
		RateDatabase.getInstance(context, dbPath);
		return (int)CustomMath.round(RateDatabase.getLoanRate817(String.valueOf(n),String.valueOf(term))*surValSanc/100.0, 0);
	}
	
	private double planProgress;
	
	@Override
	public final void stopCalculating() {
		stop=true;
	}

	@Override
	public final List getColumnNames() {
		return null;
	}

	@Override
	public final void calculatePlan() {
		age=(int)data.getAge();
		plan=(int)data.getPlan();
		bonus=(int)data.getBonus();
		ppt=(int)data.getPpt();
		rppt=ppt;
		term=(int)data.getTerm();
		MainActivity.postPlanUpdate(String.valueOf(plan),"0","1/"+term);
		step=1;
		modeFactor=data.getModeFactor();
		year=data.getYear(data.getDate());
		fab=(int)data.getFab();
		sumAssured=(int)data.getSumAssured();
		// Every int falls into one bracket, because 199999 and 200000 are adjacent.
		if(sumAssured<=25000){
			fabScheme="FAB1";
		}else if(sumAssured>=25001 && sumAssured<=50000){
			fabScheme="FAB2";
		}else if(sumAssured>=50001 && sumAssured<=199999){
			fabScheme="FAB3";
		}else if(sumAssured>=200000){
			fabScheme="FAB4";
		}
		fabScheme=fabScheme;
		boolean isSingle=data.getMode().equalsIgnoreCase("Single");
		// Advance-premium factors are loaded only for a positive advance year and a non-single
		// mode; the year list also needs continuation.
		if(data.getAdvPreYr()>0 && !isSingle){
			dc=RateDatabase.getInstance(context,dbPath);
			advPreFactor=dc.getModeFactor(data.getMode(),String.valueOf(data.getAdvPreCount()));
			advPreFactorYear=dc.getTrModeFactor(data.getMode(),String.valueOf((int)12));
			if(data.isAdvPreContinuation()){
				advPreYear=PremiumPlanCalculator.getAdvPreYear(data.getAdvPreYr(), data.getAdvPreCount(),data.getPpt(),year);
			}
		}
		

		MainActivity.postPlanUpdate(String.valueOf(plan),"10","1/"+term);
		// The first 10 percent is reported at setup and the rest is split evenly across years, so
		// with term 20 progress reaches 10 + 4.5×5 = 32.5 after year 5.
		aInc=90.0/term;
		progress=0;
		for(int i=0;i<(int)term&&!stop;i++){
			pr=new PreviewModel();
			if(surValTable.get(year+i)==null){
				pr=new PreviewModel();
				pr.setAge(age+i);
				pr.setYear(year+i);
				surValTable.put(year+i, pr);
				int n=i+1;
				RateDatabase.getInstance(context,dbPath);
				// Year 1 counts 70 percent of the basic premium and later years 90 percent, plus a
				// table factor times n years of bonus. SA×bonus/1000 is integer division done
				// before the multiply.
				surValSanc=(n==1 ? data.getBasicPremium()*0.7 : data.getBasicPremium()*0.9)
						+(int)(RateDatabase.getBonusFactor(String.valueOf(n),String.valueOf(term),"bsf817")*(n*(sumAssured*bonus/1000)));
				riskCover=getRisk(i+1);
				plan=plan;
				int nor=getNormalAnnualPremium(i+1);
				int tp=getPremium(i+1);
				pr.setRiskCoverNormal((int)riskCover);
				pr.setRiskCoverAccidential((int)riskCover);
				pr.setNormalAnnualPremium(nor);
				pr.setPremium(tp);
				pr.setLoanValue(getSVS(i+1));
				pr.setSurrenderValue((int)CustomMath.round(surValSanc,0));
			} else {
				pr=(PreviewModel)surValTable.get(year+i);
				riskCover=getRisk(i+1);
				plan=plan;
				int nor=getNormalAnnualPremium(i+1);
				int tp=getPremium(i+1);
				pr.setRiskCoverNormal(pr.getRiskCoverNormal()+riskCover);
				pr.setRiskCoverAccidential(pr.getRiskCoverAccidential()+riskCover);
				pr.setNormalAnnualPremium(((int)nor+pr.getNormalAnnualPremium()));
				pr.setPremium(tp+pr.getPremium());
				pr.setLoanValue(pr.getLoanValue()+getSVS(i+1));
				pr.setSurrenderValue((int)CustomMath.round((pr.getSurrenderValue()+surValSanc),0));
				}
				progress=aInc*(1+i)+10;
				MainActivity.uiHandler.post(new PremiumPlanProgressUpdater(this));
				planProgress = MainActivity.pendingCount + IdeaMixCalculator.incrementPlan * progress / 100.0;
				MainActivity.planProgressBar.setProgress((int)planProgress);
				MainActivity.postPlanUpdate(String.valueOf(plan),String.valueOf((int)progress),String.valueOf((int)(1+i))+"/"+term);
				MainActivity.postPlanProgress(String.valueOf((int)planProgress),String.valueOf(IdeaMixCalculator.calculatedPlans)+"/"+BIMData.getTotalPlans());
		}
		if(!stop){
			if(surValTable.get(year+term)==null){
				pr=new PreviewModel();
				surValTable.put(year+term, pr);
				pr.setAmountRecieved(getAmountRecieved(term));
			}else{
				pr=(PreviewModel)surValTable.get(year+term);
				pr.setAmountRecieved(pr.getAmountRecieved()+getAmountRecieved(term));
			}
			// Totals go onto the maturity row.
			pr.setTotalFab(pr.getTotalFab()+sumAssured/1000*fab);
			pr.setTotalBonus(pr.getTotalBonus()+sumAssured/1000*bonus*term);
			pr.setTotalSumAssured(pr.getTotalSumAssured()+data.getSumAssured());
		}
	}

}
