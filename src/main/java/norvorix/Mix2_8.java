/*
 * Builds a year-by-year benefit illustration for one deferred-annuity plan. calculatePlan copies
 * the policy inputs from BIMData, then for each policy year up to age 100 it computes premium,
 * normal and accidental risk cover, surrender value and amount received. Each year's values go
 * into the shared linkedMap entry for that calendar year, either as a new entry or added to an
 * existing one. Fields such as purchasePrice, Pension, annutityIndex and surrenderValue carry
 * values between helper calls, so years must be processed in ascending order. Progress is posted
 * to ComboActivity2 after each year, and stopCalculating ends the loop at its next pass.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.ComboActivity2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;

public class Mix2_8 implements IMC
{
    private RateDatabase adapter;
    private double advModeFactor = 1, advTFactor = 1;
	private int age,encashmentYear;
	private int term;
	private int modeFactor = 1;
	private int fpYear,plan=0;
	private int premiumPayingTerm,riskCoverNormal,riskCoverAccidentalPPT;
	private int sumAssured,bonus;
	private boolean isStopped;
	/**
	 * Rate-table column chosen by getFABCount from the sum assured; it must be set before
	 * getRiskCoverNormal reaches year 16.
	 */
	private String FABColumn;

	private List columnNames;
	double  mainProgress,progress;
	private double incrementTerm;
	private ArrayList yearList;
	private PreviewModel previewModel;
	private String annutityOption ="";
	private double purchasePrice = 0;
	private double PensionRate = 0;
	/**
	 * Yearly pension set in the year after term and reused, or grown by 3%, in every later year,
	 * so it depends on earlier calls having run.
	 */
	private double Pension = 0;
	private double commutationAmmount = 0;
	private double commutationRate = 0d;
	/**
	 * Set only in the year after term and read in later years to detect the increasing option "6";
	 * it stays empty until then.
	 */
	private String annutityIndex ="";
    
	private String dbPath;
	private BIMData bimData;
	/**
	 * Shared across plans and keyed by calendar year (start year plus offset), so several plans
	 * can add their figures into the same PreviewModel.
	 */
	private Map linkedMap;
	/**
	 * Written by getSurrenderValue (through getLoanValue) and read by calculatePlan right after
	 * that call.
	 */
	private double surrenderValue;
	private Context context;

	/**
	 * Only stores its collaborators; all policy inputs are read later, in calculatePlan.
	 */
	public Mix2_8(Context context,String dbPath,BIMData bimData,Map linkedMap){
		this.context = context;
		this.dbPath = dbPath;
		this.bimData = bimData;
		this.linkedMap = linkedMap;
	}
	
	/**
	 * Returns 0 before term, the commutation lump sum at term, then the yearly pension. When the
	 * option returns the purchase price, year 100-age pays the uncommuted purchase price instead.
	 * If term+age falls outside 30..85, every year from term on returns the full purchase price.
	 */
	private int getAmountRecieved(int year)
	{
		/*
		 * Before maturity nothing is received, at maturity the commutation amount,
		 * after maturity the annuity (pension) payments
		 */
		int termAge = age+term;
		int amountReceived = 0;
	
		if(year <term)
		{
			amountReceived =0;
		}
		else
		{
			int annuityAge=85;
			if(age > 85)
			{
				annuityAge=85;
			}
			else
			{
				annuityAge = termAge;
			}
			// The age used to look up the pension rate. It is the age at maturity unless age
			// itself is above 85, in which case it is 85.
			String annuityAgeString=String.valueOf(annuityAge);
			String annuity_mode=bimData.getAnnuity_mode();
			
			String rateTable="";
			
			// Integer division truncates sumAssured/1000. Example: sumAssured 100000, bonus 40,
			// term 20, fab 100 gives 25000 + 60000 + 10000 + 100000 = 195000.
			purchasePrice = sumAssured/1000*50*5 + bonus*(sumAssured/1000)*(term-5)+bimData.getFab()*(sumAssured)/1000 +sumAssured;
			purchasePrice = CustomMath.round(purchasePrice, 0);
			
			// commutationRate is a percentage. A rate of 25 on 195000 gives a lump sum of 48750.
			commutationAmmount = commutationRate*purchasePrice/100;
			commutationAmmount = CustomMath.round(commutationAmmount,0);
			
			if((term+age >=30 ) && (term+age <=85))
			{
				if (year==term)
				{
					//Amount received as commutation
					amountReceived = (int) commutationAmmount;
				}
				else if(year == 100 - age) {
					// This check comes before the term+1 branch, so if 100-age equals term+1 the
					// purchase price is returned and no pension is set up.
					if(annutityOption.equals("Returns of Purchase Price")||annutityOption.equals("Joint Life with Purchase Price"))
						amountReceived=(int)Math.round(purchasePrice-commutationAmmount);
				}
				else if(year == term+1) {
					// The rest of the purchase price after commutation buys the pension. This
					// reduction changes only the field, which the next call recomputes from
					// scratch.
					purchasePrice= purchasePrice - commutationAmmount;
					
					if(annutityOption.equals("Life Time"))                   //Annuity option from Life time
						annutityIndex="0";
					else if(annutityOption.equals("5 Year"))                //Annuity option from 5 Year
						annutityIndex="1";
					else if(annutityOption.equals("10 Year"))              //Annuity option from 10 Year
						annutityIndex="2";
					else if(annutityOption.equals("15 Year"))             //Annuity option from 15 Year
						annutityIndex="3";
					else if(annutityOption.equals("20 Year"))            //Annuity option from 20 Year
						annutityIndex="4";
					else if(annutityOption.equals("Returns of Purchase Price"))       //Annuity option from Return of Purchase Price
						annutityIndex="5";
					else if(annutityOption.equals("Increasing at 3%"))           //Annuity option from Increase at 3%
						annutityIndex="6";
					else if(annutityOption.equals("Joint Life 50%"))          //Annuity option from Joint life 50%
						annutityIndex="7";
					else if(annutityOption.equals("Joint Life 100%"))          //Annuity option from Joint Life 100%
						annutityIndex="8";
					else if(annutityOption.equals("Joint Life with Purchase Price"))     //Annuity option from Joint Life with Purchase Price
						annutityIndex="9";
					// Annuity Mode selection
					if (annuity_mode.equals("Yearly"))
						rateTable = "YLY";
					else if (annuity_mode.equals("Half-Yearly"))
						rateTable = "HLY";
					else if (annuity_mode.equals("Quarterly"))
						rateTable = "QLY";
					else if (annuity_mode.equals("Monthly"))        
						rateTable = "MLY";
					
					// Opens the rate database before the static rate lookup below; the returned
					// instance is not kept.
					RateDatabase.getInstance(context, dbPath);
					PensionRate = RateDatabase.getOptionPremium(rateTable, annuityAgeString, "PENRATE810", annutityIndex); //Annuity rate from the pension rate table
					
					if(annuity_mode.equals("Yearly"))
					{
						// Purchase-price bands add an extra amount per 1000 on top of the table
						// rate. The extra per 1000 is 3, 3.75 or 4 for yearly pay and slightly
						// less for the other modes.
						if(purchasePrice>=150000 && purchasePrice<300000)
						{
							Pension = CustomMath.round((purchasePrice*PensionRate)/1000 ,0);
							Pension += CustomMath.round((purchasePrice/1000)*3 ,0) ;
						}
						else if(purchasePrice>=300000 && purchasePrice<500000)
						{
							Pension = CustomMath.round((purchasePrice*PensionRate)/1000 ,0);
							Pension += CustomMath.round((purchasePrice/1000)*3.75 ,0) ;
						}
						else if(purchasePrice>=500000)
						{
							Pension = CustomMath.round((purchasePrice*PensionRate)/1000 ,0);
							Pension += CustomMath.round((purchasePrice/1000)*4 ,0) ;
						}
						else
							Pension = CustomMath.round((purchasePrice*PensionRate)/1000 ,0);
						
					}
					else if (annuity_mode.equals("Half-Yearly"))        //Half yearly Basis
					{
						if(purchasePrice>=150000 && purchasePrice<300000)
						{
							// For non-yearly modes, each instalment is rounded first and then
							// multiplied by the instalment count, so the yearly total can differ
							// from the yearly-mode figure.
							Pension = CustomMath.round(((purchasePrice*PensionRate)/1000/2) ,0);
							Pension += CustomMath.round((purchasePrice/1000/2)*2.5 ,0) ;
							Pension = Pension*2;
						}
						else if(purchasePrice>=300000 && purchasePrice<500000)
						{
							Pension = CustomMath.round((purchasePrice*PensionRate)/1000/2 ,0);
							Pension += CustomMath.round((purchasePrice/1000/2)*3.5 ,0) ;
							Pension = Pension*2;
						}
						else if(purchasePrice>=500000)
						{
							Pension = CustomMath.round((purchasePrice*PensionRate)/1000/2 ,0);
							Pension += CustomMath.round((purchasePrice/1000/2)*3.75 ,0) ;
							Pension = Pension*2;
						}
						else
						{
							Pension = CustomMath.round((purchasePrice*PensionRate)/1000/2 ,0);
							Pension = Pension*2;
						}
		      
					}
					else if (annuity_mode.equals("Quarterly"))      // Quarterly Basis
					{   
						if(purchasePrice>=150000 && purchasePrice<300000)
						{
							Pension = CustomMath.round((purchasePrice*PensionRate)/1000/4 ,0);
							Pension += CustomMath.round((purchasePrice/1000/4)*2.5 ,0) ;
							Pension = Pension*4;
						}
						else if(purchasePrice>=300000 && purchasePrice<500000)
						{
							Pension = CustomMath.round((purchasePrice*PensionRate)/1000/4 ,0);
							Pension += CustomMath.round((purchasePrice/1000/4)*3.5 ,0) ;
							Pension = Pension*4;
						}
						else if(purchasePrice>=500000)
						{
							Pension = CustomMath.round((purchasePrice*PensionRate)/1000/4 ,0);
							Pension += CustomMath.round((purchasePrice/1000/4)*3.75 ,0) ;;
							Pension = Pension*4;
						}
						else
						{
							Pension = CustomMath.round((purchasePrice*PensionRate)/1000/4 ,0);
							Pension = Pension*4;
						}
				
					}
					else if (annuity_mode.equals("Monthly"))     //Monthly Basis
					{   
						if(purchasePrice>=150000 && purchasePrice<300000)
						{
							// Example: purchase price 200000 and rate 60 give 1000 plus
							// round(16.67*2)=33, so 1033 per month and 12396 a year.
							Pension = CustomMath.round((purchasePrice*PensionRate)/1000/12 ,0);
							Pension += CustomMath.round((purchasePrice/1000/12)*2 ,0) ;
							Pension = Pension*12;
						}
						else if(purchasePrice>=300000 && purchasePrice<500000)
						{
							Pension = CustomMath.round((purchasePrice*PensionRate)/1000/12 ,0);
							Pension += CustomMath.round((purchasePrice/1000/12)*3.25 ,0) ;
							Pension = Pension*12;
						}
						else if(purchasePrice>=500000)
						{
							Pension = CustomMath.round((purchasePrice*PensionRate)/1000/12 ,0);
							Pension += CustomMath.round((purchasePrice/1000/12)*3.5 ,0) ;
							Pension = Pension*12;
						}
						else
						{
							Pension = CustomMath.round((purchasePrice*PensionRate)/1000/12 ,0);
							Pension = Pension*12;
						}
					}
					amountReceived = (int)Pension ;
					return amountReceived;
		          
				}
				else if (year>term+1)
				{
			    	// Compounds 3% on the stored Pension each time it is called, so this is
			    	// correct only when each later year is called once, in order.
			    	if (annutityIndex.equals("6"))
					{
			    		Pension =CustomMath.round(Pension + (0.03*Pension), 0);
						amountReceived = (int)Pension ;
						return amountReceived;	
					}
			    	else
			    	{
			    		amountReceived = (int)Pension ;
			    		return amountReceived;	
			    	}
			    }
			}
			else
			{
				amountReceived = (int) purchasePrice;
			}
		}
		return amountReceived;
	}
	
	/**
	 * Picks a band by sum assured, for example 100000 gives FAB3. The bands cover every int, so
	 * FABColumn is always set.
	 */
	private String getFABCount()
	{
		if(sumAssured<=25000) {
			FABColumn="FAB1";
		}else if(sumAssured>=25001 && sumAssured<=50000) {
			FABColumn="FAB2";
		}else if(sumAssured>=50001 && sumAssured<=199999) {
			FABColumn="FAB3";
		}else if(sumAssured>=200000) {
			FABColumn="FAB4";
		}
		return FABColumn;
	}
	
	/**
	 * Always returns 0. It is called for its side effect of refreshing the surrenderValue field
	 * for the same year.
	 */
	private int getLoanValue(int year) {
		surrenderValue=getSurrenderValue(year);
		return 0;
	}
	
	/**
	 * Within the premium paying term, adds the DAB premium to the basic premium and drops it once
	 * age+year passes DabAgeMax, or passes 70 when no maximum is set. Tax is applied, then the
	 * mode factor. Example: basic 5000, DAB 100 and first-year tax 0.045 give round(5329.5)=5330.
	 * After the paying term it returns 0.
	 */
	private int getNormalAnnualPremium(int year)
	{
		int normalAnnualPremium = 0;
		if(year<=premiumPayingTerm)
		{
			normalAnnualPremium = bimData.getBasicPremium()+bimData.getDabPremium();
			if(bimData.getDabAgeMax()>0) {
				if(age+year>bimData.getDabAgeMax()) {
					normalAnnualPremium = normalAnnualPremium - bimData.getDabPremium(); 
				}
			}else {
				if(age+year>70) {
					normalAnnualPremium = normalAnnualPremium - bimData.getDabPremium(); 
				}
			}
						
			if(year<2) {
				normalAnnualPremium = (int) Math.round(normalAnnualPremium+normalAnnualPremium*bimData.getServiceTax()[0]);
			}else {
				normalAnnualPremium = (int) Math.round(normalAnnualPremium+normalAnnualPremium*bimData.getServiceTax()[1]);
			}
		}
		return normalAnnualPremium * modeFactor;
	}
	
	/**
	 * Computes the same figure as getNormalAnnualPremium for the given policy year.
	 */
	private int getPremium(int fpYear,int year)
	{
		int premium = 0;
		if(year<=premiumPayingTerm)
		{
				premium = bimData.getBasicPremium()+bimData.getDabPremium();
				if(bimData.getDabAgeMax()>0) {
					if(age+year>bimData.getDabAgeMax()) {
						premium = premium - bimData.getDabPremium(); 
					}
				}else {
					if(age+year>70) {
						premium = premium - bimData.getDabPremium(); 
					}
				}
							
				if(year<2) {
					premium = (int) Math.round(premium+premium*bimData.getServiceTax()[0]);
				}else {
					premium = (int) Math.round(premium+premium*bimData.getServiceTax()[1]);
				}
		}
		return premium*modeFactor;
	}
	
	/**
	 * Consecutive years up to advPreYr, then steps of advPreCount. Example: fpYear 10, advPreYr
	 * 12, count 3, ppt 10 gives 10,11,12,15,18,21, so the last year can pass fpYear+ppt.
	 */
	private ArrayList getPremiumYears(int advPreYr,int advPreCount,int ppt,int fpYear) {
	    ArrayList yearList = new ArrayList();
	    
	    // Get year list
	    for(int y=fpYear;y<=fpYear+ppt;y++)
	    {
	        if(y<advPreYr)
	          yearList.add(y);
	        else if(y==advPreYr)
	          yearList.add(y);
	        else {
	          y += (advPreCount-1);
	          yearList.add(y);
	        }
	    }
	    
	    return yearList;
	}
	
	/**
	 * Adds the DAB sum within the accidental paying term, and only while age+year is at most
	 * DabAgeMax when a maximum is set. Unlike the premium methods, there is no age-70 cap when no
	 * maximum is set.
	 */
	private int getRiskCoverAccidential(int riskCover,int year)
	{
		if(bimData.getDabAgeMax()>0)
		{
			if(age+year<=bimData.getDabAgeMax())
			{
				if(year<=riskCoverAccidentalPPT)
				{
					riskCover = riskCover + bimData.getSumDAB();
				}
			}
		}else
		{
			if(year<=riskCoverAccidentalPPT) {
				riskCover = riskCover + bimData.getSumDAB();
			}
		}
		return riskCover;
	}

	/**
	 * Death cover is the sum assured plus accrued bonuses during the term. After the term it is
	 * nonzero only for the return-of-purchase-price option; otherwise it is 0.
	 */
	private int getRiskCoverNormal(int year,int plan)
	{
		double riskCover = 0;
		
		if (year<=5)
		{
			// The first five years accrue 50 per 1000. For example, year 3 on 100000 gives 115000.
			riskCover =CustomMath.round((sumAssured+(year*50*sumAssured)/1000),0);	
		}
		else if((year > 5 ) && (year <= term))
		{
			// Five years at 50 per 1000, then the declared bonus per 1000 for each later year.
			// Year 10 with bonus 40 on 100000 gives 25000 + 20000, and adding the sum assured
			// gives 145000.
			riskCover = ((((sumAssured)/1000)*50*5)+(bonus*((sumAssured)/1000)*(year-5)));
			
			// After year 15 a final-bonus rate from the table is added. Because this branch is
			// checked first, a term above 15 never adds the fab amount in its last year.
			if (year > 15)
			{
				adapter = RateDatabase.getInstance(context, dbPath);
				double fabRate = adapter.getFinalBonus(String.valueOf(bimData.getPlan()),String.valueOf(year),FABColumn);
				riskCover += fabRate * (sumAssured/1000.0);
			}
			else if (year==term)
			{
				riskCover = riskCover + bimData.getFab()*((sumAssured)/1000);
			}
			riskCover = riskCover + sumAssured ;
			riskCover =CustomMath.round(riskCover,0);
		}
		
		else if(year>term&&annutityOption.equals("Returns of Purchase Price"))
		{
			// Recomputes the purchase price and commutation so the cover after term equals the
			// uncommuted part of the purchase price.
			purchasePrice = (sumAssured)/1000*50*5 + bonus*(sumAssured/1000)*(term-5)+bimData.getFab()*(sumAssured/1000.0) +sumAssured;
			purchasePrice = CustomMath.round(purchasePrice, 0);
			
			commutationAmmount = commutationRate*purchasePrice/100;
			commutationAmmount = CustomMath.round(commutationAmmount,0);
			
			riskCover = (purchasePrice - commutationAmmount);
		}
		riskCover =CustomMath.round(riskCover,0);
		return (int) riskCover;
	}
	
	/**
	 * Paid only from encashmentYear up to the year before term; otherwise 0.
	 */
	private double getSurrenderValue(int year)
	{
		surrenderValue=0;
		
		if(year >= encashmentYear && year < term)
		{
			
			// Paid-up sum: the sum assured scaled by the years paid out of the premium paying
			// term, capped at the full term.
			double virtualSa = sumAssured * (double)(premiumPayingTerm > year?year:premiumPayingTerm)/premiumPayingTerm;
			
			RateDatabase.getInstance(context, dbPath);
			double factor = RateDatabase.getRateByTermAndPpt(year, term, "SV");

			virtualSa += ((sumAssured * bonus)/1000 ) * year;
			
			// The factor is a percentage. Example: sum assured 100000, ppt 20, year 5, bonus 40
			// gives 25000 + 20000 = 45000, and a factor of 30 gives 13500.
			surrenderValue = factor * virtualSa / 100;
			surrenderValue = CustomMath.round(surrenderValue, 0);
		}
	
		return surrenderValue;
	}
	
	@Override
	public List getColumnNames()
	{
		// Returns null; no column list is provided.
		return null;
	}

	@Override
	public void calculatePlan() 
	{
		// Every field used by the helpers is loaded here, before the loop, which relies on them.
		age = bimData.getAge();
		plan = bimData.getPlan();
		bonus = bimData.getBonus();	
		commutationRate =bimData.getCommutation_amnt();
		premiumPayingTerm = bimData.getPpt();
		riskCoverAccidentalPPT = premiumPayingTerm;
		// Surrender value starts from policy year 2.
		encashmentYear = 2;
		annutityOption	= bimData.getAnnuity_option();
		modeFactor = bimData.getModeFactor();
		
		fpYear = bimData.getYear(bimData.getDate());
		term = bimData.getTerm();
		
		// The loop runs totalYears+1 times, from offset 0 up to age 100.
		int totalYears = 100-age;
		
		ComboActivity2.postMessage(String.valueOf(plan), "0", 1+"/"+totalYears);
		
		sumAssured = bimData.getSumAssured();
		
		FABColumn = getFABCount();
		
		// Advance Premium list if needed
		boolean isSinglePlan = bimData.getMode().equalsIgnoreCase("Single");
		
		// Advance-premium factors are loaded only for non-single modes, and the year list only
		// when continuation is requested.
		if(bimData.getAdvPreYr()>0 && !isSinglePlan) {
			// Get mode factor
			adapter = RateDatabase.getInstance(context, dbPath);
			advModeFactor = adapter.getModeFactor(bimData.getMode(),String.valueOf(bimData.getAdvPreCount()));
			advTFactor = adapter.getTrModeFactor(bimData.getMode(),String.valueOf(12));
			
			if(bimData.isAdvPreContinuation()) {
				yearList = getPremiumYears(bimData.getAdvPreYr(),bimData.getAdvPreCount(),bimData.getPpt(),fpYear);
			}
		}
		ComboActivity2.postMessage(String.valueOf(plan), "10", 1+"/"+totalYears);
		// The per-year progress covers 90 of the 100 points, after the 10 already reported.
		incrementTerm = (double) 90/totalYears;
		progress = 0;
		for(int i=0;i<=100-age;i++)
		{
			if(isStopped) break;
			
			previewModel = new PreviewModel();
				
			// A missing entry is created with this plan's values; an existing entry, made by
			// another plan, has this plan's values added to it.
			if(linkedMap.get((fpYear+i))==null) {
								
				previewModel = new PreviewModel();
						
				previewModel.setAge(age+i);
				previewModel.setYear(fpYear+i);
		
				linkedMap.put((fpYear+i), previewModel);
				
				// Risk cover and premiums use the 1-based policy year i+1, while loan, surrender
				// and amount received use the 0-based offset i.
				riskCoverNormal = getRiskCoverNormal(i+1,plan);
				int premium = getPremium(fpYear+i,i+1);
				int normalAnnualPremium = getNormalAnnualPremium(i+1);
				
				previewModel.setRiskCoverNormal(riskCoverNormal);
				previewModel.setRiskCoverAccidential(getRiskCoverAccidential(previewModel.getRiskCoverNormal(),i+1));
						
				previewModel.setNormalAnnualPremium(normalAnnualPremium);
				previewModel.setPremium(premium);
				
				// Must run before the surrender value is stored, because it refreshes the
				// surrenderValue field.
				previewModel.setLoanValue(getLoanValue(i));
				previewModel.setSurrenderValue((int)CustomMath.round(surrenderValue,0));
				previewModel.setAmountRecieved(getAmountRecieved(i));
			
			}else {
				
				previewModel = (PreviewModel) linkedMap.get((fpYear+i));

				riskCoverNormal = getRiskCoverNormal(i+1,plan);
				int premium = getPremium(fpYear+i,i+1);
				int normalAnnualPremium = getNormalAnnualPremium(i+1);
				
				previewModel.setRiskCoverNormal(previewModel.getRiskCoverNormal()+riskCoverNormal);
				previewModel.setRiskCoverAccidential(previewModel.getRiskCoverAccidential()+getRiskCoverAccidential(riskCoverNormal,i+1));
				
				previewModel.setNormalAnnualPremium(normalAnnualPremium+previewModel.getNormalAnnualPremium());
				previewModel.setPremium(premium+previewModel.getPremium());
				
				previewModel.setLoanValue((previewModel.getLoanValue()+getLoanValue(i)));					
				previewModel.setAmountRecieved((previewModel.getAmountRecieved()+getAmountRecieved(i)));
				previewModel.setSurrenderValue((int)CustomMath.round(previewModel.getSurrenderValue()+surrenderValue,0));
			}
		
			progress = 10+(incrementTerm*(i+1));
			// Overall progress is pendingCount plus this plan's share scaled by its own
			// percentage.
			mainProgress = ComboActivity2.pendingCount+(((double)Combo2PlanCalculator.planShare*(double)progress)/100);
			final int termValue = (int) progress;
			final int mainValue = (int) mainProgress;
			// The Runnable uses the progress values captured when it is posted.
			ComboActivity2.handler.post(new Runnable() {
				@Override
				public void run() {
					
					ComboActivity2.termProgressBar.setProgress(termValue);
								
					ComboActivity2.planProgressBar.setProgress(mainValue);
					
				}
			});
			
			ComboActivity2.postMessage(String.valueOf(plan), String.valueOf((int)progress), (i+1)+"/"+totalYears);
			ComboActivity2.postMessage(String.valueOf((int)mainProgress),Combo2PlanCalculator.completedCount+"/"+BIMData.getTotalPlans());
		}
		
	}
	
	@Override
	public void stopCalculating() {
		// Checked at the start of each loop pass, so the year in progress finishes first.
		isStopped = true;
		
	}

}
