/*
 * Projects one plan, whose premium falls only in its first policy year, over each year of its
 * term, merging yearly premium, cover, surrender and loan values into the shared PreviewModel rows
 * keyed by calendar year. The maturity payout then goes to the row for the year after the last
 * term year. calculatePlan copies the inputs from BIMData into fields and sets surrenderValue each
 * year before getLoanValue reads it. Progress goes to ComboActivity, and stopCalculating can cut
 * the run short.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.ComboActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;

public class Mix4 implements IMC {
	private ArrayList yearList;
	private double advModeFactor = 1, advTFactor = 1;
	private Map linkedMap;
private boolean stopped;
private int riskCoverNormal;
	private int ppt;
	private int rcaPPT;
	private int term;
	private int plan = 0,sumAssured;

	private int mSettelmentAmount;
	private double mainProgress;
	private double progress;
	private PreviewModel previewModel;
private int stallmentYears;
	private String FABColumn;
		private int age,  encashmentYear, bonus, fab, fy; 
	private Context context;
	private String dbPath;
	private BIMData bimData;
	private int modeFactor = 1;
	private RateDatabase adapter;
	private List columnNames;
	/**
	 * Surrender value of the current policy year, set in the loop before getLoanValue reads it.
	 */
	private double surrenderValue;
