/*
 * Builds a year-by-year illustration for a plan whose cover is the sum assured through the term,
 * merging each row into the shared linkedMap by calendar year. calculatePlan loads inputs from
 * bimData, fetches advance-premium factors and, with continuation, the premium year list, then
 * fills rows 0 to term with cover, premium, loan and surrender values, which come out as 0. The
 * maturity row at fpYear+term then receives the amount received. getPremium relies on yearList,
 * adapter and the advance factors, so calculatePlan must set them before any premium is computed.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;

public class IMC_B implements IMC{

	private int age, plan, bonus, term, ppt, sumAssured, fab, modeFactor = 1,fpYear,riskCoverNormal; 
	private double advModeFactor = 1.00; 
	private double advTFactor = 1.00; 
	private float tax;
	private double surrenderValue;
	double progress;
	private PreviewModel previewModel;
    private int rcaPPT,encashmentYear;
	private List columnNames;
	private boolean isStopped;
    double mainProgress;
	private double incrementTerm;
	private Context context;
	private String FABColumn, dbPath;
	private RateDatabase adapter;
	private ArrayList yearList;
	private Map linkedMap;
	private BIMData bimData;
	
	public IMC_B(Context context, String dbPath, BIMData bimData, Map linkedMap){
		this.context = context;
		this.dbPath = dbPath;
		this.bimData = bimData;
		this.linkedMap = linkedMap;
	}
	
	/**
	 * Pays the cover of policy year i, the last year of the term, less the TR sum.
	 */
	private int getAmountRecieved(int i){
		if(bimData.getTerm() == i)
			return 	getRiskCoverNormal(i, plan) - bimData.getSumTR();
		else
			return 0;
	}
	/**
	 * Same bands as the rate column: up to 25000 FAB1, up to 50000 FAB2, up to 199999 FAB3,
	 * otherwise FAB4.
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
	 * Since the surrender value is 0 the loan value is 0; the call also sets the surrenderValue
	 * field the loop copies into rows.
	 */
	private int getLoanValue(int i) {
		surrenderValue = getSurrenderValue(i);
		return (int) CustomMath.round((surrenderValue * 90) / 100, 0);
	}

	/**
	 * Zero past ppt; within it the DAB premium is dropped once age+i passes the DAB age limit, or
	 * 70 without one, then scaled by modeFactor.
	 */
	private int getNormalAnnualPremium(int i){
		int nap=0;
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
	 * i is the calendar year and j the policy year; yearList and advPreYr hold calendar years, so
	 * comparisons use i.
	 */
	private int getPremium( int i, int j){
		
		int premium = 0;
		if(j<=ppt){
			premium = bimData.getTotalPremium();
			if(bimData.getDabAgeMax()>0) {
				if((age+j) > bimData.getDabAgeMax())
					premium = bimData.getTotalPremium() - bimData.getDabPremium();
			} else if ((age+j) > 70)
				premium = bimData.getTotalPremium() - bimData.getDabPremium();
			
			// Advance payment is skipped for single-premium mode.
			if(bimData.getAdvPreYr()>0 && !bimData.getMode().equalsIgnoreCase("Single")){
				int advPreYr = bimData.getAdvPreYr();
				int advPreCount = bimData.getAdvPreCount();
				if(bimData.isAdvPreContinuation()){
					// With continuation, calendar years missing from yearList pay 0.
					if(yearList.contains(i)){
						if(i < advPreYr){
							premium =  bimData.getTotalPremium();
						}else if(i == advPreYr){
							// The advance year pays its own premium plus the advance: premium +
							// premium × advModeFactor × advTFactor; e.g. 10000 with factors 2.9
							// and 1.0 gives 39000.
							premium = (int) CustomMath.round((premium + (premium * advModeFactor) * advTFactor),0);
						}else if(i > advPreYr){
							// Near the end of the paying term the count shrinks to the years left
							// before fpYear+ppt-1; e.g. that limit Y+10, i = Y+8, count 3 gives 2,
							// and the factor fetched for it stays in advModeFactor for later
							// years.
							int tempAdvPreCount = (i + advPreCount) < ((fpYear + ppt) - 1) ? advPreCount : ((fpYear + ppt) - 1) - i;
							if(tempAdvPreCount < advPreCount)
								advModeFactor = adapter.getModeFactor(bimData.getMode(), String.valueOf(tempAdvPreCount));
							premium = (int) CustomMath.round(( (premium * advModeFactor) * advTFactor),0);
						}else{
							premium = 0;
						}
					
					}else{
						premium = 0;
					}
				} else{
					// Without continuation, years after the advance year up to
					// advPreYr+advPreCount pay 0.
					if(i < advPreYr){
						premium =  bimData.getTotalPremium();
					}else if(i == advPreYr){
						int tempAdvPreCount = (i + advPreCount) < ((fpYear + ppt) - 1) ? advPreCount : ((fpYear + ppt) - 1) - i;
						if(tempAdvPreCount < advPreCount)
							advModeFactor = adapter.getModeFactor(bimData.getMode(), String.valueOf(tempAdvPreCount));
						premium = (int) CustomMath.round((premium + (premium * advModeFactor) * advTFactor),0);
					}else if(i > advPreYr && i <= advPreYr + advPreCount){
						premium = 0;
					}else if(i > advPreYr && i <= advPreYr + advPreCount){
						premium = 0;
					}
		
				}
			}
			
			premium = premium * modeFactor;
		}
		return premium;
		}
	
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
	 * The DAB sum is added only through rcaPPT, the premium term, not the full policy term, and
	 * within the DAB age limit when one is set.
	 */
	private int getRiskCoverAccidential(int i, int j) {
		int accidentCover = i;
		
			
		if(bimData.getDabAgeMax()>0) {
			if((age + j) <= bimData.getDabAgeMax()){
				if(j<=rcaPPT){
					accidentCover = accidentCover + bimData.getSumDAB();
			  }
			}
		} else { 
			if(j<=rcaPPT){
				accidentCover = accidentCover + bimData.getSumDAB();
		  	}
		}
				
		return accidentCover;
	}

	/**
	 * Cover applies through year term. The maturity row and later show 0.
	 */
	private int getRiskCoverNormal(int i, int plan) {
		int coverNormal = 0;
		if(i <= term){
			coverNormal = sumAssured;
		}
		return coverNormal;
	}
	
	// this plan has no surrender value
	private double getSurrenderValue(int i) {
		return 0.0;
	}
	
	@Override
	public void calculatePlan() {
		age = bimData.getAge();
		plan = bimData.getPlan();
		bonus = bimData.getBonus();
		ppt = bimData.getPpt();
		rcaPPT = ppt;
		encashmentYear = 3;
		modeFactor = bimData.getModeFactor();
		fpYear = bimData.getYear(bimData.getDate());
		term = bimData.getTerm();
		MainActivity.postPlanUpdate(String.valueOf(plan),"0", "1/" + term);
		fab = bimData.getFab();
		sumAssured = bimData.getSumAssured();
		tax = BIMData.getTax() / 100.0f;
		FABColumn = getFABCount();
		boolean isSingle = bimData.getMode().equalsIgnoreCase("Single")?true:false;
	
			if(bimData.getAdvPreYr()>0 && !isSingle){
			adapter = RateDatabase.getInstance(context, dbPath);
			advModeFactor = adapter.getModeFactor(bimData.getMode(), String.valueOf(bimData.getAdvPreCount()));
			advTFactor = adapter.getTrModeFactor(bimData.getMode(), String.valueOf(12));
			if(bimData.isAdvPreContinuation()){
				 yearList = getPremiumYears(bimData.getAdvPreYr(), bimData.getAdvPreCount(), bimData.getPpt(), fpYear);
			}
		}
				
		MainActivity.postPlanUpdate(String.valueOf(plan),"10", "1/" + term);
		incrementTerm = 90.0 / term;
		progress = 0;
		
		// Rows cover term+1 policy years while progress adds 90/term per row; e.g. term 15 adds 6
		// per row.
		for(int i = 0 ; i < (term + 1) && !isStopped ; i++){
				previewModel = new PreviewModel();
			if(linkedMap.get(fpYear + i) != null){
				previewModel = (PreviewModel)linkedMap.get(fpYear + i);
				
				riskCoverNormal = getRiskCoverNormal(i+1,plan);
				int premium = getPremium(fpYear+i,i+1);
				int nap=getNormalAnnualPremium(i+1);
				previewModel.setRiskCoverNormal(previewModel.getRiskCoverNormal() + riskCoverNormal);	
				previewModel.setRiskCoverAccidential(previewModel.getRiskCoverAccidential() + getRiskCoverAccidential(riskCoverNormal, i+1));
				previewModel.setNormalAnnualPremium(previewModel.getNormalAnnualPremium() + nap);
				previewModel.setPremium(premium + previewModel.getPremium());
                // The loan value is taken with the zero-based index, unlike the other helpers.
                previewModel.setLoanValue(previewModel.getLoanValue() + getLoanValue(i));
                previewModel.setSurrenderValue((int) CustomMath.round(previewModel.getSurrenderValue() + surrenderValue, 0));
			}else
				{
				previewModel = new PreviewModel();
				previewModel.setAge(age + i);
				previewModel.setYear(fpYear + i);
				linkedMap.put(fpYear+i, previewModel);
				riskCoverNormal = getRiskCoverNormal(i+1,plan);
				int premium = getPremium(fpYear+i, i+1);
				int nap=getNormalAnnualPremium(i+1);
	        	previewModel.setRiskCoverNormal(riskCoverNormal);
	        	previewModel.setRiskCoverAccidential(getRiskCoverAccidential(previewModel.getRiskCoverNormal(), i+1));
	        	previewModel.setNormalAnnualPremium(nap);
				previewModel.setPremium(premium);
				previewModel.setLoanValue(getLoanValue(i));
				previewModel.setSurrenderValue((int) CustomMath.round(surrenderValue, 0));
				}
			progress = 10+((incrementTerm) * (i+1));
			// Final copies fix this row's values for the Runnable, which runs later on the UI
			// thread.
			final int termProgress = (int) progress;
			mainProgress = MainActivity.pendingCount + (((double)IdeaMixCalculator.incrementPlan * progress )/ 100);
			final int planProgress = (int) mainProgress;

			MainActivity.uiHandler.post(new Runnable() {

				@Override
				public void run() {
					MainActivity.termProgressBar.setProgress(termProgress);
					MainActivity.planProgressBar.setProgress(planProgress);
	            }
			});
			
			MainActivity.postPlanUpdate(String.valueOf(plan), String.valueOf((int) progress), (i+1)+"/"+term);
			MainActivity.postPlanProgress(String.valueOf((int)mainProgress), IdeaMixCalculator.calculatedPlans +"/" + BIMData.getTotalPlans() );
		}
		// The amount received is posted only to the maturity row, added to any amount already
		// there, and skipped when stopped.
		if(!isStopped){
			if(linkedMap.get(fpYear+term)==null)
			{
				previewModel = new PreviewModel();
				linkedMap.put(fpYear+term, previewModel);
					previewModel.setAmountRecieved(getAmountRecieved(term));
			} else {
				previewModel = (PreviewModel)linkedMap.get(fpYear+term);
					previewModel.setAmountRecieved(previewModel.getAmountRecieved() + getAmountRecieved(term));
			}
		}
		
		
	
	}

	@Override
	public List getColumnNames() {
		return null;
	}

	@Override
	public void stopCalculating() {
		this.isStopped  = true;
	}

}
