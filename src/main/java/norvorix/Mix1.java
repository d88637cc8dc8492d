/*
 * Builds a year-by-year policy projection for one plan and merges it into a shared map keyed by
 * calendar year, so figures from several plans add up in the same rows. calculatePlan copies the
 * inputs from BIMData into fields. It then walks each policy year, computing risk cover, premiums,
 * loan and surrender values through the private helpers. Those helpers read the fields
 * calculatePlan has loaded, so they are only valid after that setup. Progress is posted to
 * ComboActivity after every year, and stopCalculating ends the loop early and skips the maturity
 * totals.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.ComboActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;

public class Mix1 implements IMC{

	private String FABColumn;
	private BIMData bimData;
	private RateDatabase adapter;
	private Context context;
	/**
	 * surrenderValue is written by getLoanValue and read back by calculatePlan for the same year.
	 */
	private double surrenderValue,incrementTerm,mainProgress;
	double progress;
	private int term, ppt, plan, bonus, sumAssured, riskCoverNormal, fab,age,fpYear,rcaPPT,encashmentYear,modeFactor=1;
	private double advModeFactor=1.0,advTFactor=1.0;
	private ArrayList yearList;
	private PreviewModel previewModel;
	private List columnNames;
	private Map linkedMap;
	private boolean isStopped;
	
	private String dbPath;
	
	public Mix1(Context context, String dbPath, BIMData bimData, Map linkedMap) {
		this.context = context;
		this.dbPath = dbPath;
		this.bimData = bimData;
		this.linkedMap = linkedMap;
	}
	
	//Returns the amount received in the final year of the term, zero otherwise
	private int getAmountRecieved(int t) {
		// Called with the term, so this yields the final-year cover minus SumTR. Other plans reuse
		// riskCoverNormal left by the last loop year.
		if (plan==133) {
			if (bimData.getTerm() == t)
				return getRiskCoverNormal(t, plan) - bimData.getSumTR();
			else
				return 0;
		} else {
			if (bimData.getTerm() == t)
				return riskCoverNormal - bimData.getSumTR();
			else
				return 0;
		}
	}

	private String getFABCount() {
		// Picks the final-bonus column by sum-assured band, e.g. 60000 falls in FAB3 and 200000 in
		// FAB4.
		if (sumAssured<= 25000) {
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

	//Returns loan value
	private int getLoanValue(int i) {
		// Loan is a share of next year's surrender value chosen by term band, e.g. 10000 with term
		// 20 gives 9000. Terms above 31 give 0.
		int loan = 0;
		// This also stores the value in the field that calculatePlan reads right after this call.
		surrenderValue=getSurrenderValue(i +1);
		if (term <= 23) {
			loan=(int) CustomMath.round((surrenderValue * 90 / 100),0);
		} else if (term >= 24 && term <= 27) {
			loan=(int) CustomMath.round((surrenderValue * 80 / 100),0);
		} else if (term >= 28 && term <= 31) {
			loan=(int) CustomMath.round((surrenderValue * 70 / 100),0);
		}
		return loan;
	}

	//Returns the normal premium
	private int getNormalAnnualPremium(int y) {
		int npremium=0;
		// Years past the premium-paying term contribute 0.
		if(y<=ppt){
			int premium=bimData.getBasicPremium()+bimData.getDabPremium();
			// The DAB premium is dropped once age plus year passes the DAB maximum age, or 70 when
			// none is set. For example, age 45 in year 26 reaches 71 and drops it.
			if(bimData.getDabAgeMax()>0){
				if(age+y>bimData.getDabAgeMax()){
					premium-=bimData.getDabPremium();
				}
			}else{
				if(age+y>70){
					premium-=bimData.getDabPremium();
				}
			}
			// y is 1-based, so only year 1 uses the first-year tax rate. For example, 1000 at a
			// rate of 0.045 gives 1045.
			if(y<2){
				//Get service tax for first year
				npremium=(int) Math.round(premium+premium*bimData.getServiceTax()[0]);
			}else{
				//Get service tax for renewal year
				npremium=(int) Math.round(premium+premium*bimData.getServiceTax()[1]);
			}

		}
		return npremium*modeFactor;
	}

	private int getPremium(int year, int y) {
		int premium=0;
		// Same premium calculation as getNormalAnnualPremium, including the DAB age cut-off and
		// the mode factor.
		if (y<=ppt){
			premium=bimData.getBasicPremium()+bimData.getDabPremium();
			if(bimData.getDabAgeMax()>0){
				if(age+y>bimData.getDabAgeMax()){
					premium-=bimData.getDabPremium();
				}
			}else{
				if(age+y>70){
					premium-=bimData.getDabPremium();
				}
			}
			if(y<2){
				//Get service tax for first year
				premium=(int) Math.round(premium+premium*bimData.getServiceTax()[0]);
			}else{
				//Get service tax for renewal year
				premium=(int) Math.round(premium+premium*bimData.getServiceTax()[1]);
			}
		}
		return premium*modeFactor;
	}

	/**
	 * Lists years one by one up to firstYear, then jumps by continuationYear. For example, start
	 * 2020, firstYear 2022, continuation 3 and term 5 give 2020, 2021, 2022, 2025.
	 */
	private ArrayList getPremiumYears(int firstYear,int continuationYear,int term,int startingYear) {
		ArrayList list = new ArrayList();
		for (int i = startingYear; i <= startingYear+term; i++) {

			if (i < firstYear) {
				list.add(i);
			} else if (i == firstYear) {
				list.add(i);
			} else {
				// Skips ahead by the continuation count
				i = i + continuationYear - 1;
				list.add(i);
			}

		}
		return list;
	}

	/**
	 * Adds the DAB sum while the year is within rcaPPT. When a DAB maximum age is set, it also
	 * requires age plus year to be within it.
	 */
	private int getRiskCoverAccidential(int riskCovers, int year) {
		int riskCoverAccidential=riskCovers;
		if(bimData.getDabAgeMax()>0){
			if(age+year<=bimData.getDabAgeMax()){
				if (year <= rcaPPT) {
					riskCoverAccidential +=bimData.getSumDAB();
				}
			}
		}else{
			if (year <= rcaPPT) {
				riskCoverAccidential +=bimData.getSumDAB();
			}
		}
		return riskCoverAccidential;
	}

	/**
	 * Cover is a terminal part plus sum assured, accrued bonus and SumTR. The terminal part uses
	 * fab per thousand in the final year, the database final-bonus rate for FABColumn from year
	 * 15, and nothing for plan 41.
	 */
	private int getRiskCoverNormal(int year, int plan) {
		double riskCovers = 0.0;
		if (plan == 41) {
			riskCovers = 0.0;
		} else {
			if (year == term) {
				riskCovers = (sumAssured / 1000.0) * fab;
			} else if (year >= 15) {
				adapter = RateDatabase.getInstance(context, dbPath);
				riskCovers = adapter
						.getFinalBonus(String.valueOf(bimData.getPlan()), String.valueOf(year), FABColumn) * (sumAssured / 1000.0);
			}
		}
		double rcs=0.0;
		// The double cast keeps the bonus product out of int arithmetic. For example, 100000 sum
		// assured, bonus 40 and year 10 give 100000 + 40000 = 140000 plus SumTR.
		rcs=riskCovers+(sumAssured+(double) sumAssured*bonus /1000.0*year)+bimData.getSumTR();
		return (int)CustomMath.round(rcs, 0);
	}

	/**
	 * Variant used for plan 133 that counts three times the sum assured, e.g. 300000 + 40000 for
	 * the same inputs as above.
	 */
	private int getRiskCoverNormal1(int year, int plan) {
		double riskCovers;
		double rcs=0.0;
		if (year == term) {
			riskCovers = (sumAssured / 1000.0) * fab;
		} else if (year >= 15) {
			adapter = RateDatabase.getInstance(context, dbPath);
			riskCovers = adapter
					.getFinalBonus(String.valueOf(bimData.getPlan()), String.valueOf(year), FABColumn) * (sumAssured / 1000.0);
		}else{
			riskCovers=0.0;
		}
		
		rcs=riskCovers+(sumAssured*3+(double) sumAssured*bonus /1000.0*year)+bimData.getSumTR();
		return (int)CustomMath.round(rcs, 0);
	}

	private double getSurrenderValue(int t) {
		double surr=0.0;
		// Non-zero only for years after encashmentYear up to the term.
		if(t<=term && t>encashmentYear){
			double rate = RateDatabase.getInstance(context,dbPath).getRateByTermAndPpt(
					t, ppt, "SV814");
			int premium = bimData.getBasicPremium();
			// Accrued bonus uses integer division per thousand, e.g. 100000 × 40 / 1000 × 3 =
			// 12000, scaled by the bonus factor.
			int secondPortion=(int)(RateDatabase.getBonusFactor(String.valueOf(t),String.valueOf(term), "bsf814")*(((sumAssured*bonus)/1000)*t));
			int paidYears;
			if(t<=bimData.getPpt()){
				paidYears=t;
			}else{
				paidYears=bimData.getPpt();
			}
			// Paid premiums times the surrender rate percent, e.g. 3 × 5000 × 30 / 100 = 4500.
			int firstPortion=(int)Math.round((paidYears*premium*rate)/100);
			surr=(double)firstPortion+secondPortion;
		}
		return surr;
	}


	@Override
	public void calculatePlan() {
		// All helper methods read these fields, so they must be loaded before the loop.
		age = bimData.getAge();
		plan = bimData.getPlan();
		bonus = bimData.getBonus();
		ppt = bimData.getPpt();
		rcaPPT=ppt;
		term = bimData.getTerm();
		ComboActivity.postPlan(String.valueOf(plan), "0", "1/"+term);
		encashmentYear=2;
		
		//Get Risk Cover Accidential PPT
		if(plan==8){
			// For plan 8, accident cover runs until age 70.
			rcaPPT=70-age;
		}
		//Get Mode Factor
		modeFactor=bimData.getModeFactor();
		
		fpYear = bimData.getYear(bimData.getDate());
		fab = bimData.getFab();
		sumAssured = bimData.getSumAssured();
		// Must be set before getRiskCoverNormal queries final-bonus rates.
		FABColumn = getFABCount();	
		
		boolean single=false;
		if(bimData.getMode().equalsIgnoreCase("Single")){
			single=true;
		}else{
			single=false;
		}
		
		if(bimData.getAdvPreYr()>0){
			if(!single){
				adapter=RateDatabase.getInstance(context, dbPath);
				advModeFactor=adapter.getModeFactor(bimData.getMode(), String.valueOf(bimData.getAdvPreCount()));
				advTFactor=adapter.getTrModeFactor(bimData.getMode(), String.valueOf(12));
				if(bimData.isAdvPreContinuation()){
					yearList=getPremiumYears(bimData.getAdvPreYr(), bimData.getAdvPreCount(), bimData.getPpt(), fpYear);
				}
			}
		}

		ComboActivity.postPlan(String.valueOf(plan), "10",
				"1/"+term);
		// The loop fills 10 to 100 percent: 10 + 90 × (i+1) / term, e.g. term 20 at i = 9 gives
		// 55.
		incrementTerm = ((90.00) / (double) term);
		progress = 0.0;
		
		// i is 0-based. Helpers take policy year i+1, and rows are keyed by fpYear+i.
		for (int i = 0; i < term && !isStopped; i++) {

			previewModel = new PreviewModel();
			// A row already made by another plan is added to, not replaced.
			if (linkedMap.get(fpYear + i) != null) {
				previewModel = (PreviewModel) linkedMap.get(fpYear + i);

				if (plan==133) {
					riskCoverNormal = getRiskCoverNormal1(i + 1, plan);
				}
				else {
					riskCoverNormal = getRiskCoverNormal(i + 1, plan);
				}
				int premium= getPremium(fpYear + i, i + 1);
				int normalPremium=getNormalAnnualPremium(i + 1);

				previewModel.setRiskCoverNormal(previewModel.getRiskCoverNormal()
						+ riskCoverNormal);
				previewModel.setRiskCoverAccidential(previewModel.getRiskCoverAccidential()
						+ getRiskCoverAccidential(riskCoverNormal, i + 1));
				previewModel.setNormalAnnualPremium(normalPremium
						+ previewModel.getNormalAnnualPremium());
				previewModel.setPremium(premium+previewModel.getPremium());
				// getLoanValue must run before the surrender value is set, since it refreshes
				// surrenderValue.
				previewModel.setLoanValue(previewModel.getLoanValue()+ getLoanValue(i));
				previewModel.setSurrenderValue((int) CustomMath.round((previewModel.getSurrenderValue()+surrenderValue),0));
				
			} else {
				// New rows carry the insured's age and calendar year for that policy year.
				previewModel = new PreviewModel();
				previewModel.setAge(age+i);
				previewModel.setYear(fpYear + i);
				linkedMap.put(fpYear + i, previewModel);
					
				if (plan==133) {
					riskCoverNormal = getRiskCoverNormal1(i + 1, plan);
				}
				else {
					riskCoverNormal = getRiskCoverNormal(i + 1, plan);
				}
				int premium = getPremium(fpYear + i, i + 1);
				int normalPremium=getNormalAnnualPremium(i + 1);
				
				previewModel.setRiskCoverNormal(riskCoverNormal);
				previewModel.setRiskCoverAccidential(getRiskCoverAccidential(previewModel.getRiskCoverNormal(), i + 1));
				previewModel.setNormalAnnualPremium(normalPremium);
				previewModel.setPremium(premium);
				previewModel.setLoanValue(getLoanValue(i));
				previewModel.setSurrenderValue((int) CustomMath.round(surrenderValue,0));
			}
			progress = (incrementTerm * (i + 1)) + 10.0;
			// The runnable reads the progress field when it runs, so it may show a later value.
			ComboActivity.handler.post(new Runnable() {

				@Override
				public void run() {
					ComboActivity.termProgressBar
							.setProgress((int) progress);
				}
			});

			// Overall progress is rowCount plus this plan's planShare weighted by its own
			// percentage.
			mainProgress = ComboActivity.rowCount
					+ ((double) ComboPlanCalculator.planShare * progress / 100.0);
			ComboActivity.planProgressBar
					.setProgress((int) mainProgress);

			ComboActivity.postPlan(String.valueOf(plan),
					String.valueOf((int)progress),
					(i + 1) + "/" + term);
			ComboActivity.postPercent(String.valueOf((int)mainProgress), ComboPlanCalculator.completedCount + "/"
					+ BIMData.getTotalPlans());
		}

		if (!isStopped) {
			// The maturity row is at fpYear+term, one year after the last projected year.
			if (linkedMap.get(fpYear + (term)) == null) {
				previewModel = new PreviewModel();
				linkedMap.put(fpYear + (term), previewModel);
				previewModel.setAmountRecieved(getAmountRecieved(term));
			} else {
				previewModel = (PreviewModel) linkedMap.get(fpYear + (term));
				previewModel.setAmountRecieved(previewModel.getAmountRecieved() + getAmountRecieved(term));
			}

			// sumAssured / 1000 is integer division, e.g. 125500 gives 125.
			previewModel.setTotalFab(previewModel.getTotalFab() + (sumAssured / 1000) * fab);
			previewModel.setTotalBonus(previewModel.getTotalBonus() + (sumAssured / 1000) * bonus
					* term);
			previewModel.setTotalSumAssured(previewModel.getTotalSumAssured()
					+ bimData.getSumAssured());
		}
	}

	@Override
	public List getColumnNames() {
		// Returns null rather than a list of columns.
		return null;
	}

	@Override
	public void stopCalculating() {
		// The loop checks this flag before each year, so stopping takes effect between years.
		isStopped = true;
	}

}
