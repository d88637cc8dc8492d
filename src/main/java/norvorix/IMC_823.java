/*
 * Builds a year-by-year illustration for one policy into a caller-supplied map of PreviewModel
 * rows keyed by calendar year, adding to rows that already exist. Cover is the sum assured through
 * the term, and accidental cover equals it. Payouts, loan and surrender values are zero. Premiums
 * start from the total premium, are reduced by rider age limits and are reshaped for advance
 * payment using factors, the adapter and a year list prepared in calculatePlan, which must
 * therefore run first. After the loop the plan's fab and bonus totals are added to a single row.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;

public class IMC_823 implements IMC {

	
	private Context context;
	private BIMData bimData;
	
	private int age;	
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
	private int riskCover;
	private int riskCoverNormal;
	
	private float tax;
	private RateDatabase adapter;
	private double surrenderValue;
	private ArrayList yearList;
	private double advModeFactor = 1;
	private double advTFactor = 1;
	
	double progress;
	private double ammountReceived;
	private PreviewModel previewModel;
	private Map linkedMap;
	private double incrementTerm;
	double mainProgress;
	/**
	 * Payment mode copied in calculatePlan; getPremium compares it with Single, so it must be set
	 * first.
	 */
	private String mode;
	private boolean isStopped;
	private String dbPath;

	public IMC_823(Context context, String dbPath, BIMData bimData,
			Map linkedMap) {
		
		this.context = context;
		this.dbPath = dbPath;
		this.bimData = bimData;
		this.linkedMap = linkedMap;
	}
	
	private int getAmountRecieved(int year){
		return 0;
		
	}
	
	/**
	 * Bands: up to 25000 FAB1, 25001 to 50000 FAB2, 50001 to 199999 FAB3, from 200000 FAB4; each
	 * int maps to one column.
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

	
	
	private int getLoanValue(int year){
		return 0;
	}
	
	/**
	 * Total premium times modeFactor for every year within the term, with no age reductions; the
	 * extra row after the term gets 0.
	 */
	private int getNormalAnnualPremium(int year){
		
		int premium = bimData.getTotalPremium();
		
		if(year > term)
			premium = 0;
		
		return premium*modeFactor;
	}
	
	/**
	 * Starts from the total premium and drops one rider once age plus policy year passes its
	 * limit: DAB when a DAB limit is set, otherwise TR when a TR limit is set, otherwise DAB after
	 * 70. E.g. age 45, DAB limit 70 and year 26 give 71, so the DAB premium is taken off.
	 */
	private int getPremium(int calendarYear, int year){
		
		int premium = 0;
		if(year <= term){
			premium = bimData.getTotalPremium();
			
			if(bimData.getDabAgeMax()>0){
				if(age+year > bimData.getDabAgeMax())
					premium = bimData.getTotalPremium()-bimData.getDabPremium();
			}else{
				if(bimData.getTrAgeMax()>0){
					if((age+year)> bimData.getTrAgeMax()){
						premium = premium-bimData.getTrPremium();
					}
				}else{
					if(age + year > 70)
						premium = bimData.getTotalPremium()-bimData.getDabPremium();
				}
			}
			
			// The same test under which calculatePlan loads the adapter and the advance factors,
			// so they are ready here.
			if(bimData.getAdvPreYr()>0 && !mode.equalsIgnoreCase("Single")){
				int advPreYr = bimData.getAdvPreYr();
				int advPreCount = bimData.getAdvPreCount();
				
				// With continuation, only years in yearList are billed and others pay 0. Before
				// the advance year the full total premium is charged, and the advance year pays
				// its own premium plus the advance portion, scaled by the mode and TR factors.
				if(bimData.isAdvPreContinuation()){
					if(yearList.contains(calendarYear)){
						if(calendarYear < advPreYr){
							premium = bimData.getTotalPremium();
						}else if(calendarYear == advPreYr){
							premium = (int) CustomMath.round((premium)+((premium) * advModeFactor * advTFactor),0);	
						}else if(calendarYear > advPreYr){
							
							// fewer years are paid in advance when the paying term ends sooner
							int Count = (advPreCount+calendarYear) < (fpYear+ppt-1) ? advPreCount : ((fpYear+ppt-1) - calendarYear);
							
							// E.g. first year 2010 and paying term 10 make 2019 the last paying
							// year; in 2017 with count 3, 2020 is not below 2019, so Count is 2
							// and the factor is reloaded for 2. The reloaded factor stays in
							// advModeFactor for later years.
							if(Count < advPreCount){
								advModeFactor = adapter.getModeFactor(bimData.getMode(), String.valueOf(Count));
							}
							premium = (int) CustomMath.round((premium * advModeFactor * advTFactor),0);							
						}else{
							premium = 0;
						}
					}else{
						premium = 0;
					}
				}else{
					// Without continuation, the advance year alone carries the advance amount,
					// years up to advPreYr + advPreCount pay 0, and later years keep the
					// age-adjusted premium.
					if(calendarYear < advPreYr){
						premium = bimData.getTotalPremium();
					}else if(calendarYear == advPreYr){
						
						int Count = (advPreCount+calendarYear) < (fpYear+ppt-1) ? advPreCount : ((fpYear+ppt-1) - calendarYear);
						
						if(Count < advPreCount){
							advModeFactor = adapter.getModeFactor(bimData.getMode(), String.valueOf(Count));
						}
						
						premium = (int) CustomMath.round((premium)+((premium) * advModeFactor * advTFactor),0);	
					}else if(calendarYear <= (advPreYr+advPreCount)){						
						premium = 0;
					}else if(calendarYear <= (advPreYr+advPreCount)){
						premium = 0;
					}
				}
			}
			
		}
		
		return premium*modeFactor;
	}
	
	// calendar years in which a premium falls due; after the advance year the years covered in advance are skipped
	private ArrayList getPremiumYears(int advPreYr, int advPreCount, int ppt, int startYear){
		ArrayList list = new ArrayList();
		
		
		
		// With count 1 the jump adds nothing and every year is kept; with count 2, start 2010 and
		// advance year 2012, the list runs 2010, 2011, 2012, 2014, 2016 and on.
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
	 * Adds no rider sum, so accidental cover equals the normal cover passed in.
	 */
	private int getRiskCoverAccidential(int riskCover, int year){
		
		
		return riskCover;
	}
	
	/**
	 * Flat sum assured for policy years 1 to term and 0 for the extra year after it.
	 */
	private int getRiskCoverNormal(int year, int index) {
		
		int returnValue;
		if(year <= term){
			returnValue = sumAssured;
		}else{
			returnValue = 0;
		}
		
		return returnValue;
		
	}
	
	
	private double getSurrenderValue(int year) {
		
		double sv = 0;
		
		return sv;
	}

	/**
	 * Copies inputs into the fields the helpers read, then walks index 0 to term inclusive, so the
	 * last row, at fpYear + term, has zero cover and premium.
	 */
	@Override
	public void calculatePlan() {
		age = bimData.getAge();
		int plan = bimData.getPlan();
		bonus = bimData.getBonus();
		ppt = bimData.getPpt();
		rcaPPT = ppt;
		encashmentYear = 1;
				
		if(plan==8)
			rcaPPT = 70 - age;
		
		modeFactor = bimData.getModeFactor();
		fpYear = bimData.getYear(bimData.getDate());
		
		term = bimData.getTerm();
		
		MainActivity.postPlanUpdate(String.valueOf(plan), "0", 1 + "/" + term);
		
		mode = bimData.getMode();
		
		fab = bimData.getFab();
		sumAssured = bimData.getSumAssured();
		tax = BIMData.getTax()/100.0f;
		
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
		
		
		MainActivity.postPlanUpdate(String.valueOf(plan), "10", 1 + "/" + term);
		
		// Progress steps 90/term per year from 10; a term of 10 gives 9 per year, so 19 after the
		// first row.
		incrementTerm = ((double) (100-10) )/term;
		progress = 0;
		for (int index = 0; (index < term+1) && !isStopped; index++) {
			
			previewModel = new PreviewModel();
			// An existing row for the calendar year has this plan's values added; otherwise a new
			// row is created, stored and filled.
			if(linkedMap.get(fpYear+index) != null){
				
				previewModel = (PreviewModel) linkedMap.get(fpYear+index);
				
					riskCoverNormal = getRiskCoverNormal(index + 1, plan);
				
				int premium = getPremium(fpYear+index, index + 1);				
				int normalAnnualPremium = getNormalAnnualPremium(index + 1);
				
				previewModel.setRiskCoverNormal(previewModel.getRiskCoverNormal()
						+ riskCoverNormal);
				previewModel.setRiskCoverAccidential(previewModel.getRiskCoverAccidential()
						+ getRiskCoverAccidential(
								riskCoverNormal, index + 1));
				
				previewModel.setNormalAnnualPremium(normalAnnualPremium + previewModel.getNormalAnnualPremium());	
				previewModel.setPremium(premium + previewModel.getPremium());
				previewModel.setLoanValue(previewModel.getLoanValue() + getLoanValue(index));
				previewModel.setSurrenderValue((int)CustomMath.round(previewModel.getSurrenderValue() + surrenderValue, 0));
			}else{
				
			
			
			previewModel = new PreviewModel();
			previewModel.setAge(age+index);
			previewModel.setYear(fpYear+index);
			
			linkedMap.put(fpYear+index, previewModel);

				riskCoverNormal = getRiskCoverNormal(index + 1, plan);
			
			int premium = getPremium(fpYear+index, index + 1);
			int normalAnnualPremium = getNormalAnnualPremium(index + 1);
			
			previewModel.setRiskCoverNormal(riskCoverNormal);
			previewModel.setRiskCoverAccidential(
					getRiskCoverAccidential(previewModel.getRiskCoverNormal(), index + 1));
			
			previewModel.setNormalAnnualPremium(normalAnnualPremium);
			previewModel.setPremium(premium);
			previewModel.setLoanValue(getLoanValue(index));
			previewModel.setSurrenderValue((int)CustomMath.round(surrenderValue, 0));
			
			}
			progress = (incrementTerm * (index+1)) + 10;
			
			// Both bars are set inside the runnable, which reads progress and mainProgress when it
			// runs rather than when it is posted.
			mainProgress = MainActivity.pendingCount
					+ (((double) IdeaMixCalculator.incrementPlan * (double) progress) / 100);
			MainActivity.uiHandler.post(new Runnable() {

				@Override
				public void run() {
					
					MainActivity.termProgressBar.setProgress((int) progress);
					
					MainActivity.planProgressBar.setProgress((int) mainProgress);

				}
			});
			

			MainActivity.postPlanUpdate(String.valueOf(plan), String.valueOf((int) progress), String.valueOf((index+1)) + "/" + String.valueOf(term));
			MainActivity.postPlanProgress(String.valueOf((int) mainProgress),
					String.valueOf(IdeaMixCalculator.calculatedPlans) + "/" + BIMData.getTotalPlans());
			
	
		}
		
		// When isStopped is set, the row at fpYear + term is fetched or created, so its amount
		// received is updated and the totals below land on it.
		if(isStopped){
			
			if(linkedMap.get(fpYear+term) == null){
				previewModel = new PreviewModel();
				linkedMap.put(fpYear+term, previewModel);
				previewModel.setAmountRecieved(getAmountRecieved(term));
			}else{
				previewModel = (PreviewModel) linkedMap.get(fpYear+term);
				previewModel.setAmountRecieved(previewModel.getAmountRecieved()+getAmountRecieved(term));
			}
		}
		
		// Otherwise the totals go onto the row the loop wrote last, at fpYear + term; e.g. sum
		// assured 100000 and fab 50 add 5000, and bonus 45 over 10 years adds 45000.
		previewModel.setTotalFab(previewModel.getTotalFab()+((sumAssured/1000)*fab));
		previewModel.setTotalBonus(previewModel.getTotalBonus()+((sumAssured/1000)*bonus*term));
		// Adds no sum assured for this plan.
		previewModel.setTotalSumAssured(previewModel.getTotalSumAssured()+0);
	}

	@Override
	public List getColumnNames() {
		
		return null;
	}

	@Override
	public void stopCalculating() {
		
	}

}
