/*
 * Builds a policy's year-by-year benefit illustration and merges it into the shared linkedMap,
 * keyed by calendar year, so rows already placed there by other plans are added to rather than
 * replaced. calculatePlan copies inputs from bimData into fields, then walks rows 0 to trTerm,
 * filling cover, premium, loan, surrender and payout values. Helpers share state through fields:
 * getLoanValue rewrites surrenderValue, and getAmountRecieved sets amountReceived and grows
 * totalAmountReceived, which later feeds the maturity total. Progress is posted after each row,
 * and stopCalculating ends the loop early.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;

public class IMC_841 implements IMC{

	private double surrenderValue;
	double progress;
	private Context context;
	private String FABColumn, dbPath;
	
	private PreviewModel previewModel;
	private List columnNames;
	private RateDatabase adapter;
	private int age, plan, bonus, term, ppt, sumAssured, fab, modeFactor = 1,fpYear,riskCoverNormal,riskCover;
	private float tax;
	private boolean isStopped;
	private int rcaPPT,encashmentYear,totalAmountReceived, amountReceived;
	double mainProgress;
	private double incrementTerm;
	private ArrayList yearList;
	private Map linkedMap;
	private BIMData bimData;
	private double advModeFactor = 1.00; 
	private double advTFactor = 1.00;
	private int trTerm;
	
	private double newSumAssured = 0.0;
	private double newSumAssured1 = 0.0; 
	private int nap=0;
	
	public IMC_841(Context context, String dbPath, BIMData bimData, Map linkedMap){
		this.context = context;
		this.dbPath = dbPath;
		this.bimData = bimData;
		this.linkedMap = linkedMap;
	}
	
	/**
	 * Takes the zero-based row index. The term year pays 55 percent of sumAssured when term is 16,
	 * else 40, plus loyalty per thousand; e.g. 100000, term 16, loyalty 50 gives 55000 + 5000 =
	 * 60000. Only the periodic payouts go into totalAmountReceived.
	 */
	private int getAmountRecieved(int i){
				int recieved = 0;
				
				if(i <= bimData.getTerm()){
					if(bimData.getTerm() == i) {
						float loyality = ((bimData.getTerm() == 16) ? 55 : 40) ;
						recieved = (int) (( sumAssured * loyality ) / 100 + (sumAssured * bimData.getLoyality()) / 1000.0);
					}else 
						// every fourth year before maturity pays out a part of the sum assured
						if(i % 4 == 0 && i > 3 && i < bimData.getTerm()){
						// Terms under 24 pay 15 percent and longer ones 12; e.g. 100000 with term
						// 20 pays 15000 at indexes 4, 8, 12 and 16.
						if(bimData.getTerm() < 24){
							amountReceived = (int) Math.round((sumAssured * 0.15));
							recieved = amountReceived;
						}else{
							amountReceived = (int) Math.round((sumAssured * 0.12));
							recieved = amountReceived;
						}
						totalAmountReceived = totalAmountReceived + recieved;
				}					
			}
				return recieved;		
	}

	/**
	 * Bands sumAssured into a rate column: up to 25000 is FAB1, up to 50000 FAB2, up to 199999
	 * FAB3, 200000 and above FAB4; e.g. 50001 falls in FAB3.
	 */
	private String getFABCount() {
		if(sumAssured <= 25000){
			FABColumn = "FAB1";
		}
		else if(sumAssured >= 25001 && sumAssured <= 50000){
			FABColumn = "FAB2";
		}
		else if(sumAssured >= 50001 && sumAssured <= 199999){
			FABColumn = "FAB3";
		}
		else if(sumAssured >= 200000){
			FABColumn = "FAB4";
		}
		return FABColumn;
	}
	
	/**
	 * Ninety percent of the surrender value, rounded; e.g. 20000 gives 18000. The call also
	 * overwrites the surrenderValue field.
	 */
	private int getLoanValue(int j) {
		surrenderValue = getSurrenderValue(j);
		return (int) CustomMath.round((surrenderValue * 90) / 100, 0);
	}

	/**
	 * Zero past ppt. Within ppt the DAB premium is dropped once age+i passes the DAB age limit, or
	 * 70 when no limit is set; the result is scaled by modeFactor and also kept in nap.
	 */
	private int getNormalAnnualPremium(int i){
		                    nap = 0;
							if(i<=ppt){
									nap=  bimData.getTotalPremium();
									if(bimData.getDabAgeMax()>0) {
										if((age+i) > bimData.getDabAgeMax())
											nap = bimData.getTotalPremium() - bimData.getDabPremium();
									} else if ((age+i) > 70)
										nap = bimData.getTotalPremium() - bimData.getDabPremium();
							}
		
						return nap*modeFactor;
						}

	
	/**
	 * Only one rider premium is removed per year: DAB past its age limit when that limit is set,
	 * otherwise TR past its limit when set, otherwise DAB after 70. Tax uses rate index 0 in year
	 * 1 and index 1 later; e.g. 10000 at 0.045 becomes 10450.
	 */
	private int getPremium( int i, int j){
		
		int premium = 0;
		if(j<=term){
			if(j<=ppt){
				premium = bimData.getBasicPremium() + bimData.getDabPremium() + bimData.getTrPremium();
				if(bimData.getDabAgeMax()>0) {
					if((age+j) > bimData.getDabAgeMax())
						premium = premium - bimData.getDabPremium();
				} else if(bimData.getTrAgeMax() > 0) {
					if((age+j) > bimData.getTrAgeMax())
						premium = premium - bimData.getTrPremium();
				} else if ((age+j) > 70)
					premium = premium - bimData.getDabPremium();
							
				 // applying service tax after calculating premium
				       if (j < 2)
						premium = (int) Math.round(premium
								+ (premium * bimData.getServiceTax()[0]));
					else
						premium = (int) Math.round(premium
								+ (premium * bimData.getServiceTax()[1]));
					}
						premium = premium * modeFactor;
				}
		
		return premium;
		}
	
	/**
	 * Years up to advPreYr are listed one by one, then the counter jumps so entries sit
	 * advPreCount apart; e.g. fpYear Y, advPreYr Y+2, count 3 gives Y, Y+1, Y+2, Y+5, Y+8.
	 */
	private ArrayList getPremiumYears(int advPreYr, int advPreCount, int ppt, int fpYear) {
		ArrayList yearList = new ArrayList();
		
		for(int year = fpYear; year <= (fpYear+ppt) ; year++){
			if(year < advPreYr){
				yearList.add(year);
			}else if(year == advPreYr){
				yearList.add(year);
			}else if(year > advPreYr){
				year = year + advPreCount - 1;
				yearList.add(year);
			}
		}
				
				return yearList;
		}

	/**
	 * Adds the DAB sum to the normal cover passed as i through the term, and only while age+j
	 * stays within the DAB age limit when one is set; e.g. 100000 plus 100000 gives 200000.
	 */
	private int getRiskCoverAccidential(int i, int j) {
		int accidentCover = i;
		
		if(bimData.getDabAgeMax()>0) {
			if((age + j) <= bimData.getDabAgeMax()){
				if(j<=term){
					accidentCover = accidentCover + bimData.getSumDAB();
			  }
			}
		} else { 
			if(j<=term){
				accidentCover = accidentCover + bimData.getSumDAB();
		  	}
		}
				
		return accidentCover;
	}

	/**
	 * Years 1 to 5 give sumAssured plus the TR sum. Years 6 to term take the larger of sumAssured
	 * and a floor of at least ten times the basic premium, plus loyalty per thousand and the TR
	 * sum; e.g. premium 5000 gives floor 50000, so 100000 with loyalty 50 yields 105000 plus TR.
	 * Later rows show half of sumAssured. The local newSumAssured hides the field.
	 */
	private int getRiskCoverNormal(int i, int plan) {
		int coverNormal = 0;		
		if(i < 6){
			coverNormal = sumAssured + bimData.getSumTR();
		}else{
			if( i < (term + 1) && i > 5){
				double higherSumAssured = bimData.getBasicPremium() * 10.0;
				double newSumAssured = 1.05 * ((bimData.getBasicPremium() * i) >= ppt ? ppt : i);
				newSumAssured = (newSumAssured > higherSumAssured) ? newSumAssured : higherSumAssured;
				coverNormal = (int) (((sumAssured > newSumAssured) ? sumAssured : newSumAssured) + (sumAssured * (bimData.getLoyality() / 1000.0)) + bimData.getSumTR());	
			}else
				if(i > term){
							coverNormal = sumAssured/2 ;
				}
		}
		return coverNormal;
	}

	/**
	 * Applies the table rate as a percentage to basic premium times years paid, capped at ppt,
	 * then subtracts amountReceived; e.g. rate 30, premium 5000, year 4 gives 6000. Zero after
	 * term.
	 */
	private double getSurrenderValue(int i) {
		surrenderValue = 0;
		
		if(i<=term){
			RateDatabase.getInstance(context, dbPath);
			double rate = RateDatabase.getRateByTermAndPpt(i, term, "SV814");			
			surrenderValue = i <= bimData.getPpt() ? i : bimData.getPpt();
			surrenderValue = bimData.getBasicPremium() * surrenderValue;
			surrenderValue = (int) Math.round((rate * surrenderValue) / 100);
			surrenderValue = surrenderValue - amountReceived ;
		}
		return surrenderValue;
	}
	
	@Override
	public void calculatePlan() {
		age = bimData.getAge();
		plan = bimData.getPlan();
		bonus = bimData.getBonus();
		ppt = bimData.getPpt();
		rcaPPT = ppt;
		encashmentYear = 0;
		totalAmountReceived =0;
		modeFactor = bimData.getModeFactor();
		fpYear = bimData.getYear(bimData.getDate());
		term = bimData.getTerm();
		// Rows run half a term past maturity; e.g. term 16 gives trTerm 24 and 25 rows.
		trTerm = term + term / 2;
		MainActivity.postPlanUpdate(String.valueOf(plan),"0", "1/" + (trTerm+1));
		fab = bimData.getFab();
		sumAssured = bimData.getSumAssured();
		tax = BIMData.getTax() / 100.0f;
		FABColumn = getFABCount();
		boolean isSingle = bimData.getMode().equalsIgnoreCase("Single")?true:false;
		
		if(bimData.getAdvPreYr() > 0 && !isSingle){
			adapter = RateDatabase.getInstance(context, dbPath);
			advModeFactor = adapter.getModeFactor(bimData.getMode(), String.valueOf(bimData.getAdvPreCount()));
			advTFactor = adapter.getTrModeFactor(bimData.getMode(), String.valueOf(12));
			if(bimData.isAdvPreContinuation()){
				yearList = getPremiumYears(bimData.getAdvPreYr(), bimData.getAdvPreCount(), bimData.getPpt(), fpYear);
			}
		}
		
		MainActivity.postPlanUpdate(String.valueOf(plan),"10", "1/" + (trTerm+1));
		// Setup uses the first 10 points and rows share the other 90; e.g. 25 rows add 3.6 each,
		// ending at 100.
		incrementTerm = 90.0 / (trTerm+1);
		progress = 0;
		
		for(int i = 0 ; i < (trTerm + 1) && !isStopped ; i++){
			// Reset per row, so this row's surrender and loan values subtract 0; getAmountRecieved
			// sets it afterwards for payout years.
			amountReceived = 0;
			previewModel = new PreviewModel();
			// A row already present for this calendar year has every value added to what it holds.
			if(linkedMap.get(fpYear + i) != null){
				previewModel = (PreviewModel)linkedMap.get(fpYear + i);

				riskCoverNormal = getRiskCoverNormal(i+1,plan);
				int premium = getPremium(fpYear+i,i+1);
			    nap=getNormalAnnualPremium(i+1);
				previewModel.setRiskCoverNormal(previewModel.getRiskCoverNormal() + riskCoverNormal);
				previewModel.setRiskCoverAccidential(previewModel.getRiskCoverAccidential() + getRiskCoverAccidential(riskCoverNormal, i+1));
				previewModel.setNormalAnnualPremium(previewModel.getNormalAnnualPremium() + nap);
				previewModel.setPremium(premium + previewModel.getPremium());
			    
				previewModel.setLoanValue(previewModel.getLoanValue() + getLoanValue(i+1));
				surrenderValue =getSurrenderValue(i+1);
				previewModel.setAmountRecieved(previewModel.getAmountRecieved() + getAmountRecieved(i));
				previewModel.setSurrenderValue((int) CustomMath.round(previewModel.getSurrenderValue() + surrenderValue, 0));
				
			}else
				{
				// The row is put into the map first and filled in place.
				previewModel = new PreviewModel();
				previewModel.setAge(age + i);
				previewModel.setYear(fpYear + i);
				linkedMap.put(fpYear+i, previewModel);
				riskCoverNormal = getRiskCoverNormal(i+1,plan);
				int premium = getPremium(fpYear+i, i+1);
				nap=getNormalAnnualPremium(i+1);
	        	previewModel.setRiskCoverNormal(riskCoverNormal);
	        	previewModel.setRiskCoverAccidential(getRiskCoverAccidential(previewModel.getRiskCoverNormal(), i+1));
	        	previewModel.setNormalAnnualPremium(nap);
				previewModel.setPremium(premium);
				previewModel.setLoanValue(getLoanValue(i+1));
				surrenderValue = getSurrenderValue(i+1);
				previewModel.setSurrenderValue((int) CustomMath.round(surrenderValue, 0));
				previewModel.setAmountRecieved(getAmountRecieved(i));
				}
			
			progress = 10+((incrementTerm) * (i+1));
			mainProgress = MainActivity.pendingCount + (((double)IdeaMixCalculator.incrementPlan * progress )/ 100);
			// The Runnable reads the progress fields when it runs on the UI thread, so it shows
			// whatever they hold then.
			MainActivity.uiHandler.post(new Runnable() {

				@Override
				public void run() {
					MainActivity.termProgressBar.setProgress((int) progress);
					MainActivity.planProgressBar.setProgress((int)mainProgress);
	            }
			});
			MainActivity.postPlanUpdate(String.valueOf(plan), String.valueOf((int) progress), (i+1)+"/"+(trTerm+1));
			MainActivity.postPlanProgress(String.valueOf((int)mainProgress), IdeaMixCalculator.calculatedPlans +"/" + BIMData.getTotalPlans() );
		}
		// If stopped, totals land on the last row the loop touched; previewModel is null only when
		// no row was ever processed.
		if(!isStopped){
			if(linkedMap.get(fpYear+term)==null){
				previewModel = new PreviewModel();
				linkedMap.put(fpYear+term, previewModel);
			}else{
				previewModel = (PreviewModel)linkedMap.get(fpYear+term);
			}
		}
		
		if (previewModel == null) return;
		// Per-thousand amounts use integer division, so 125500 counts as 125; e.g. 100000, bonus
		// 45, term 16 adds 72000 to total bonus.
		previewModel.setTotalFab(previewModel.getTotalFab()+ ((sumAssured / 1000) * fab));
		previewModel.setTotalBonus(previewModel.getTotalBonus() + ((sumAssured / 1000) * bonus * term));
		previewModel.setTotalSumAssured(previewModel.getTotalSumAssured() + bimData.getSumAssured());
		previewModel.setTotalMaturity(previewModel.getTotalMaturity() + totalAmountReceived); // Lumpsum Benefit(Maturity Benefit)
		previewModel.setTotalLoyality(previewModel.getTotalLoyality() + (long)((sumAssured / 1000) * bimData.getLoyality())); // Loyality

	}

	@Override
	public List getColumnNames() {
		return null;
	}

	/**
	 * The flag is checked before each row and never cleared, so later calculatePlan calls on this
	 * instance process no rows.
	 */
	@Override
	public void stopCalculating() {
		this.isStopped  = true;
	}

}
