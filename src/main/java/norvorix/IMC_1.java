/*
 * Builds a year-by-year illustration for one policy plan and merges it into a shared map of
 * PreviewModel rows keyed by calendar year. calculatePlan copies the inputs from BIMData into
 * fields and then loops over the term plus the settlement years. In each year it calls private
 * helpers that read those fields and write into that year's row, adding to any row already in the
 * map. getLoanValue also stores the following year's surrender value in a field, which the loop
 * then writes into the row. After each year the loop posts progress to MainActivity, and
 * stopCalculating sets a flag that ends the loop early.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;
import util.MaturitySettelmentCalculator;

/**
 * All helpers read fields that calculatePlan fills, so they give meaningful results only after it
 * has set age, term, ppt, bonus, fab, sumAssured and FABColumn.
 */
public class IMC_1 
implements IMC {

	private RateDatabase adapter;
	private Map linkedMap;
	private BIMData bimData;
	private Context context;
	private int age;
	private int fpYear;
	private int fab;
	private int sumAssured;
	private int term;
	private int ppt;
	private int plan = 0;
	private int bonus;
	private int modeFactor = 1;
	private double advModeFactor = 1.0;
	private double advTFactor = 1.0;
	private int encashmentYear;
	private int stallmentYears;
	private int rcaPPT;

	double progress;
	private PreviewModel previewModel;
	private ArrayList yearList;
	private String dbPath;
	private List columnNames;
	
	private double surrenderValue;
	private int riskCoverNormal;
	/**
	 * Holds the installment computed in the maturity year, which every later settlement year pays
	 * again; it relies on the loop reaching k == term before k > term.
	 */
	private int mSettelmentAmount;
	/**
	 * Set by stopCalculating and checked before each loop year.
	 */
	private boolean isStopped;
	private double mainProgress;
	private double incrementTerm;
	private String FABColumn;

	public IMC_1(Context context, String dbPath, BIMData d, Map linkedMap)
	{
		this.context = context;
		this.dbPath = dbPath;
		this.bimData = d;
		this.linkedMap = linkedMap;
	
	}

	/**
	 * k is the zero-based loop index. When k equals term and there are several installment years,
	 * the maturity amount is sum assured plus bonus per thousand for k years plus FAB per
	 * thousand. For example, 100000 with bonus 40, FAB 50 and k 20 gives 100000 + 80000 + 5000 =
	 * 185000, which MaturitySettelmentCalculator turns into one installment. With a single
	 * installment year the full amount is paid. Plan 133 instead pays its risk cover less SumTR at
	 * maturity and nothing afterwards.
	 */
	private int getAmountRecieved(int k)
	{
		int amt = 0;
		
        if(plan==133)
        {
        	if(bimData.getTerm()==k)
    		{
    			amt = getRiskCoverNormal(k,plan)-bimData.getSumTR();
      		} 
       }
        else
        {
        	if(bimData.getTerm()==k)
    		{
    			if(stallmentYears==1)
        		{
        			amt = (int)CustomMath.round(sumAssured+((double)sumAssured)*bonus/1000.0*k+
        					((double)sumAssured)*bimData.getFab()/1000.0,0);		
        		}
        		else
        		{
        			amt = (int)CustomMath.round(sumAssured+(((double)sumAssured)*bonus/1000.0)*k+
        					((double)sumAssured)*bimData.getFab()/1000.0,0);
        			
        			MaturitySettelmentCalculator msc = new MaturitySettelmentCalculator(context);
        			mSettelmentAmount = Math.round(msc.getSettelmentAmount(amt, stallmentYears));
        			
        			amt = mSettelmentAmount;
        		}
    		}
    		else if(k>term)
    		{
    			amt = mSettelmentAmount; 
    		}
        }
    	return amt;
    }
	
	/**
	 * The bands cover every int value: up to 25000 gives FAB1, up to 50000 FAB2, up to 199999
	 * FAB3, and the rest FAB4. The column name chooses the final bonus rate column.
	 */
	private String getFABCount()
	{
		if(sumAssured<=25000)
		{
			FABColumn = "FAB1";
		}
		else if(sumAssured>=25001 && sumAssured<=50000)
		{
			FABColumn = "FAB2";
		}
		else if(sumAssured>=50001 && sumAssured<=199999)
		{
			FABColumn = "FAB3";
		}
		else if(sumAssured>=200000)
		{
			FABColumn = "FAB4";
		}
		return FABColumn;
	}

	/**
	 * Side effect: stores the surrender value for year k+1 in surrenderValue. The loan is 90% of
	 * it for terms up to 23, 80% for 24–27 and 70% for 28–31; longer terms and years after term
	 * give 0. For example, a surrender value of 50000 with term 25 gives 40000.
	 */
	private int getLoanValue(int k)
	{
		int amt = 0;
		
		surrenderValue = getSurrenderValue(k+1);
		
		if(k<=term)
		{
			if(term<=23)
			{
				amt = (int)CustomMath.round(90*surrenderValue/100.0,0);
			} 
			else if(term>=24 && term<=27)
			{
				amt = (int)CustomMath.round(80*surrenderValue/100.0,0);
			}
			else if (term>=28 && term<=31)
			{
				amt = (int)CustomMath.round(70*surrenderValue/100.0,0);
			}
		}
		
		return amt;
	}
	
	/**
	 * Within ppt this is the basic plus DAB premium, with DAB dropped once age+k passes the DAB
	 * maximum age, or 70 when none is set. The tax rate at index 0 applies to year 1 and index 1
	 * to later years; for example, 10000 at a rate of 0.05 becomes 10500. Years past ppt give 0.
	 */
	private int getNormalAnnualPremium(int k)
	{
		int premium = 0;
		if(k<=term)
		{
			if(k<=ppt)
			{
				premium = bimData.getBasicPremium()+bimData.getDabPremium();
			
				if(bimData.getDabAgeMax()>0)
				{
					if(age+k>bimData.getDabAgeMax())
					{
						premium = premium-bimData.getDabPremium();
					}
				}
				else
				{
					if(age+k>70)
					{
						premium = premium-bimData.getDabPremium();
					}
				}
				
				if(k<2)
				{
					premium = (int) Math.round((premium*bimData.getServiceTax()[0])+premium);
				}
				else
				{
					premium = (int) Math.round((premium*bimData.getServiceTax()[1])+premium);
				}
			}
		
			premium = premium*modeFactor;
		}
		return premium;
	}
	
	/**
	 * Like getNormalAnnualPremium but adds the TR premium. The checks form one chain: when a DAB
	 * maximum age is set, the TR maximum age is never checked.
	 */
	private int getPremium(int year, int k)
	{
		int premium = 0;
		if(k<=term)
		{
			if(k<=ppt)
			{
				premium = bimData.getBasicPremium()+bimData.getDabPremium()+bimData.getTrPremium();
			
				if(bimData.getDabAgeMax()>0)
				{
					if(age+k>bimData.getDabAgeMax())
					{
						premium = premium-bimData.getDabPremium();
					}
				}
				else if(bimData.getTrAgeMax()>0)
				{
					if(age+k>bimData.getTrAgeMax())
					{
						premium = premium-bimData.getTrPremium();
					}
				}
				else
				{
					if(age+k>70)
					{
						premium = premium-bimData.getDabPremium();
					}
				}
				
				if(k<2)
				{
					premium = (int) Math.round((premium*bimData.getServiceTax()[0])+premium);
				}
				else
				{
					premium = (int) Math.round((premium*bimData.getServiceTax()[1])+premium);
				}
			}

			premium = premium*modeFactor;
		}		
		return premium;
	}
	
	/**
	 * Years up to the advance start year are listed one by one; after that, i jumps by
	 * continuation. For example, year 2020, start 2022, continuation 3 and ppt 10 give 2020, 2021,
	 * 2022, 2025, 2028, 2031, so the last entry can pass year+ppt.
	 */
	private ArrayList getPremiumYears(int advPremiumStartYear, int continuation, int ppt, int year)
	{
		ArrayList rList = new ArrayList();
		for(int i=year;i<=year+ppt;i++)
		{
			if(i<advPremiumStartYear)
			{
				rList.add(i);
			}
			else if(i==advPremiumStartYear)
			{
				rList.add(i);
			}
			else
			{
				i = i+continuation-1;
				rList.add(i);
			}
		}
		return rList;
	}
	
	/**
	 * Adds SumDAB to the normal cover while k ≤ rcaPPT and, when a DAB maximum age is set, while
	 * age+k stays within it. It returns 0 after the term.
	 */
	private int getRiskCoverAccidential(int rc, int k)
	{
		int amt = rc;
		
		if(k<=term)
		{	
			if(bimData.getDabAgeMax()>0)
			{
				if((age+k)<=bimData.getDabAgeMax())
				{
					if(k<=rcaPPT)
					{
						amt = rc+bimData.getSumDAB();	
					}
				}
			}
			else
			{
				if(k<=rcaPPT)
				{
					amt = rc+bimData.getSumDAB();	
				}
			}
		} else
		{
			amt = 0;
		}
		
		return amt;
	}
	
	/**
	 * For plane 41 there is neither the term cutoff nor the extra bonus. Otherwise year term adds
	 * FAB per thousand, and years 15 to term−1 add the final bonus rate looked up by plan, year
	 * and FABColumn. For example, 100000 with bonus 40 in year 10 and SumTR 0 gives 140000.
	 */
	private int getRiskCoverNormal(int year,int plane){
		
		double bonus1 = 0,bon1=0;
		if(plane!=41){
			if(year>term)
			{
				return 0;
			} 
			if(year==term)
			{
				bonus1 = sumAssured/1000.0*fab;
			}
			else if(year>=15)
			{
				// final additional bonus rate per thousand sum assured
				adapter = RateDatabase.getInstance(context, dbPath);
				bon1=adapter.getFinalBonus(String.valueOf(bimData.getPlan()), String.valueOf(year),FABColumn);
				bonus1 = bon1*(sumAssured/1000.0);
			}
		}
	
		return (int) (CustomMath.round(bonus1+(sumAssured+((double)sumAssured)*bonus/1000.0*year)+bimData.getSumTR(),0));
	}
	
	/**
	 * Same rules as getRiskCoverNormal but with three times the sum assured as base; used only for
	 * plan 133.
	 */
	private int getRiskCoverNormal1(int year,int plane){
		
		int amt = 0;
		double bonus1 = 0,bon1=0;
		if(year>term)
		{
			amt = 0;
		} 
		else
		{
			if(year==term)
			{
				bonus1 = sumAssured/1000.0*fab;
			}
			else if(year>=15)
			{
				adapter = RateDatabase.getInstance(context, dbPath);
				bon1=adapter.getFinalBonus(String.valueOf(bimData.getPlan()), String.valueOf(year),FABColumn);
				bonus1 = bon1*(sumAssured/1000.0);
			}
			amt = (int) (CustomMath.round(bonus1+(sumAssured*3+((double)sumAssured)*bonus/1000.0*year)+bimData.getSumTR(),0));
		}
	
		return amt;
	}
	
	/**
	 * Zero unless encashmentYear < k ≤ term. The value is premiums paid (capped at ppt years)
	 * times the SV814 rate percent, plus accrued bonus times the bsf814 factor.
	 * sumAssured*bonus/1000 uses integer division.
	 */
	private double getSurrenderValue(int k)
	{
		double amt = 0;
		if(k<=term&&k>encashmentYear)
		{
			double basicRate,bnsFactor;

			int factor,bonusValue;
		
			// The returned instance is not kept; the lookups below are static calls.
			RateDatabase.getInstance(context, dbPath);

			basicRate = RateDatabase.getRateByTermAndPpt(k,ppt, "SV814");
			
			int annualPremium = bimData.getBasicPremium();

			// premiums paid so far, capped at the premium paying term
			if(k<=bimData.getPpt())
			{
				factor = (int) Math.round(k*annualPremium*basicRate/100.0);
			}
			else
			{
			    factor = (int) Math.round(bimData.getPpt()*annualPremium*basicRate/100.0);
			}

			bnsFactor = RateDatabase.getBonusFactor(String.valueOf(k), String.valueOf(term), "bsf814");
		
			bonusValue = (int)(bnsFactor*((sumAssured*bonus/1000)*k));
			
				amt = factor+bonusValue;
			}
	
		
		return amt;
	}

	@Override
	public void calculatePlan()
	{
		age = bimData.getAge();
	
		plan = bimData.getPlan();
		bonus = bimData.getBonus(); 
		ppt = bimData.getPpt();
		rcaPPT = ppt;
		term = bimData.getTerm();
		
		stallmentYears = bimData.getSettelmentYears();
		
		MainActivity.postPlanUpdate(String.valueOf(plan), "0", "1"+"/"+(term+stallmentYears));
			
		encashmentYear = 2;
		
		if(plan==8)
		{
			// For plan 8, accidental cover runs until age 70 instead of ppt years.
			rcaPPT = 70-age;
		}
		
		modeFactor = bimData.getModeFactor();
		fpYear = bimData.getYear(bimData.getDate());
		fab = bimData.getFab();
		sumAssured = bimData.getSumAssured();
		// Must follow the sumAssured assignment, since the band depends on it.
		FABColumn = getFABCount();
		
		boolean isSingle = bimData.getMode().equalsIgnoreCase("Single");
		
		if(bimData.getAdvPreYr()>0&&!isSingle)
		{
			adapter = RateDatabase.getInstance(context, dbPath);
			advModeFactor = adapter.getModeFactor(bimData.getMode(), String.valueOf(bimData.getAdvPreCount()));
			advTFactor = adapter.getTrModeFactor(bimData.getMode(), String.valueOf(12));
			if(bimData.isAdvPreContinuation())
			{
				yearList = getPremiumYears(bimData.getAdvPreYr(), bimData.getAdvPreCount(), bimData.getPpt(), fpYear);	
			}
		}	
		MainActivity.postPlanUpdate(String.valueOf(plan), "10", "1"+"/"+(term+stallmentYears));
		// Progress starts at 10 and each year adds 90/(term+settlement years); for example, 20+5
		// years add 3.6 each and reach 100.
		incrementTerm = 90/(double)(term+stallmentYears);
		progress = 0.0;
		for(int k=0;(k<(term+stallmentYears))&&(!isStopped);k++)
		{
			previewModel = new PreviewModel();
			// Keys are boxed calendar years; an existing row has this plan's values added to it.
			if(linkedMap.get(fpYear+k)!=null)
			{
				previewModel = (PreviewModel)linkedMap.get(fpYear+k);
				if(plan==133){
					riskCoverNormal = getRiskCoverNormal1(k+1,plan);
				}
				else
				{ riskCoverNormal = getRiskCoverNormal(k+1,plan);
					
				}
				int premium = getPremium(fpYear+k,k+1);
				int nap = getNormalAnnualPremium(k+1);
				previewModel.setRiskCoverNormal(previewModel.getRiskCoverNormal()+riskCoverNormal);
				previewModel.setRiskCoverAccidential(previewModel.getRiskCoverAccidential()+getRiskCoverAccidential(riskCoverNormal,k+1));
				previewModel.setNormalAnnualPremium(nap+previewModel.getNormalAnnualPremium());
				previewModel.setPremium(premium+previewModel.getPremium());
				// Unlike the other helpers, this one takes the zero-based k.
				previewModel.setAmountRecieved(previewModel.getAmountRecieved()+getAmountRecieved(k));
				previewModel.setLoanValue(previewModel.getLoanValue()+getLoanValue(k));
				// Reads the surrenderValue that getLoanValue stored on the line above, so the two
				// calls must stay in this order.
				previewModel.setSurrenderValue((int)CustomMath.round(previewModel.getSurrenderValue()+surrenderValue,0));
			}
			else
			{
				previewModel = new PreviewModel();
				previewModel.setAge(age+k);
				previewModel.setYear(fpYear+k);
				linkedMap.put(fpYear+k, previewModel);
				if(plan==133){
					riskCoverNormal = getRiskCoverNormal1(k+1,plan);
				}
				else
				{ riskCoverNormal = getRiskCoverNormal(k+1,plan);
				}	
				int premium = getPremium(fpYear+k,k+1);
				int nap = getNormalAnnualPremium(k+1);
				previewModel.setRiskCoverNormal(riskCoverNormal);
				previewModel.setRiskCoverAccidential(getRiskCoverAccidential(previewModel.getRiskCoverNormal(),k+1));
				previewModel.setNormalAnnualPremium(nap);
				previewModel.setPremium(premium);
				previewModel.setAmountRecieved(getAmountRecieved(k));
				previewModel.setLoanValue(getLoanValue(k));
				previewModel.setSurrenderValue((int)CustomMath.round(surrenderValue,0));
			}
			
			progress = incrementTerm * (k+1) + 10;
			
			// The runnable reads the progress field when it runs, so it may show a later year's
			// value.
			MainActivity.uiHandler.post(new Runnable() {
				@Override
				public void run() {
					MainActivity.termProgressBar.setProgress((int)progress);
				}
			});
			
			mainProgress = ((MainActivity.pendingCount+(IdeaMixCalculator.incrementPlan*progress/100.0)));
			MainActivity.planProgressBar.setProgress((int)mainProgress);
			
			MainActivity.postPlanUpdate(String.valueOf(plan), 
					String.valueOf((int)progress),String.valueOf(k+1)+"/"+(term+stallmentYears));
			
			MainActivity.postPlanProgress(String.valueOf((int)( mainProgress)), 
					IdeaMixCalculator.calculatedPlans
					+"/"+BIMData.getTotalPlans());
			
		}
		
		// previewModel is the last year's row, and only that row receives the totals.
		// sumAssured/1000 truncates, so 125500 counts as 125.
		if (previewModel == null) return;
		previewModel.setTotalFab(previewModel.getTotalFab()+sumAssured/1000*fab);
		previewModel.setTotalBonus(previewModel.getTotalBonus()+sumAssured/1000*bonus*term);
		previewModel.setTotalSumAssured(previewModel.getTotalSumAssured()+bimData.getSumAssured());
		
	}

	@Override
	public List getColumnNames() {
		// Returns null.
		return null;
	}

	@Override
	public void stopCalculating() {
		isStopped = true;
	}

}
