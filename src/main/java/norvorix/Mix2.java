/*
 * Builds a year-by-year annuity projection for one plan and merges it into a shared map of
 * PreviewModel rows keyed by calendar year. calculatePlan copies the plan inputs from BIMData into
 * fields and turns the annuity option text into an index string that drives the rate lookup and
 * the cover and payout rules. It then walks from the first policy year to the year the life
 * reaches age 100, posting progress to ComboActivity as it goes. Each year either adds to a row
 * already in the map or creates and stores a new row. The pension worked out early is kept in a
 * field and reused, so the years must be handled in order. stopCalculating sets a flag that is
 * read at the start of each year.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.ComboActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;

public class Mix2 implements IMC{

	private BIMData 	bimData;
	private Context 	context;
	private boolean 	isStopped;
	private List 		columnNames;
	/**
	 * Map from calendar year (fpYear + k, boxed as Integer) to PreviewModel; rows already present
	 * are added to, so figures from earlier calculations on the same map are summed with this
	 * plan's.
	 */
	private Map 		linkedMap;
	private String 		dbPath;
	double				progress;
	double				mainProgress;
	/**
	 * Progress step per year, 90 divided by the years to age 100; progress starts at 10, so the
	 * row at k = n - 1 reaches 100.
	 */
	private double		incrementTerm;
	private float		tax;
	private int			ppt;
	private int 		rcaPPT;
	private int			term;
	private int			encashmentYear;
	private int 		fab;
	private int 		sumAssured;
	private int 		fpYear;
	private int 		riskCoverNormal;
	private int 		age;
	private String		FABColumn;
	private int			modeFactor = 1;
	/**
	 * Stay 1 unless calculatePlan finds an advance premium in a non-Single mode and reads them
	 * from the rate tables.
	 */
	private double		advModeFactor = 1;
	private double		advTFactor = 1;
	private int			plan = 0,bonus;
	private ArrayList	yearList;

	private double 		surrenderValue;
	private PreviewModel previewModel;
	
	private RateDatabase adapter;
	String	annutityOption = "";
	/**
	 * Index string 0 to 9 set from the option text; it stays empty if no option matches, which
	 * gives no risk cover and no payback of the price.
	 */
	String	annutityIndex = "";
	double 	purchasePrice = 0.0;
	double  PensionRate = 0.0;
	/**
	 * Holds the yearly pension worked out at e = 1 and reused, or raised, for later rows.
	 */
	double  Pension = 0.0;
	double commutationAmmount = 0.0;
	double commutationRate = 0.0;
	
	/**
	 * Years after the given year step by comPeriod. Example: fpYear 1, year 3, comPeriod 5, ppt 10
	 * gives 1, 2, 3, then i jumps 4 to 8 and 9 to 13, so the list is [1, 2, 3, 8, 13], and its
	 * last entry can pass fpYear + ppt.
	 */
	private ArrayList getPremiumYears(int year,int comPeriod,int ppt,int fpYear) {
		ArrayList premiumYearList = new ArrayList();
		for (int i = fpYear; i <= fpYear+ppt; i++) {
			if (i<year) {
				premiumYearList.add(i);
			}else if(i==year){
				premiumYearList.add(i);

			}else {
				i = (i + comPeriod) - 1;
				premiumYearList.add(i);

			}
		}


		return premiumYearList;
	}
	public Mix2(Context context, String dbPath, BIMData bimData,Map map) {
		this.context = context;
		this.dbPath = dbPath;
		this.bimData = bimData;
		this.linkedMap = map;
	}
	
	/**
	 * Only options 5 and 9 carry a death cover, equal to the sum assured, for policy years up to
	 * 100 minus age; every other option gives 0. The plan argument is not read.
	 */
	private int getRiskCoverNormal(int year, int plan) {
		int riskCover = 0;

		if((annutityIndex.equals("5") || annutityIndex.equals("9")) && year<=(100-age)){
		
			riskCover = (int) sumAssured;
		
		}
		return riskCover;

	}
	/**
	 * With a positive DAB age limit, sumDAB is added only while attained age (age + e) is within
	 * it and e is within rcaPPT; with no limit, the policy-year test alone applies.
	 */
	private int getRiskCoverAccidential(int riskCoverNormal,int e) {
		if(bimData.getDabAgeMax()>0){

		if ((age+e) <= bimData.getDabAgeMax() && e <= rcaPPT) {
			riskCoverNormal += bimData.getSumDAB();
		}
		}else{
			if (e <= rcaPPT) {
				riskCoverNormal += bimData.getSumDAB();
			}
		}

		return riskCoverNormal;
	}
	private String getFABCount() {

		// The four bands cover every int, so FABColumn is always set: up to 25000, up to 50000, up
		// to 199999, then 200000 and above.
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

	private int getNormalAnnualPremium(int e) {
		int premium = 0;
		// Only the first policy year carries the total premium; all later years get 0.
		if (e == 1) {
			premium = bimData.getTotalPremium();
		}

		return premium;
	}
	private int getPremium(int year,int e) {
		int premium = 0;
		// Same rule as the normal premium; the year argument is not read.
		if (e == 1) {
			premium = bimData.getTotalPremium();
		}
		return premium;
	}
	
	
	// The pension is computed in the first year and kept in the Pension field for the following years.
	private int getAmountRecieved(int e) {
		// calculatePlan passes k, so the first row (k = 0) gets 0 and the pension first appears at
		// e = 1, on the second row.
		if (e <= 0)
			return 0;
		int age1=age;
		int x,race=100;
		int PensionRateINT;
		String annutity_mode= bimData.getAnnuity_mode();
		// The rate lookup uses the age capped at 85, while the final-year test below uses the real
		// age.
		if(age1>85){
			age1=85;
		}
		
		String ageS = String.valueOf(age1);
			x = (int) CustomMath.round(sumAssured, 0);
			purchasePrice = x;
			String mode;
			// Ages below 30 skip the pension, and every row with e > 0 returns the whole purchase
			// price.
			if(age1>=30 && age1<=85){
		
				// At e = 100 - age, the last row the loop reaches, option 5 pays back the sum
				// assured and the other options pay 0.
				if(e == (race-age)){
					if(annutityIndex.equals("5")){
						PensionRateINT = sumAssured;
					}else{
						PensionRateINT = 0;
					}
				}else if(e==1){
					// Maps the payout mode text to the code for the rate lookup; an unknown mode
					// gives an empty code.
					if(annutity_mode.equals("Yearly")){
						mode = "YLY";
					}else if(annutity_mode.equals("Half-Yearly")){
						mode = "HLY";
					}else if(annutity_mode.equals("Quarterly")){
						mode = "QLY";
					}else if(annutity_mode.equals("Monthly")){
						mode = "MLY";
					}else{
						mode = "";
					}
							
				RateDatabase.getInstance(context, dbPath);
				PensionRate = RateDatabase.getOptionPremium(mode, ageS, "PENRATE810", annutityIndex);
				
				if(annutity_mode.equals("Yearly")){
				
					// Above 250000 an extra amount per thousand is added, rising with the price.
					// Example: price 300000 and rate 60 give round(18000) + round(1125) = 19125.
					if (purchasePrice >= 250000 && purchasePrice<=499999) {
						Pension = (CustomMath.round((purchasePrice*PensionRate/1000), 0))+(CustomMath.round((purchasePrice/1000*3.75), 0));
						
					}else	if(purchasePrice >=500000 && purchasePrice<=749999){
						Pension = (CustomMath.round((purchasePrice*PensionRate/1000), 0))+(CustomMath.round((purchasePrice/1000*4.00), 0));
						
					}else	if(purchasePrice >= 750000 && purchasePrice<=999999){
						Pension = (CustomMath.round((purchasePrice*PensionRate/1000), 0))+(CustomMath.round((purchasePrice/1000*4.3), 0));
						
					}else	if(purchasePrice >= 1000000){
						Pension = (CustomMath.round((purchasePrice*PensionRate/1000), 0))+(CustomMath.round((purchasePrice/1000*4.35), 0));
						
					}else{
						Pension = (CustomMath.round((purchasePrice*PensionRate/1000), 0));
					}
					
				}else if(annutity_mode.equals("Half-Yearly")){
					
					// Each half-year instalment is rounded on its own and then doubled. Example:
					// price 400000 and rate 60 give (12000 + 690) * 2 = 25380. Here 499999 falls
					// to the last branch because of the strict bound.
					if (purchasePrice >= 250000 && purchasePrice<499999) {
						Pension = (CustomMath.round(((purchasePrice*PensionRate/1000)/2), 0))+(CustomMath.round((purchasePrice/1000/2*3.45), 0));
						Pension=2*Pension;
					}else	if(purchasePrice >=500000 && purchasePrice<=749999){
						Pension = (CustomMath.round(((purchasePrice*PensionRate/1000)/2), 0))+(CustomMath.round((purchasePrice/1000/2*3.7), 0));
						Pension=2*Pension;
					}else	if(purchasePrice >= 750000 && purchasePrice<=999999){
						Pension = (CustomMath.round(((purchasePrice*PensionRate/1000)/2), 0))+(CustomMath.round((purchasePrice/1000/2*4.0), 0));
						Pension=2*Pension;
					}else	if(purchasePrice >= 1000000){
						Pension = (CustomMath.round(((purchasePrice*PensionRate/1000)/2), 0))+(CustomMath.round((purchasePrice/1000/2*4.05), 0));
						Pension=2*Pension;
					}else{
						Pension = (CustomMath.round(((purchasePrice*PensionRate/1000)/2), 0));
						Pension=2*Pension;
					}
				}else if(annutity_mode.equals("Quarterly")){
					
					// Same pattern per quarter, times 4; the monthly branch below does the same
					// with 12.
					if (purchasePrice >= 250000 && purchasePrice<499999) {
						Pension = (CustomMath.round(((purchasePrice*PensionRate/1000)/4), 0))+(CustomMath.round((purchasePrice/1000/4*3.35), 0));
						Pension=4*Pension;
					}else	if(purchasePrice >=500000 && purchasePrice<=749999){
						Pension = (CustomMath.round(((purchasePrice*PensionRate/1000)/4), 0))+(CustomMath.round((purchasePrice/1000/4*3.6), 0));
						Pension=4*Pension;
					}else	if(purchasePrice >= 750000 && purchasePrice<=999999){
						Pension = (CustomMath.round(((purchasePrice*PensionRate/1000)/4), 0))+(CustomMath.round((purchasePrice/1000/4*3.9), 0));
						Pension=4*Pension;
					}else	if(purchasePrice >= 1000000){
						Pension = (CustomMath.round(((purchasePrice*PensionRate/1000)/4), 0))+(CustomMath.round((purchasePrice/1000/4*3.95), 0));
						Pension=4*Pension;
					}else{
						Pension = (CustomMath.round(((purchasePrice*PensionRate/1000)/4), 0));
						Pension=4*Pension;
					}
				}else if(annutity_mode.equals("Monthly")){
					
					if (purchasePrice >= 250000 && purchasePrice<499999) {
						Pension = (CustomMath.round(((purchasePrice*PensionRate/1000)/12), 0))+(CustomMath.round((purchasePrice/1000/12*2.9), 0));
						Pension=12*Pension;
					}else	if(purchasePrice >=500000 && purchasePrice<=749999){
						Pension = (CustomMath.round(((purchasePrice*PensionRate/1000)/12), 0))+(CustomMath.round((purchasePrice/1000/12*3.5), 0));
						Pension=12*Pension;
					}else	if(purchasePrice >= 750000 && purchasePrice<=999999){
						Pension = (CustomMath.round(((purchasePrice*PensionRate/1000)/12), 0))+(CustomMath.round((purchasePrice/1000/12*3.8), 0));
						Pension=12*Pension;
					}else	if(purchasePrice >= 1000000){
						Pension = (CustomMath.round(((purchasePrice*PensionRate/1000)/12), 0))+(CustomMath.round((purchasePrice/1000/12*3.9), 0));
						Pension=12*Pension;
					}else{
						Pension = (CustomMath.round(((purchasePrice*PensionRate/1000)/12), 0));
						Pension=12*Pension;
					}
				}
				// If the payout mode matches none of the four, Pension keeps its earlier value.
				PensionRateINT=(int)Pension;
			}else{
				if(annutityIndex.equals("6")){
					// Option 6 compounds by 3% on each later row: 10000 becomes 10300, then 10609.
					Pension = CustomMath.round(Pension+(Pension*0.03), 0);
				}
				PensionRateINT=(int)Pension;
				}
			}else{
				
				PensionRateINT = (int) purchasePrice;
			}
		return PensionRateINT;
	}

	private int getLoanValue(int i) {
		// Loan value is 0 for every year.
		int loanValue = (int) 0;

		return loanValue;

	}

	@Override
	public void calculatePlan()
	{

		age		   	 =   bimData.getAge();
		plan			= bimData.getPlan();
		bonus			=bimData.getBonus();
		commutationRate = bimData.getCommutation_amnt();
		ppt   		 	= bimData.getPpt();
		// rcaPPT copies ppt, so accidental cover lasts the premium paying term.
		this.rcaPPT		= ppt;
		this.encashmentYear=2;
		 
		 annutityOption = bimData.getAnnuity_option();
		 if(annutityOption.equals("Life Time")){
			 annutityIndex= "0";
		 }else if(annutityOption.equals("5 Year")){
			 annutityIndex= "1";
		 }else if(annutityOption.equals("10 Year")){
			 annutityIndex= "2";
		 }else if(annutityOption.equals("15 Year")){
			 annutityIndex= "3";
		 }else if(annutityOption.equals("20 Year")){
			 annutityIndex= "4";
		 }else if(annutityOption.equals("Returns of Purchase Price")){
			 annutityIndex= "5";
		 }else if(annutityOption.equals("Increasing at 3%")){
			 
			 annutityIndex= "6";
		 }else if(annutityOption.equals("Joint Life 50%")){
			 annutityIndex= "7";
		 }else if(annutityOption.equals("Joint Life 100%")){
			 annutityIndex= "8";
		 }else if(annutityOption.equals("Joint Life with Purchase Price")){
			 annutityIndex= "9";
		 }
		 
		 // The loop runs n + 1 times, k = 0 to n; for example, age 60 gives n = 40 and 41 rows.
		 int n = 100-age;
		modeFactor 		 = bimData.getModeFactor();
		fpYear			 = bimData.getYear(bimData.getDate());
		term 			 = bimData.getTerm();
		ComboActivity.postPlan((String.valueOf(plan)), "0",1+"/"+n);
		fab				  = bimData.getFab();
		sumAssured = bimData.getSumAssured();
		FABColumn = getFABCount();

		 String  mode			= bimData.getMode();
		 // True only for Single mode, which skips the advance premium lookup below.
		 boolean defualtMode	=	(mode.equalsIgnoreCase("Single"))?true:false;
		 
		 // Advance premium factors are read only when an advance year is set and the mode is not
		 // Single; the premium year list is built only when continuation is on.
		 if (bimData.getAdvPreYr()>0&&!defualtMode) {
				adapter = RateDatabase.getInstance(context, dbPath);
				advModeFactor = RateDatabase.getModeFactor(bimData.getMode(), String.valueOf(bimData.getAdvPreCount()));
				advTFactor = RateDatabase.getTrModeFactor(bimData.getMode(), String.valueOf(12));
					if (bimData.isAdvPreContinuation()) {
						yearList= getPremiumYears(bimData.getAdvPreYr(),bimData.getAdvPreCount(),bimData.getPpt(),fpYear);
					}
		}

		// Example: age 60 gives 2.25 per row, so k = 0 posts 12.25 and k = 39 posts 100.
		this.incrementTerm = (double)(90.0/(double)n);
		this.progress = 0;
		
		
		for (int k = 0; k <= 100-age; k++) {
			// A stop request ends the loop before the next year is started; rows already written
			// stay in the map.
			if (isStopped) {
				break;
			}
			previewModel= new PreviewModel();
				PreviewModel pm = (PreviewModel) linkedMap.get(fpYear+k); 
				if (pm!=null) {
					 // The existing row keeps its age and year; this plan's values are added onto
					 // its totals.
					 previewModel = (PreviewModel) linkedMap.get(fpYear+k);
					 
						this.riskCoverNormal = getRiskCoverNormal(k + 1, plan);
						
						int premium = getPremium(fpYear + k, k + 1);
						int normalAnnualPremium = getNormalAnnualPremium(k + 1);
						
						
						previewModel.setRiskCoverNormal(previewModel.getRiskCoverNormal()+riskCoverNormal);
							previewModel.setRiskCoverAccidential((previewModel.getRiskCoverAccidential()+getRiskCoverAccidential(riskCoverNormal, k + 1)));
							
							previewModel.setNormalAnnualPremium((previewModel.getNormalAnnualPremium() + normalAnnualPremium));
							previewModel.setPremium((previewModel.getPremium() + premium));
						 
							previewModel.setLoanValue((previewModel.getLoanValue()+getLoanValue(k)));
							
							previewModel.setAmountRecieved((previewModel.getAmountRecieved()+getAmountRecieved(k)));

							previewModel.setSurrenderValue((int) CustomMath.round(previewModel.getSurrenderValue()+surrenderValue, 0));
							
				} else {
					
					 
					// A new row gets its age and year and is stored under fpYear + k before its
					// values are set.
					previewModel= new PreviewModel();

					previewModel.setAge(age + k);
					previewModel.setYear(fpYear + k);
					linkedMap.put(fpYear+k, previewModel);
					
						this.riskCoverNormal=getRiskCoverNormal(k + 1, plan);
					
						 int premium = getPremium(fpYear + k, k + 1);
						
						int normalAnnualPremium = getNormalAnnualPremium(k + 1);
					
						previewModel.setRiskCoverNormal(riskCoverNormal);
						previewModel.setRiskCoverAccidential(getRiskCoverAccidential(previewModel.getRiskCoverNormal(), k + 1));
						previewModel.setNormalAnnualPremium(normalAnnualPremium);
						previewModel.setPremium(premium);
						
						previewModel.setLoanValue(getLoanValue(k));
						previewModel.setSurrenderValue((int) CustomMath.round(surrenderValue, 0));
						
						previewModel.setAmountRecieved(getAmountRecieved(k));
				} 
			this.progress = (incrementTerm * (k + 1)) + 10;
			// Overall progress is the finished row count plus this plan's share of its own
			// progress: a share of 20 at progress 50 adds 10.
			mainProgress = ComboActivity.rowCount + (((ComboPlanCalculator.planShare*progress)/100));
			final double postedProgress = progress;
			final double postedMainProgress = mainProgress;
			// The posted task uses the progress values taken when it is posted.
			ComboActivity.handler.post(new Runnable()
			{
				@Override
				public void run() 
				{
					ComboActivity.termProgressBar.setProgress((int) postedProgress);
					ComboActivity.planProgressBar.setProgress((int) postedMainProgress);
				}
	
			});
			
			// Posts the plan's text status as progress and years done out of n.
			ComboActivity.postPlan(String.valueOf(plan),String.valueOf((int)progress),(k + 1) + "/" + n);
			ComboActivity.postPercent(String.valueOf((int)mainProgress),ComboPlanCalculator.completedCount+"/"+BIMData.getTotalPlans());
		}
	
			// After the loop previewModel is the last row processed, so the totals go onto one row
			// only. Integer division drops the remainder: 250500 / 1000 is 250. The null check
			// covers a stop before any row.
			if (previewModel != null) {
			previewModel.setTotalFab((previewModel.getTotalFab()+((sumAssured/1000)* fab)));
			previewModel.setTotalBonus((previewModel.getTotalBonus()+((sumAssured/1000)* bonus*term)));
			previewModel.setTotalSumAssured((previewModel.getTotalSumAssured()+bimData.getSumAssured()));
			}
		
	}
	@Override
	public List getColumnNames() {
		// Returns null, so callers get no column names from this plan.
		return null;
	}
	
	@Override
	public void stopCalculating() {
		// The current year finishes; the flag is seen at the next year's check.
		this.isStopped = true;
	}
}
