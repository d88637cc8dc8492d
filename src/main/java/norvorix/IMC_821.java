/*
 * Builds a year-by-year benefit illustration for one policy and merges it into a caller-supplied
 * map of PreviewModel rows keyed by calendar year. calculatePlan copies the inputs from BIMData
 * into fields. It then walks each policy year up to the term plus the settlement years, working
 * out cover, premiums, payouts, loan and surrender values through the private helpers. Each year's
 * values are added to a row already in the map, or else to a new row that is created and stored.
 * The helpers share state through fields: getAmountRecieved keeps a running payout total and the
 * settlement instalment, and getLoanValue leaves the surrender value in a field that is read right
 * after it. Progress goes to MainActivity after each year, and stopCalculating ends the loop
 * before the next year.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;
import util.MaturitySettelmentCalculator;

public class IMC_821 implements IMC {

	
	private Context context;
	private BIMData bimData;
	
	private int age;	
	private int plan;
	private int bonus;
	private int ppt;
	private int rcaPPT;
	private int term;
	
	private int fpYear;
	private int encashmentYear;
	private int modeFactor = 1;
	private int fab;
	private int sumAssured;
	private String FABColumn;
	private int riskCoverNormal;
	/**
	 * Settlement instalment worked out in the maturity year and returned again for every later
	 * year of the settlement period.
	 */
	private int mSettelmentAmount;
	private RateDatabase adapter;
	private double surrenderValue;
	private ArrayList yearList;
	private double advModeFactor = 1;
	private double advTFactor = 1;
	
	double progress;
	
	/**
	 * Running total of the five-yearly payouts; the maturity amount and the surrender value
	 * subtract it, and it is added to the last row's total maturity.
	 */
	private int amountReceived = 0;
	private PreviewModel previewModel;
	/**
	 * Rows keyed by calendar year (fpYear + index); the caller's map is written into directly, so
	 * this plan's values are added onto rows already stored in it.
	 */
	private Map linkedMap;
	/**
	 * Number of years the maturity amount is spread over; the main loop runs this many years past
	 * the term.
	 */
	private int stallmentYears;
	private double incrementTerm;
	private double mainProgress;
	
	private boolean isStopped;
	private String dbPath;

	public IMC_821(Context context, String dbPath, BIMData bimData,
			Map linkedMap) {
		
		this.context = context;
		this.dbPath = dbPath;
		this.bimData = bimData;
		this.linkedMap = linkedMap;
		
	}
	
	/**
	 * Receives the zero-based loop index, so year 0 is the first policy year and never pays. Years
	 * 5, 10 and 15 below the term each pay 15000 on a sum assured of 100000, and each payout also
	 * raises amountReceived. The index reaches the term only when there is at least one settlement
	 * year.
	 */
	private int getAmountRecieved(int year){
		int amount = 0;
		
		if(bimData.getTerm() == year){
			
			// A single settlement year pays everything at once in integer arithmetic: sum assured
			// 100000, bonus 45, year 20 and fab 50 give 100000 + 90000 + 5000, less the TR sum and
			// the 45000 already paid in years 5, 10 and 15.
			if(stallmentYears == 1){
				amount = sumAssured + (sumAssured * bimData.getBonus() / 1000 * year)
					  + (sumAssured*fab/1000) - bimData.getSumTR() - amountReceived;
			}else{
				// For more settlement years the total is built in double arithmetic and passed
				// with stallmentYears to MaturitySettelmentCalculator; the rounded result is kept
				// for the later years.
				mSettelmentAmount = (int) Math.round(new MaturitySettelmentCalculator(context).getSettelmentAmount((int)CustomMath.round(
						sumAssured + ((double) sumAssured * bonus / 1000.0 * year)
						  + ((double) sumAssured*bimData.getFab()/1000.0) - amountReceived, 0), stallmentYears));
				amount = mSettelmentAmount;
				
			}
		}else if(bimData.getTerm() < year){
			amount = mSettelmentAmount;
		}else
			// every fifth year pays out 15% of the sum assured
			if(year%5 == 0 && year != 0){
				amountReceived = amountReceived + (int)Math.round(sumAssured*0.15);
				amount = (int)Math.round(sumAssured*0.15);
				
			}
		
		return amount;
		
	}
	
	/**
	 * Picks the final-bonus column by sum-assured band: up to 25000 FAB1, 25001 to 50000 FAB2,
	 * 50001 to 199999 FAB3, from 200000 FAB4, so every int maps to one column. The risk-cover
	 * methods use the stored column for their database lookup.
	 */
	private String getFABCount(){
		
		if(sumAssured <= 25000)
			FABColumn = "FAB1";
		else if(sumAssured >= 25001 && sumAssured <= 50000)
			FABColumn = "FAB2";
		else if(sumAssured >= 50001 && sumAssured <= 199999)
			FABColumn = "FAB3";
		else if(sumAssured >= 200000)
			FABColumn = "FAB4";
		
		return FABColumn;
	}

	
	
	/**
	 * Loan value is 90% of the next policy year's surrender value, e.g. 20000 gives 18000. The
	 * call also leaves that surrender value in the field that calculatePlan reads next, so the
	 * loan must be computed before the row's surrender value is set.
	 */
	private int getLoanValue(int year){
		surrenderValue = getSurrenderValue(year + 1);
		return (int)CustomMath.round(surrenderValue*90/100,0);
	}
	
	/**
	 * Within the paying term, basic plus DAB premium, dropping DAB once age plus year passes the
	 * DAB age limit, or 70 when no limit is set. Service tax uses the first rate in year 1 and the
	 * second later, e.g. 10000 at 0.045 becomes 10450. Past the paying term the result is 0, and
	 * every result is scaled by modeFactor.
	 */
	private int getNormalAnnualPremium(int year){
		int premium = 0;
		if(year <= ppt){
		premium = (bimData.getBasicPremium() 
				   + bimData.getDabPremium());
		
		if(bimData.getDabAgeMax()>0){
			if(age + year > bimData.getDabAgeMax())
				premium = premium - bimData.getDabPremium();
		}else{
			if(age + year > 70)
				premium = premium - bimData.getDabPremium();
			
		}
		
		premium = year < 2 ? (int) Math.round(bimData.getServiceTax()[0]*premium+premium) : (int) Math.round(premium*bimData.getServiceTax()[1]+premium);
		
		}
		
		return premium*modeFactor;
	}
	
	/**
	 * Like the normal annual premium but with the TR premium included, and only one age rule
	 * applies: with a DAB limit only DAB is dropped; otherwise, with a TR limit, only TR is
	 * dropped; with neither, DAB is dropped once age plus year exceeds 70.
	 */
	private int getPremium(int calendarYear, int year){
		
		int premium = 0;
		if(year <= ppt){
			 premium = (bimData.getBasicPremium() 
					   + bimData.getDabPremium() 
					   + bimData.getTrPremium());
			
			if(bimData.getDabAgeMax()>0){
				if(age +year > bimData.getDabAgeMax())
					premium = premium - bimData.getDabPremium();
			}else{
				if(bimData.getTrAgeMax()>0){
					if((age+year)> bimData.getTrAgeMax()){
						premium = premium - bimData.getTrPremium();
					}
				}else{
					if(age + year > 70)
						premium = premium - bimData.getDabPremium();
				}
			}
			premium = year < 2 ? (int) Math.round(bimData.getServiceTax()[0]*premium+premium) : (int) Math.round(premium*bimData.getServiceTax()[1]+premium);
		}
		return premium*modeFactor;
	}
	
	// calendar years in which a premium falls due; after the advance year the years covered in advance are skipped
	private ArrayList getPremiumYears(int advPreYr, int advPreCount, int ppt, int startYear){
		ArrayList list = new ArrayList();
		
		
		
		// Trace: start 2010, ppt 10, advance year 2013, count 3 gives 2010 to 2013, then 2016,
		// 2019 and 2022, because the jump of count − 1 plus the loop's own increment steps count
		// years at a time.
		for(int y = startYear; y<= (startYear+ppt); y++){
			if(y < advPreYr){
				list.add(y);
			}else if(y == advPreYr){
				list.add(y);
			}else{
				y = y + advPreCount -1;
				list.add(y);
			}
		}
		
		return list;
	}
	
	/**
	 * Adds the DAB sum to the given normal cover for years within the term and, when a DAB age
	 * limit is set, only while age plus year stays within it; e.g. age 40, limit 70 and year 31
	 * give 71, so the cover is returned unchanged.
	 */
	private int getRiskCoverAccidential(int riskCover
			,int year){
		
		if(bimData.getDabAgeMax()>0){
			if(age+year <= bimData.getDabAgeMax() && year <= term)
				riskCover = riskCover+bimData.getSumDAB();
			
				return riskCover;
		}else{
		
		if(year <= term)
			riskCover = riskCover+bimData.getSumDAB();
			
			return riskCover;
		}
		
	}
	
	/**
	 * Cover is the largest of 1.25 × sum assured, 10 basic premiums and 1.05 × premiums paid so
	 * far, plus accrued bonus, final bonus and the TR sum. E.g. 100000 sum assured, 5000 premium,
	 * year 10, bonus 45: 125000 beats 50000 and 52500, bonus adds 45000, no final bonus before
	 * year 15, so 170000 plus TR.
	 */
	private int getRiskCoverNormal(int year, int index) {
		
		double fAmount = 0;
		
		// Final bonus is the fab rate at the term, and from year 15 otherwise a database rate by
		// plan, year and FAB column.
		if(year == term)
			fAmount = ((double)sumAssured/1000)*fab;
		else{
			if(year >= 15){
				adapter = RateDatabase.getInstance(context, dbPath);
				fAmount = (sumAssured/1000.0) * adapter.getFinalBonus(String.valueOf(bimData.getPlan()), String.valueOf(year), FABColumn);
			}
			
		}
		
		double value1 = (sumAssured*1.25),
				value2 = (bimData.getBasicPremium()*10.0),
				value3 = (1.05*(bimData.getBasicPremium()*year));
				
		
		// the highest of the three values is taken
		if(value1 < value2)
			value1 = value2;
		
		if(value1 < value3)
			value1 = value3;
		
		double riskCover = fAmount+(value1+((double)sumAssured*bonus/1000.0*year))+bimData.getSumTR();
		
		return ((int)CustomMath.round(riskCover, 0));

	}
	
	/**
	 * Used for plan 133: the same final bonus, accrued bonus and TR sum, but the base is always
	 * three times the sum assured, e.g. 300000 for 100000.
	 */
	private int getRiskCoverNormal1(int year, int index) {
		
		double fAmount = 0;
		
		if(year == term)
			fAmount = ((double)sumAssured/1000)*fab;
		else{
			if(year >= 15){
				adapter = RateDatabase.getInstance(context, dbPath);
				fAmount = (sumAssured/1000.0) * adapter.getFinalBonus(String.valueOf(bimData.getPlan()), String.valueOf(year), FABColumn);
			}
			
		}
		
		
		
		double riskCover = fAmount+((sumAssured*3)+((double)sumAssured*bonus/1000.0*year))+bimData.getSumTR();
		
		return ((int)CustomMath.round(riskCover, 0));

	}
	
	/**
	 * Zero up to encashmentYear, so with 2 the first value comes in year 3. Otherwise a rate by
	 * year and term applies to basic premiums paid less payouts received, plus accrued bonus times
	 * a bonus factor. E.g. year 6, premium 5000, 15000 received, rate 30: (30000 − 15000) × 30 /
	 * 100 = 4500 before the bonus part.
	 */
	private double getSurrenderValue(int year) {
		
		double sv = 0;
		if(year > encashmentYear){
			
			RateDatabase.getInstance(context, dbPath);
			
			double rate = RateDatabase.getRateByTermAndPpt(year, term, "SV821");
			int premium = bimData.getBasicPremium();
			// Years paid is capped at the paying term; this local shadows the ppt field.
			int ppt = year <= bimData.getPpt() ? year : bimData.getPpt();
			
			sv = (int)Math.round((premium*ppt - amountReceived)*rate/100);
			
			sv = sv + (int)(RateDatabase.getBonusFactor(String.valueOf(year), String.valueOf(term), "bsf821")*(sumAssured*bonus/1000*year)) ;
		}
		
		return sv;
	}

	/**
	 * Must run before the helpers, which read the fields set here. Cover and premium methods get
	 * index + 1 as the policy year, while the payout and loan methods get the zero-based index.
	 */
	@Override
	public void calculatePlan() {
		age = bimData.getAge();
		plan = bimData.getPlan();
		bonus = bimData.getBonus();
		ppt = bimData.getPpt();
		rcaPPT = ppt;
		term = bimData.getTerm();
		stallmentYears = bimData.getSettelmentYears();
		MainActivity.postPlanUpdate(String.valueOf(plan), "0", 1 + "/" + (term + stallmentYears));
		encashmentYear = 2;
		modeFactor = bimData.getModeFactor();
		fpYear = bimData.getYear(bimData.getDate());
		
		
		fab = bimData.getFab();
		sumAssured = bimData.getSumAssured();
		
		// Set before the loop, since the final-bonus lookups read this column.
		FABColumn = getFABCount();
		
		boolean isSingle = bimData.getMode().equalsIgnoreCase("Single") ? true : false;
		
		if(bimData.getAdvPreYr()>0 && isSingle == false){
			adapter = RateDatabase.getInstance(context, dbPath);
			advModeFactor = adapter.getModeFactor(bimData.getMode(), String.valueOf(bimData.getAdvPreCount()));
			advTFactor = adapter.getTrModeFactor(bimData.getMode(), String.valueOf(12));
			
			if(bimData.isAdvPreContinuation()){
				yearList = getPremiumYears(bimData.getAdvPreYr(), bimData.getAdvPreCount(), bimData.getPpt(), fpYear);
			}
		}
		
		
		MainActivity.postPlanUpdate(String.valueOf(plan), "10", 1 + "/" + (term + encashmentYear));
		
		// Progress runs from 10 to 100: a term of 20 with 1 settlement year gives 90/21 ≈ 4.29 per
		// year, so 14.29 after the first year and 100 after the 21st.
		incrementTerm = ((double) (100-10) )/(term + stallmentYears);
		progress = 0;
		for (int index = 0; (index < (term+stallmentYears)) && !isStopped; index++) {
			
			previewModel = new PreviewModel();
			// A row already stored for this calendar year gets this plan's values added; otherwise
			// a new row is created, stored and filled.
			if(linkedMap.get(fpYear+index) != null){
				
				previewModel = (PreviewModel) linkedMap.get(fpYear+index);
				
				if(plan == 133){
					riskCoverNormal = getRiskCoverNormal1(index + 1, plan);
				}else{
					riskCoverNormal = getRiskCoverNormal(index + 1, plan);
				}
				
				int premium = getPremium(fpYear+index, index + 1);				
				int normalAnnualPremium = getNormalAnnualPremium(index + 1);
				
				previewModel.setRiskCoverNormal(previewModel.getRiskCoverNormal()
						+ riskCoverNormal);
				previewModel.setRiskCoverAccidential(previewModel.getRiskCoverAccidential()
						+ getRiskCoverAccidential(
								riskCoverNormal, index + 1));
				
				previewModel.setNormalAnnualPremium(normalAnnualPremium + previewModel.getNormalAnnualPremium());	
				previewModel.setPremium(premium + previewModel.getPremium());
				// getAmountRecieved runs before getLoanValue because it updates amountReceived,
				// which the surrender value subtracts.
				previewModel.setAmountRecieved(previewModel.getAmountRecieved() + getAmountRecieved(index));
				previewModel.setLoanValue(previewModel.getLoanValue() + getLoanValue(index));
				previewModel.setSurrenderValue((int)CustomMath.round(previewModel.getSurrenderValue() + surrenderValue, 0));
			}else{
				
			
			
			previewModel = new PreviewModel();
			previewModel.setAge(age+index);
			previewModel.setYear(fpYear+index);
			
			linkedMap.put(fpYear+index, previewModel);
			
			if(plan == 133){
				riskCoverNormal = getRiskCoverNormal1(index + 1, plan);
			}else{
				riskCoverNormal = getRiskCoverNormal(index + 1, plan);
			}
			int premium = getPremium(fpYear+index, index + 1);
			int normalAnnualPremium = getNormalAnnualPremium(index + 1);
			
			previewModel.setRiskCoverNormal(riskCoverNormal);
			previewModel.setRiskCoverAccidential(
					getRiskCoverAccidential(previewModel.getRiskCoverNormal(), index + 1));
			
			previewModel.setNormalAnnualPremium(normalAnnualPremium);
			previewModel.setPremium(premium);
			previewModel.setAmountRecieved(getAmountRecieved(index));
			previewModel.setLoanValue(getLoanValue(index));
			previewModel.setSurrenderValue((int)CustomMath.round(surrenderValue, 0));
			
			}
			progress = (incrementTerm * (index+1)) + 10;
			
			// The runnable reads the progress field when the UI handler runs it, not when it is
			// posted.
			MainActivity.uiHandler.post(new Runnable() {

				@Override
				public void run() {
					
					MainActivity.termProgressBar.setProgress((int) progress);
					
				}
			});
			// Overall progress adds this plan's share, incrementPlan scaled by the percent done,
			// to MainActivity.pendingCount.
			mainProgress = MainActivity.pendingCount
					+ (((double) IdeaMixCalculator.incrementPlan * (double) progress) / 100);
			MainActivity.planProgressBar.setProgress((int) mainProgress);

			MainActivity.postPlanUpdate(String.valueOf(plan), String.valueOf((int) progress), String.valueOf((index+1)) + "/" + String.valueOf(term));
			MainActivity.postPlanProgress(String.valueOf((int) mainProgress),
					String.valueOf(IdeaMixCalculator.calculatedPlans) + "/" + BIMData.getTotalPlans());
			
	
		}
		
		// previewModel stays null only when no loop iteration has ever run on this instance;
		// otherwise the totals below go onto the last row written.
		if (previewModel == null) return;
		// Integer arithmetic: sum assured 100000 and fab 50 give 5000; bonus 45 over a 20-year
		// term gives 90000.
		previewModel.setTotalFab(previewModel.getTotalFab()+((sumAssured/1000)*fab));
		previewModel.setTotalBonus(previewModel.getTotalBonus()+((sumAssured/1000)*bonus*term));
		previewModel.setTotalSumAssured(previewModel.getTotalSumAssured()+bimData.getSumAssured());
		// Adds the sum of the five-yearly payouts.
		previewModel.setTotalMaturity(previewModel.getTotalMaturity() + amountReceived);
	}

	@Override
	public List getColumnNames() {
		
		return null;
	}

	@Override
	public void stopCalculating() {
		
		// The loop checks this flag before each year, so the calculation stops after the year in
		// progress.
		isStopped = true;
		
	}

}