private double incrementTerm;




	public Mix4(Context context,String dbPath,BIMData bimData, Map linkedMap) {
	this.context=context;
	this.dbPath=dbPath;
	this.bimData = bimData;
		this.linkedMap = linkedMap;
		
	}

	/**
	 * Pays only when yearNo equals term: sum assured plus simple bonus for each year plus fab per
	 * thousand. Example: 100000, bonus 40, term 10, fab 20 gives 100000 + 40000 + 2000 = 142000.
	 */
	private int getAmountRecieved(int yearNo) {
		int amountReceived = 0;
		if (yearNo == term) {
			amountReceived = (int) CustomMath.round(sumAssured + (((double)sumAssured * bonus) / 1000.0) * (double)yearNo
					+ ((long) sumAssured * fab) / 1000, 0);
	
		
		} else {
			amountReceived = 0;
		}
		return amountReceived;
	}
	

	/**
	 * Chooses the final bonus column by sum assured band and stores it in FABColumn.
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
	 * Lends the loan-table rate for year n and term as a percentage of the surrenderValue field,
	 * so that field must already hold year n's value.
	 */
	private int getLoanValue(int n) {
		RateDatabase.getInstance(context,dbPath);
					int loanAmount = (int) CustomMath.round(
									RateDatabase.getLoanRate817(n + "", term + "")
									* surrenderValue / 100, 0);
			return loanAmount;
	}
	/**
	 * The total premium, scaled by modeFactor, is due in policy year 1 only; every later year
	 * gives 0.
	 */
	private int getNormalAnnualPremium(int n) {
		int normalAnnualPremium = 0;
		int premium = bimData.getTotalPremium();
		normalAnnualPremium = (n > 1 ? 0 : premium);
		return normalAnnualPremium * modeFactor;
	}

	/**
	 * Same rule as getNormalAnnualPremium.
	 */
	private int getPremium(int fy, int n) {
		int premium = 0;
		int totalPremium = bimData.getTotalPremium();
		premium = n > 1 ? 0 : totalPremium;

		return premium * modeFactor;
	}


	/**
	 * Collapses each block of advPreCount years after advPreYr to the block's last year, as in the
	 * advance premium schedule.
	 */
	private ArrayList getPremiumYears(int advPreYr, int advPreCount, int pptYr, int fy) {
		ArrayList mAddYear = new ArrayList();
		for (int i = fy; i <= fy + pptYr; i++) {
			if (i < advPreYr) {
				mAddYear.add(i);
			} else if (i == advPreYr) {
				mAddYear.add(i);
			} else if (i > advPreYr) {
				mAddYear.add(i + advPreCount - 1);
				i = (i + advPreCount) - 1;
			}
		}
		return mAddYear;
	}


	/**
	 * Sum assured plus simple bonus for n years once attained age is at least 8 or from policy
	 * year 3; before that, the basic premium. Example: entry age 6 switches at year 2 (age 8),
	 * entry age 3 only at year 3.
	 */
	private int getRiskCoverNormal(int n, int plan) {
		int riskNormal = 0;
		if ((age + n) >= 8) {
			riskNormal = (int) CustomMath.round(sumAssured + (((double)sumAssured * (double)bonus) / 1000.0) * n, 0);
		} else if (n > 2) {
			riskNormal = (int) CustomMath.round(sumAssured + (((double)sumAssured * (double)bonus) / 1000.0) * n, 0);
		} else {
			riskNormal = (int) CustomMath.round(bimData.getBasicPremium(), 0);
		}

		return riskNormal;
	}
	/**
	 * Pays 70% of the basic premium in year 1 and 90% later, plus accrued simple bonus times a
	 * factor for this year and term, cut to whole units.
	 */
	private double getSurrenderValue(int yearNo) {
		RateDatabase.getInstance(context, dbPath);	
			
			double surrenderAmount;
			if (yearNo == 1) {
				surrenderAmount = (bimData.getBasicPremium() * 0.7);
			} else {
				surrenderAmount = (bimData.getBasicPremium() * 0.9);
			}
			surrenderAmount = surrenderAmount
							+ (int)(RateDatabase.getBonusFactor(yearNo + "", term + "", "bsf817")
									* ((sumAssured * bonus) / 1000 * yearNo));
	
		
		return surrenderAmount;
	}

	@Override
	public List getColumnNames() {
		return null;
	}

	@Override
	public void calculatePlan() {
		age = bimData.getAge();
		plan = bimData.getPlan();
		bonus = bimData.getBonus();
		ppt = bimData.getPpt();
		rcaPPT = ppt; 
		term = bimData.getTerm();
		stallmentYears = bimData.getSettelmentYears();
ComboActivity.postPlan(String.valueOf(plan), "0", 1+"/"+term );
			encashmentYear = 1;
		
		modeFactor = bimData.getModeFactor();
		fy = bimData.getYear(bimData.getDate());
		fab = bimData.getFab();
		sumAssured= bimData.getSumAssured();
		FABColumn = getFABCount();
		boolean singleFlag = (bimData.getMode().equalsIgnoreCase("Single")) ? true : false;
		if (bimData.getAdvPreYr() > 0 && !singleFlag) {
			adapter=RateDatabase.getInstance(context, dbPath);
			
							advModeFactor = adapter.getModeFactor(bimData.getMode(), String.valueOf(bimData.getAdvPreCount()));
			advTFactor = adapter.getTrModeFactor(bimData.getMode(), String.valueOf(12));
			if (bimData.isAdvPreContinuation()) {
				yearList = getPremiumYears(bimData.getAdvPreYr(), bimData.getAdvPreCount(), bimData.getPpt(), fy);
			}
		}
		ComboActivity.postPlan(String.valueOf(plan), "10", 1+"/"+term  );

		 // Each of the term years adds 90/term percent after the first 10%.
		 incrementTerm = (double)90.00 / term;
		
		progress = 0;

		
		// A row absent for this calendar year is created; an existing row from another plan has
		// this plan's values added.
		for (int year = 0; year < term && !stopped; year++) {
			previewModel = new PreviewModel();
			if (linkedMap.get(fy + year) == null) {
					previewModel = new PreviewModel();
					previewModel.setAge(age + year);			
				previewModel.setYear(fy + year);
				
				linkedMap.put(fy + year, previewModel);
				surrenderValue=getSurrenderValue(year + 1);
				riskCoverNormal =getRiskCoverNormal(year + 1, plan);
				int premium =getPremium(fy + year, year+1);
				int normalAnnualPremium =getNormalAnnualPremium(year+1);
				previewModel.setRiskCoverNormal(riskCoverNormal);
				// Accidental cover equals normal cover here; no DAB sum is added.
				previewModel.setRiskCoverAccidential(riskCoverNormal);

				previewModel.setNormalAnnualPremium(normalAnnualPremium);
				previewModel.setPremium(premium);			
				previewModel.setLoanValue(getLoanValue(year + 1));
				previewModel.setSurrenderValue((int)CustomMath.round(surrenderValue, 0));
			
			} else {
				previewModel = (PreviewModel) linkedMap.get(fy + year);

				
				surrenderValue=getSurrenderValue(year + 1);
				riskCoverNormal =getRiskCoverNormal(year + 1, plan);
				int premium =getPremium(fy + year, year+1);
				int normalAnnualPremium =getNormalAnnualPremium(year+1);
				previewModel.setRiskCoverNormal(previewModel.getRiskCoverNormal()+riskCoverNormal);
				previewModel.setRiskCoverAccidential(previewModel.getRiskCoverAccidential()+riskCoverNormal);

				previewModel.setNormalAnnualPremium(normalAnnualPremium+previewModel.getNormalAnnualPremium());
				previewModel.setPremium(premium+previewModel.getPremium());			
				previewModel.setLoanValue(previewModel.getLoanValue()+getLoanValue(year + 1));
				previewModel.setSurrenderValue((int)CustomMath.round(previewModel.getSurrenderValue()+surrenderValue, 0));
				
			}
			
			
			progress = (incrementTerm * (year+1)) + 10;
			ComboActivity.handler.post(new Runnable() {
				@Override
				public void run() {
					ComboActivity.termProgressBar.setProgress((int) progress);
				}
			});
			mainProgress = ComboActivity.rowCount + (ComboPlanCalculator.planShare * progress) / 100;
			ComboActivity.planProgressBar.setProgress((int) mainProgress);
			ComboActivity.postPlan(String.valueOf(plan), String.valueOf((int)progress), (year + 1)+"/"+term );
ComboActivity.postPercent(String.valueOf((int)mainProgress), ComboPlanCalculator.completedCount+ "/" + BIMData.getTotalPlans());
		}
		// The payout goes to the row after the final term year, which, when newly created, has no
		// age or year set.
		if(!stopped){
			if(linkedMap.get(fy+term)==null){
				previewModel=new PreviewModel();
				linkedMap.put(fy+term, previewModel);
				previewModel.setAmountRecieved(getAmountRecieved(term));
			}else{
		previewModel = (PreviewModel) linkedMap.get(fy + term);
				previewModel.setAmountRecieved(previewModel.getAmountRecieved()+getAmountRecieved(term));
			}
		
		}
				// Totals land on the payout row when the run finished, otherwise on the last year
				// row handled.
				if (previewModel == null)
					return;
				previewModel.setTotalFab(previewModel.getTotalFab()+sumAssured / 1000 * fab);
				previewModel.setTotalBonus(previewModel.getTotalBonus()+(sumAssured / 1000) * bonus * term);
				previewModel.setTotalSumAssured(previewModel.getTotalSumAssured()+bimData.getSumAssured());
				
				
			}

	/**
	 * Ends the loop before its next year and skips the payout row.
	 */
	@Override
	public void stopCalculating() {
		this.stopped = true;
	}
			
		
		
	}
