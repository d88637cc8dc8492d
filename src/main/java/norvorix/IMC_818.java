/*
 * Computes one policy's year-by-year projection for a preview table. For each year from the entry
 * age up to age 100 it works out premiums, normal and accidental risk cover, surrender value and
 * amounts paid out, and adds them into the PreviewModel stored under that calendar year in the
 * shared map. calculatePlan first copies the inputs from BIMData into fields, then calls the
 * helpers for each year; the helpers read those fields, and the annuity helper also keeps state in
 * fields between calls, so years must be processed once each in increasing order. Surrender, final
 * bonus, mode factor and pension rates come from RateDatabase lookups, and progress goes to
 * MainActivity after each year.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;

public class IMC_818 implements IMC {

	private RateDatabase adapter;
	private Context context;
	private BIMData bimData;
	private PreviewModel previewModel;
	/**
	 * Policy inputs copied from BIMData by calculatePlan; the helpers read these fields instead of
	 * parameters, so calculatePlan must set them before any helper runs. Here term is the policy
	 * term, not the loop index of the same name in calculatePlan.
	 */
	private int plan=0,term,sumAssured,bonus,age,modeFactor=1,ppt,rcaPPT,fpYear,riskCoverNormal,encashmentYear;
	private String FABColumn;
	/**
	 * Maps calendar year to PreviewModel; entries already present are added to rather than
	 * replaced, so results of several calculators can accumulate in one map.
	 */
	private Map linkedMap;
	private boolean isStopped;
	private ArrayList yearList;
	private double advModeFactor=1,advTFactor=1, incrementTerm;
	double progress,mainProgress;
	private List columnNames;
	/**
	 * Written by getSurrenderValue as a side effect and read by calculatePlan right after
	 * getLoanValue.
	 */
	private double surrenderValue;
	private String dbPath,annutityOption="";
	/**
	 * Annuity state carried between getAmountRecieved calls: the Pension set in the first annuity
	 * year is reused, and grown, in later years.
	 */
	private double PensionRate =0 ,Pension=0,commutationAmmount=0,commutationRate=0,purchasePrice=0;;
	private String annutityIndex="";
	
	public IMC_818(Context context,String dbPath,BIMData bimData,Map linkedMap) {
		this.context=context;
		this.dbPath=dbPath;
		this.bimData=bimData;
		this.linkedMap = linkedMap;
		
	}

	/**
	 * Payout for a year: nothing before maturity, the commuted lump sum in the maturity year, then
	 * a yearly pension from the remaining purchase price. calculatePlan passes the zero-based year
	 * offset here.
	 */
	private int getAmountRecieved(int year) {
		int recover=0;
		int annuity_age=term+age+1;
		if (year < term ) {
			
			recover=0;
			
		} else {
			
			// Age key for the pension rate table: term+age+1 while the entry age is at most 85,
			// otherwise 85.
			String fbAge=String.valueOf(age <= 85 ? annuity_age : 85);
			String annuity_mode=bimData.getAnnuity_mode();
			String modeval="";
  			// maturity value used as purchase price
				purchasePrice=(double)(CustomMath.round((double)(bonus*(sumAssured/1000)*(term-5)+(bimData.getFab()*sumAssured/1000)+(50*5*(sumAssured/1000))+sumAssured),0));
				// here get commutation value
				commutationAmmount=CustomMath.round((double)((commutationRate*purchasePrice)/100),0);
			// The purchase price is recomputed on every call at or after term, before the branch
			// below, so the reduction in the first annuity year always works on a fresh value.
			// Example: sum assured 100000, bonus 40, term 20, FAB 20 gives 40*100*15 + 2000 +
			// 25000 + 100000 = 187000, and a commutation rate of 25 gives 46750. Outside a
			// maturity age of 30 to 85, the whole purchase price is returned in every year from
			// term on.
			if(term+age>=30 && term+age<=85){ 
			
			if (year == term) {
				
			recover=(int)commutationAmmount;
			
			}else if(year==term+1){
				//start calculation from next year
				purchasePrice=purchasePrice-commutationAmmount;
				// Maps the annuity option name to the column index of the pension rate table; an
				// unmatched name keeps the index set earlier.
				if(annutityOption.equals("Life Time")){
					annutityIndex="0";
				}else if(annutityOption.equals("5 Year")){
					annutityIndex="1";
				}else if(annutityOption.equals("10 Year")){
					annutityIndex="2";
				}else if(annutityOption.equals("15 Year")){
					annutityIndex="3";
				}else if(annutityOption.equals("20 Year")){
					annutityIndex="4";
				}else if(annutityOption.equals("Returns of Purchase Price")){
					annutityIndex="5";
				}
				else if(annutityOption.equals("Increasing at 3%")){
					annutityIndex="6";
				}else if(annutityOption.equals("Joint Life 50%")){
					annutityIndex="7";
				}
				else if(annutityOption.equals("Joint Life 100%")){
					annutityIndex="8";
				}
				else if(annutityOption.equals("Joint Life with Purchase Price")){
					annutityIndex="9";
				}
				
				// Maps the payout mode name to the rate table's mode key; an unmatched mode leaves
				// the key empty and leaves Pension unchanged below.
				if(annuity_mode.equals("Yearly"))
				{
					modeval="YLY";
				}else if(annuity_mode.equals("Half-Yearly")){
					modeval="HLY";
				}
				else if(annuity_mode.equals("Quarterly")){
					modeval="QLY";
				}
				else if(annuity_mode.equals("Monthly")){
					modeval="MLY";
				}
				
				
				// The result is discarded; the call precedes the static lookup below.
				RateDatabase.getInstance(context, dbPath);
				String planNo="PENRATE810";
				
				// Rate per thousand of purchase price, for this mode, age and option.
				PensionRate=RateDatabase.getOptionPremium(modeval,fbAge,planNo,annutityIndex);
				// Yearly mode adds an incentive per thousand of purchase price by band: 3 from
				// 150000, 3.75 from 300000, and 4 from 500000. Continuing the example, 187000 less
				// 46750 leaves 140250, which is below the first band, so only the base rate
				// applies; a price of 200000 would add round(200*3) = 600.
				if(annuity_mode.equals("Yearly")){
					if(purchasePrice>=150000 && purchasePrice <300000){
						
						
							Pension=(double)CustomMath.round(((double)(purchasePrice*PensionRate)/1000),0)  +(double)CustomMath.round((double)(purchasePrice/1000)*3,0);
						
					}
					else if(purchasePrice>=300000 && purchasePrice <500000){
							
						Pension=(double)CustomMath.round(((double)(purchasePrice*PensionRate)/1000),0)  +(double)CustomMath.round((double)(purchasePrice/1000)*3.75,0);
						
					}
					else if(purchasePrice>=500000){
							
						Pension=(double)CustomMath.round(((double)(purchasePrice*PensionRate)/1000),0)  +(double)CustomMath.round((double)(purchasePrice/1000)*4,0);
						
					}
					else{
						Pension=(double)CustomMath.round(((double)(purchasePrice*PensionRate)/1000),0);
					}
				}
				else if(annuity_mode.equals("Half-Yearly")){
					if(purchasePrice>=150000 && purchasePrice <300000){
						
						
						Pension=(double)CustomMath.round(((double)(purchasePrice*PensionRate)/1000)/2,0) +(double)CustomMath.round(((double)(purchasePrice/1000)/2)*2.5,0);
					    Pension=Pension*2;	
					}
					else if(purchasePrice>=300000 && purchasePrice <500000){
							
						Pension=(double)CustomMath.round(((double)(purchasePrice*PensionRate)/1000)/2,0) +(double)CustomMath.round(((double)(purchasePrice/1000)/2)*3.5,0);
					    Pension=Pension*2;	
					}
					else if(purchasePrice>=500000){
							
						Pension=(double)CustomMath.round(((double)(purchasePrice*PensionRate)/1000)/2,0) +(double)CustomMath.round(((double)(purchasePrice/1000)/2)*3.75,0);
					    Pension=Pension*2;	
					}
					else{
						Pension=(double)CustomMath.round(((double)(purchasePrice*PensionRate)/1000)/2,0);
					    Pension=Pension*2;	
					}
				}
				else if(annuity_mode.equals("Quarterly")){
					if(purchasePrice>=150000 && purchasePrice <300000){
						
						
						Pension=(double)CustomMath.round(((double)(purchasePrice*PensionRate)/1000)/4,0) +(double)CustomMath.round(((double)(purchasePrice/1000)/4)*2.5,0);
					    Pension=Pension*4;	
					}
					else if(purchasePrice>=300000 && purchasePrice <500000){
							
						Pension=(double)CustomMath.round(((double)(purchasePrice*PensionRate)/1000)/4,0) +(double)CustomMath.round(((double)(purchasePrice/1000)/4)*3.5,0);
					    Pension=Pension*4;	
					}
					else if(purchasePrice>=500000){
							
						Pension=(double)CustomMath.round(((double)(purchasePrice*PensionRate)/1000)/4,0) +(double)CustomMath.round(((double)(purchasePrice/1000)/4)*3.75,0);
					    Pension=Pension*4;	
					}
					else{
						Pension=(double)CustomMath.round(((double)(purchasePrice*PensionRate)/1000)/4,0);
					    Pension=Pension*4;	
					}
				}
				else if(annuity_mode.equals("Monthly")){
					if(purchasePrice>=150000 && purchasePrice <300000){
						
						
						Pension=(double)CustomMath.round(((double)(purchasePrice*PensionRate)/1000)/12,0) +(double)CustomMath.round(((double)(purchasePrice/1000)/12)*2,0);
					    Pension=Pension*12;	
					}
					else if(purchasePrice>=300000 && purchasePrice <500000){
							
						Pension=(double)CustomMath.round(((double)(purchasePrice*PensionRate)/1000)/12,0) +(double)CustomMath.round(((double)(purchasePrice/1000)/12)*3.25,0);
					    Pension=Pension*12;	
					}
					else if(purchasePrice>=500000){
							
						Pension=(double)CustomMath.round(((double)(purchasePrice*PensionRate)/1000)/12,0) +(double)CustomMath.round(((double)(purchasePrice/1000)/12)*3.5,0);
					    Pension=Pension*12;	
					}
					else{
						Pension=(double)CustomMath.round(((double)(purchasePrice*PensionRate)/1000)/12,0);
					    Pension=Pension*12;	
					}
				}
				recover=(int)Pension;
				
			
			}else if(year>term+1){
				// Option index 6 raises the pension by 3% on each call, compounding: 10000, 10300,
				// 10609. This relies on each later year being requested exactly once, in order.
				if(annutityIndex.equals("6")){
					Pension=CustomMath.round(Pension+(Pension*0.03),0);
				}
				recover=(int)Pension;
			}
			
		}
			else{
			recover=(int)purchasePrice;
		
		}

	}
		return recover;
	}

	/**
	 * Picks the final-bonus table column from the sum assured band. The bands cover every int
	 * value; for example, 50000 gives FAB2 and 50001 gives FAB3. The result is also stored in
	 * FABColumn for getRiskCoverNormal.
	 */
	private String getFABCount() {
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

	/**
	 * Refreshes the surrenderValue field for this year; calculatePlan reads that field just after
	 * this call, so the call must come first.
	 */
	private int getLoanValue(int year) {
		int loanval=0;
		surrenderValue=getSurrenderValue(year);
		
		return loanval;
	}

	/**
	 * Premium without the term rider: basic plus DAB premium within ppt, and zero after. The DAB
	 * part is dropped once age+year passes the DAB age limit, or 70 when no limit is set. The
	 * first year uses the first service tax rate and later years the second, and the result is
	 * scaled by modeFactor.
	 */
	private int getNormalAnnualPremium(int year) {
		int normalAnnualPremium=0;
		if (year <= ppt) {
			int basicPremium = bimData.getBasicPremium();
			int dabPremium = bimData.getDabPremium();
			
			int premium=basicPremium+dabPremium ;
			if (bimData.getDabAgeMax() > 0) {
				if (age + year > bimData.getDabAgeMax()) {
					premium -= dabPremium;
				}
			} else {
				if (age + year > 70) {
					premium -= dabPremium;
				}
			}
			if (year < 2) {
				normalAnnualPremium = (int) Math.round(premium
						+ bimData.getServiceTax()[0] * premium);
			}
			else{
				normalAnnualPremium = (int)Math.round(premium+bimData.getServiceTax()[1]*premium);
			
			}
		}
		
		return normalAnnualPremium*modeFactor;
	}

	/**
	 * Like getNormalAnnualPremium, but includes the term rider premium. At most one rider is
	 * removed: a positive DAB age limit takes precedence, so the term rider limit is checked only
	 * when no DAB limit is set. Example: age 40, DAB limit 70 and year 31 give 71, so the DAB
	 * premium is removed.
	 */
	private int getPremium(int date, int year) {
		int premium = 0;
		if (year <= ppt) {
			int basicPremium = bimData.getBasicPremium();
			int dabPremium = bimData.getDabPremium();
			int trPremium = bimData.getTrPremium();
			premium = basicPremium + trPremium + dabPremium;
			if (bimData.getDabAgeMax() > 0) {
				if (age + year > bimData.getDabAgeMax()) {
					premium -= dabPremium;
				}
			} else if (bimData.getTrAgeMax() > 0) {
				if (age + year > bimData.getTrAgeMax()) {
					premium -= trPremium;
				}
			} else {
				if (age + year > 70) {
					premium -= dabPremium;
				}
			}

			if (year < 2) {
				premium = (int) Math.round(premium
						+ bimData.getServiceTax()[0] * premium);
			}
			else{
				premium = (int)Math.round(premium+bimData.getServiceTax()[1]*premium);
				
			}
		}
		return premium*modeFactor;
	}



	/**
	 * Lists premium years under advance payment: every year up to advpreyear, then every advpreend
	 * years. Example: advpreyear = fpYear+2 and advpreend 3 give fpYear, fpYear+1, fpYear+2,
	 * fpYear+5, fpYear+8, because the jump plus the loop increment advances by advpreend.
	 */
	private ArrayList getPremiumYears(int advpreyear, int advpreend, int term,int fpYear) {
		
		ArrayList premiumlist=new ArrayList();
		
		for(int i=fpYear;i<=fpYear+term;i++){
			
			if(i<advpreyear){
				premiumlist.add(i);
			}
			else if(i==advpreyear){
				premiumlist.add(i);
			}
			else{
				i=i+advpreend-1;
				premiumlist.add(i);
			}
		}
		
		return premiumlist;
	}
	/**
	 * Adds the DAB sum for years within rcaPPT and, when a DAB age limit is set, only while
	 * age+year stays within it.
	 */
	private int getRiskCoverAccidential(int riskCoverNormal, int year) {
		// accidental cover is the normal cover plus the DAB sum while DAB applies
		int riskCoverAccidental = riskCoverNormal;
		if (bimData.getDabAgeMax() > 0) {
			if (age + year <= bimData.getDabAgeMax() && year <= rcaPPT) {
				riskCoverAccidental += bimData.getSumDAB();
			}
		} else {
			if (year <= rcaPPT) {
				riskCoverAccidental += bimData.getSumDAB();
			}
		}
		return riskCoverAccidental;
	}

	/**
	 * Death cover for a one-based policy year. Years 1 to 5 add 50 per thousand per year to the
	 * sum assured. Later years up to term add bonus per thousand for each year past 5, plus the
	 * 250 per thousand from the first five, plus the sum assured. Example: sum assured 100000,
	 * bonus 40 and year 10 give 40*100*5 + 25000 + 100000 = 145000.
	 */
	private int getRiskCoverNormal(int year, int plan) {

		double riskCoverNormalValue = 0;
		if (year <= 5) {
			riskCoverNormalValue=(int)(CustomMath.round((double)(year*50*sumAssured/1000)+sumAssured,0));
		} else if (year > 5 && year <= term) {
			riskCoverNormalValue =(int)(bonus*(sumAssured/1000)*(year-5)+ (50*5*(sumAssured/1000))) ;

			// From year 16 the final bonus comes from the rate table by plan, year and FABColumn,
			// so getFABCount must have run first. The year==term addition of the BIMData FAB is
			// reached only when term is 15 or less.
			if(year>15){
				adapter = RateDatabase.getInstance(context,dbPath);
				riskCoverNormalValue +=(double)(adapter.getFinalBonus(String.valueOf(bimData.getPlan()), String.valueOf(year),FABColumn) *(sumAssured/1000.0));
			}else if(year==term){
				riskCoverNormalValue +=(double)(bimData.getFab()*(sumAssured/1000));
			}
			
			riskCoverNormalValue=(int)(CustomMath.round((double)(riskCoverNormalValue+sumAssured),0));
			
		}else if(year >term && annutityOption.equals("Returns of Purchase Price")){
			purchasePrice=(double)(CustomMath.round((double)(bonus*(sumAssured/1000)*(year-5)+ (50*5*(sumAssured/1000)))+sumAssured,0));
			// here get commutation value
			commutationAmmount=CustomMath.round((double)((commutationRate*purchasePrice)/100),0);
			
			riskCoverNormalValue=(int)(purchasePrice-commutationAmmount);
			
		}
	
		
		riskCoverNormalValue=(int)CustomMath.round((double)riskCoverNormalValue,0) ;
		
		return (int)riskCoverNormalValue;
	}

	/**
	 * Nonzero only from encashmentYear up to the year before term. The base is the sum assured
	 * paid up in proportion min(year, ppt)/ppt plus accrued bonus, and the table rate is a
	 * percentage of it. Example: sum assured 100000, ppt 20, bonus 40 and year 5 give 25000 +
	 * 20000 = 45000, and a rate of 30 gives 13500.
	 */
	private double getSurrenderValue(int year){
		surrenderValue=0;
		if (year >= encashmentYear && year < term) {
			double sumBasedOnPPT = (double) sumAssured * (year <= ppt ? year: ppt)/ ppt;
			RateDatabase.getInstance(context,dbPath);
			surrenderValue = RateDatabase.getRateByTermAndPpt(year,term, "SV");
			double rate = (double) (sumBasedOnPPT + (sumAssured * bonus / 1000 * year)) ;
			surrenderValue = (CustomMath.round(((surrenderValue * rate) / 100),0));		
		}
		return surrenderValue;
	}
	
	/**
	 * Fills the projection for offsets 0 to 100-age inclusive. The fields the helpers read are set
	 * first; FABColumn depends on sumAssured, so it is set after it.
	 */
	@Override
	public void calculatePlan() {
		age = bimData.getAge();
		plan = bimData.getPlan();
		bonus = bimData.getBonus();
		commutationRate=bimData.getCommutation_amnt();
		ppt = bimData.getPpt();
		rcaPPT = ppt;
		// Surrender values start at year index 2.
		encashmentYear = 2;
		annutityOption=bimData.getAnnuity_option();
		modeFactor = bimData.getModeFactor();
		fpYear = bimData.getYear(bimData.getDate());
		term = bimData.getTerm();

		int endTerm = 100 - age;
		MainActivity.postPlanUpdate(String.valueOf(plan), "0", 1 + "/"+ endTerm);

		sumAssured = bimData.getSumAssured();
		FABColumn = getFABCount();
		boolean isSinglePremium = bimData.getMode().equalsIgnoreCase("Single") ? true: false;

		// Advance-premium factors and the premium year list are set up only for non-single modes
		// that have an advance year.
		if (bimData.getAdvPreYr() > 0 && !isSinglePremium) {
			adapter = RateDatabase.getInstance(context, dbPath);
			advModeFactor = adapter.getModeFactor(bimData.getMode(),String.valueOf(bimData.getAdvPreCount()));
			advTFactor = adapter.getTrModeFactor(bimData.getMode(),String.valueOf(12));
			
			if (bimData.isAdvPreContinuation()) {
				yearList = getPremiumYears(bimData.getAdvPreYr(),bimData.getAdvPreCount(), bimData.getPpt(),fpYear);
			}
		}
		MainActivity.postPlanUpdate(String.valueOf(plan), "10", 1 + "/"+ endTerm);

		// Progress starts at 10 and rises by 90 spread over endTerm years; for example, age 40
		// gives endTerm 60 and 1.5 per year, so 11.5 after the first year.
		incrementTerm = (double)90 / (double)endTerm;
		progress = 0;

		// This local term is the year offset and hides the policy-term field, which the helpers
		// still read. Risk cover and premiums get the one-based year term+1, while loan, surrender
		// and payout get the offset itself.
		for (int term=0; term <= 100 - age; term++) {
			if (isStopped) break;
			
			previewModel = new PreviewModel();
			// An entry for this calendar year already exists, so this policy's values are added to
			// it.
			if (linkedMap.get(fpYear+term) != null) {
				previewModel = (PreviewModel) linkedMap.get(fpYear+term);
				riskCoverNormal = getRiskCoverNormal(term + 1, plan);
				int premium = getPremium(fpYear + term, term + 1);
				int normalAnnualPremium = getNormalAnnualPremium(term + 1);

				previewModel.setRiskCoverNormal(previewModel.getRiskCoverNormal()+ riskCoverNormal);
				previewModel.setRiskCoverAccidential(previewModel.getRiskCoverAccidential()+ getRiskCoverAccidential(riskCoverNormal, (term + 1)));
				previewModel.setNormalAnnualPremium(normalAnnualPremium+ previewModel.getNormalAnnualPremium());
				previewModel.setPremium(premium+ previewModel.getPremium());
				// getLoanValue refreshes surrenderValue, which is used two lines below.
				previewModel.setLoanValue(previewModel.getLoanValue()+ getLoanValue(term));
				previewModel.setAmountRecieved(previewModel.getAmountRecieved()+ getAmountRecieved(term));
				previewModel.setSurrenderValue((int) CustomMath.round(previewModel.getSurrenderValue() + surrenderValue, 0));
				
			}  
			else {
				// First policy to reach this year: a new entry is created, stored under the year
				// and filled.
				previewModel = new PreviewModel();
				previewModel.setAge(age + term);
				previewModel.setYear(fpYear + term);
				linkedMap.put(fpYear + term, previewModel);
				
				riskCoverNormal = getRiskCoverNormal(term + 1, plan);
				int premium = getPremium(fpYear + term, term + 1);
				int normalAnnualPremium = getNormalAnnualPremium(term + 1);
				
				previewModel.setRiskCoverNormal(riskCoverNormal);
				previewModel.setRiskCoverAccidential(getRiskCoverAccidential(previewModel.getRiskCoverNormal(), term + 1));	
				
				previewModel.setNormalAnnualPremium(normalAnnualPremium);
				previewModel.setPremium(premium);
				previewModel.setLoanValue(getLoanValue(term));
				previewModel.setSurrenderValue((int)CustomMath.round(surrenderValue, 0));
				previewModel.setAmountRecieved(getAmountRecieved(term));
			}
			progress = incrementTerm * (term + 1);
			progress +=10;
			// Overall progress is the count of finished plans plus this plan's share, scaled by
			// its own progress.
			mainProgress = MainActivity.pendingCount+(IdeaMixCalculator.incrementPlan*progress/100);
			// The runnable reads the progress fields only when it runs on the UI thread, so it may
			// show a later year's values.
			MainActivity.uiHandler.post(new Runnable() {
				@Override
				public void run() {
					MainActivity.termProgressBar.setProgress((int)progress);
					
					MainActivity.planProgressBar.setProgress((int)mainProgress);
				}
			});

			MainActivity.postPlanUpdate(String.valueOf(plan),String.valueOf((int)progress), (term + 1) + "/"+ endTerm);
			MainActivity.postPlanProgress(String.valueOf((int)mainProgress), IdeaMixCalculator.calculatedPlans + "/"+ BIMData.getTotalPlans());
		}

		// After the loop, previewModel is the last year's entry, so the sum assured is added to
		// that year only. It is null only if no year ran in this or an earlier call.
		if (previewModel == null) return;
		previewModel.setTotalSumAssured(previewModel.getTotalSumAssured()+ bimData.getSumAssured());
	}

	@Override
	public List getColumnNames() {
		return null;
	}

	/**
	 * Takes effect at the start of the next loop year; values already added to the map stay there.
	 */
	@Override
	public void stopCalculating() {
		isStopped = true;
	}

}
