/*
 * Projects one plan year by year from the insured's current age up to age 100. Each year's
 * premiums, covers, surrender, loan and payout figures are merged into a shared map of
 * PreviewModel rows keyed by calendar year. calculatePlan copies the inputs from BIMData into
 * fields, then calls the per-year helpers, which read those fields and partly each other's
 * results: getLoanValue refreshes surrenderValue, and the maturity-year call of getAmountRecieved
 * stores the instalment that later years repeat. Progress goes to ComboActivity after each year,
 * and stopCalculating ends the loop early.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.ComboActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;
import util.MaturitySettelmentCalculator;

public class Mix3_1 implements IMC {
	private ArrayList yearList;
	private double advModeFactor = 1, advTFactor = 1;
	private Map linkedMap;
/**
 * Set by stopCalculating and checked before each year of the projection loop.
 */
private boolean stopped;
private int riskCoverNormal;
	private int ppt;
	private int rcaPPT;
	private int term;
	private int plan = 0,sumAssured;
	/**
	 * Instalment computed in the maturity year when the settlement is spread over several years,
	 * then returned unchanged for the following instalment years.
	 */
	private int mSettelmentAmount;
	double prg;
	double mainProgress;
	private Context context;
private String dbPath;
	private PreviewModel previewModel;
private int stallmentYears;
	private String FABColumn;
	/**
	 * Shared by all instances; every calculatePlan sets it true at its end, and only
	 * resetIMC149DAB clears it.
	 */
	private static boolean isDABAdded;
	private int age, bonus, fab, fy;
	private BIMData bimData;
	private int modeFactor = 1;
	private RateDatabase adapter;
	private List columnNames;
	/**
	 * Written by getLoanValue and read back by calculatePlan, so after each call it holds the
	 * surrender value of the year after the loop index.
	 */
	private double surrenderValue;
	/**
	 * First policy year with a premium-based surrender value: 1 for plan 162, otherwise 2.
	 */
	private int encashmentYear;

	public Mix3_1(Context context,String dbPath,BIMData bimData, Map linkedMap) {
	this.context=context;
	this.dbPath=dbPath;
		this.bimData = bimData;
		this.linkedMap = linkedMap;
		
	}

	/**
	 * Checked in order: the sum assured when age plus n reaches 100. At n equal to term, the
	 * maturity amount, paid whole less the sum TR or turned into an instalment. After term, the
	 * stored instalment while n is within stallmentYears minus one years of the term. Example:
	 * term 20 with five instalments, so n 21 to 24 each return the instalment set at n 20.
	 */
	private long getAmountRecieved(int n) {
long value=0;
		if ((age + n) == 100) {
			value= sumAssured;
		} 
else if((bimData.getTerm()<n)){
		if (stallmentYears > 1 && (stallmentYears + bimData.getTerm() - 1 >= n)) {
		value= mSettelmentAmount;
	}
}
else if((bimData.getTerm()==n)){
	if(stallmentYears ==1){
		// Integer arithmetic: sum assured 100000, bonus 50, n 20, fab 30 and no sum TR give 100000
		// + 5000*20 + 3000 = 203000.
		value= sumAssured + (((sumAssured * bimData.getBonus()) / 1000) * n)
		+ (((long) sumAssured * fab) / 1000) - bimData.getSumTR();
	}
 else if( stallmentYears > 1 ){
	long tempSalement = sumAssured + (((sumAssured * bimData.getBonus()) / 1000) * n)
	+ (((long) sumAssured * fab) / 1000);
	// Kept in a field because later years return it; this relies on the loop reaching n equal to
	// term before the years after it.
	mSettelmentAmount = (int)Math.round((new MaturitySettelmentCalculator(context))
														.getSettelmentAmount((int)(tempSalement), stallmentYears));
value=mSettelmentAmount;
}
}
		return value;
	}

	/**
	 * Picks the final bonus column by sum assured band (up to 25000, to 50000, to 199999, 200000
	 * and above) and stores it in FABColumn for the rate lookup in getRiskCoverNormal.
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
	 * Refreshes surrenderValue for policy year n+1 as a side effect, then lends 90% of it rounded
	 * to a whole unit, e.g. 10000 gives 9000.
	 */
	private int getLoanValue(int n) {
		surrenderValue=getSurrenderValue(n + 1);
		return (int) CustomMath.round((90.0 * surrenderValue)/100.0, 0);
		
	}
	/**
	 * Up to ppt, charges basic plus DAB premium with the first tax rate in year 1 and the second
	 * afterwards, scaled by modeFactor; later years cost nothing. Example: 5000 at 4.5% gives
	 * 5225.
	 */
	private int getNormalAnnualPremium(int n) {
		int normalAnnualPremium = 0;
		if (n <= ppt) {
			if (n < 2) {
				int tempPremium = bimData.getBasicPremium() + bimData.getDabPremium();
				normalAnnualPremium = (int) Math.round(tempPremium + (tempPremium * bimData.getServiceTax()[0]));
			} else {
				int tempPremium = bimData.getBasicPremium() + bimData.getDabPremium();
				normalAnnualPremium = (int) Math.round(tempPremium + (tempPremium * bimData.getServiceTax()[1]));
			}
		} else {
			normalAnnualPremium = 0;
		}
		return normalAnnualPremium * modeFactor;
	}

	/**
	 * Same formula as getNormalAnnualPremium, reported as the row's premium column.
	 */
	private int getPremium(int fy, int n) {
		int premium = 0;
		if (n <= ppt) {
			if (n < 2) {
				int tempPremium = bimData.getBasicPremium() + bimData.getDabPremium();
				premium = (int) Math.round((tempPremium + (tempPremium * bimData.getServiceTax()[0])));
			} else {
				int tempPremium = bimData.getBasicPremium() + bimData.getDabPremium();
				premium = (int) Math.round((tempPremium + (tempPremium * bimData.getServiceTax()[1])));
			}
		} else {
			premium = 0;
		}

		return premium * modeFactor;
	}


	/**
	 * Lists years from fy to fy+pptYr, collapsing each block of advPreCount years after advPreYr
	 * to the block's last year. Example: fy 2020, pptYr 5, advPreYr 2022, count 3 gives 2020,
	 * 2021, 2022, 2025.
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
				// With the loop's own increment, the next year examined is advPreCount years
				// later.
				i = (i + advPreCount) - 1;
			}
		}
		return mAddYear;
	}

	/**
	 * Adds the DAB sum while the year is within the premium term and, when a maximum DAB age is
	 * set, the attained age does not exceed it; otherwise the cover is returned unchanged.
	 */
	private int getRiskCoverAccidential(int rca, int n) {
		if (bimData.getDabAgeMax() > 0) {
			if ((age + n) <= bimData.getDabAgeMax() && n <= rcaPPT) {
				rca = rca + bimData.getSumDAB();
			}
		} else {
			if (n <= rcaPPT) {
				rca = rca + bimData.getSumDAB();
			}
		}
		return rca;
	}

	/**
	 * Past term the cover is just the sum assured. Up to term it sums the largest floor below,
	 * accrued simple bonus (sum assured times bonus per thousand times n), the sum TR and a final
	 * bonus part. That part is the plan's fab at term, a looked-up rate from year 15, else
	 * nothing.
	 */
	private int getRiskCoverNormal(int n, int plan) {
		int riskNormal = 0;
		double bonus1;
		double fabr=0;
		if (n > term) {
			riskNormal = sumAssured;
		} else {
			if (n == term) {
				fabr = ((sumAssured /1000.0) *fab);		
			} else {if(n>=15){
				// Rate per thousand of sum assured from the plan's final bonus table, read for the
				// column chosen by getFABCount.
				adapter=RateDatabase.getInstance(context, dbPath);
				fabr =adapter.getFinalBonus(String.valueOf(bimData.getPlan()), String.valueOf(n), FABColumn)*(sumAssured /1000.0);				
				}
			}
			
			// highest of 125% of the sum assured, ten basic premiums and 105% of the premiums paid
			double risk1 = (double) (sumAssured * 1.25);
			double risk2 = bimData.getBasicPremium() * 10.0;
			double risk3 = (double) ((bimData.getBasicPremium() * n) * 1.05);
			risk1 = (risk1 > risk2 ? risk1 : risk2);
			risk1 = (risk1 < risk3 ? risk3 : risk1);

			// The checker instance is requested before isAllowed is read; when the check fails,
			// the final bonus part is multiplied by n minus 5.
			LicenseChecker.getInstance(context, "Data", null);
			if (!(LicenseChecker.isAllowed())) {
				bonus1 = fabr * (n - 5);
				riskNormal = (int) (CustomMath.round(bonus1 + (risk1 + (double) sumAssured * bonus / 1000.0 * n) + bimData.getSumTR(), 0));
			} else {
				// Example for year 10 of a 20 year term: sum assured 100000, basic 5000 and bonus
				// 50 give max(125000, 50000, 52500) + 50000 = 175000 plus the sum TR.
				riskNormal = (int) (CustomMath.round(fabr + (risk1 + (double) sumAssured * bonus / 1000.0 * n) + bimData.getSumTR(), 0));
			}
		}
		return riskNormal;
	}
	/**
	 * From encashmentYear to ppt: a rate-based share of premiums paid plus accrued bonus times a
	 * bonus factor, each cut to whole units. After ppt: a percentage of sum assured looked up by
	 * attained age. Earlier years give 0.
	 */
	private double getSurrenderValue(int n) {
		double surrValue = 0;
		
				if (n >= encashmentYear && n <= ppt) {
					RateDatabase.getInstance(context,dbPath);
					double svAmt = RateDatabase.getRateByTermAndPpt(n, ppt, "SV815");
						int bp = bimData.getBasicPremium();
					surrValue = (double) (int) Math
							.round((((n <= bimData.getPpt()) ? n : bimData.getPpt()) * bp * svAmt) / 100)
							+ (int)(RateDatabase.getBonusFactor(n + "", term + "","bsf815")
									* ((sumAssured * bonus) / 1000 * n));
			} else if (n > ppt) {

				// Attained age, shadowing the age field.
				int age = bimData.getAge() + n;
RateDatabase.getInstance(context,dbPath);
				double svr = RateDatabase.getColumnValue("d06", "SurVal2a", age);
				surrValue = (sumAssured * svr) / 100;
			}

		
		return surrValue;
	}

	@Override
	public List getColumnNames() {
		return null;
	}

	/**
	 * Clears the static flag that calculatePlan sets at its end.
	 */
	public static void resetIMC149DAB() {
		isDABAdded = false;
	}

	@Override
	public void calculatePlan() {
		age = bimData.getAge();
		plan = bimData.getPlan();
		bonus = bimData.getBonus();
		ppt = bimData.getPpt();
		rcaPPT = ppt; 
		// Rows needed to reach age 100, e.g. 71 for age 30.
		int remainingYear=101-age;
		

			if (plan == 162) {
				encashmentYear = 1;
			} else {
				encashmentYear = 2;
			}
		
		modeFactor = bimData.getModeFactor();
		fy = bimData.getYear(bimData.getDate());
		term = bimData.getTerm();
		stallmentYears = bimData.getSettelmentYears();
// Setup is reported as 0% and then 10%, leaving the projection loop the remaining 90%.
ComboActivity.postPlan(String.valueOf(plan), "0", 1+"/"+remainingYear );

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
		ComboActivity.postPlan(String.valueOf(plan), "10", 1+"/"+remainingYear  );

		// Per-year share of progress; after year n+1 progress is 10 + pr*(n+1), reaching 100 at
		// the last row.
		double pr = 90.00 / remainingYear;
		
		prg = 0;

		
		// An absent row is created and filled; an existing row from another plan has this plan's
		// values added.
		for (int n = 0; n < remainingYear && !stopped; n++) {
			previewModel = new PreviewModel();
			if (linkedMap.get(fy + n) == null) {
				previewModel = new PreviewModel();
					previewModel.setAge(age + n);			
				previewModel.setYear(fy + n);
				
				linkedMap.put(fy + n, previewModel);
				riskCoverNormal =getRiskCoverNormal(n + 1, plan);
				int premium =getPremium(fy + n, n+1);
				int normalAnnualPremium =getNormalAnnualPremium(n+1);
				previewModel.setRiskCoverNormal(riskCoverNormal);
				previewModel.setRiskCoverAccidential(getRiskCoverAccidential(previewModel.getRiskCoverNormal(), n + 1));

				previewModel.setNormalAnnualPremium(normalAnnualPremium);
				previewModel.setPremium(premium);			
				// Must run before the next line reads surrenderValue, since it refreshes that
				// field.
				previewModel.setLoanValue(getLoanValue(n));
				previewModel.setSurrenderValue((int)CustomMath.round(surrenderValue, 0));
				previewModel.setAmountRecieved((int) getAmountRecieved(n));
			
			} else {
				previewModel = (PreviewModel) linkedMap.get(fy + n);

				
				riskCoverNormal =getRiskCoverNormal(n + 1, plan);
				int premium =getPremium(fy + n, n+1);
				int normalAnnualPremium =getNormalAnnualPremium(n+1);
				previewModel.setRiskCoverNormal(previewModel.getRiskCoverNormal()+riskCoverNormal);
				// DAB cover is derived from this plan's own normal cover before adding, so other
				// plans' covers are not counted twice.
				previewModel.setRiskCoverAccidential(previewModel.getRiskCoverAccidential()+ getRiskCoverAccidential(riskCoverNormal, n + 1));

				previewModel.setNormalAnnualPremium(normalAnnualPremium+previewModel.getNormalAnnualPremium());
				previewModel.setPremium(premium+previewModel.getPremium());			
				previewModel.setLoanValue(previewModel.getLoanValue()+getLoanValue(n));
				previewModel.setSurrenderValue((int)CustomMath.round(previewModel.getSurrenderValue()+surrenderValue, 0));
				previewModel.setAmountRecieved((int) (previewModel.getAmountRecieved()+getAmountRecieved(n)));
				
			}
			
			
			prg = (pr * (n+1)) + 10;
			// Overall progress: rows already done plus this plan's share scaled by its own
			// percentage.
			mainProgress = ComboActivity.rowCount + (ComboPlanCalculator.planShare * prg) / 100;
			// Bars are changed through the activity's handler so the views are updated on its
			// thread.
			ComboActivity.handler.post(new Runnable() {
				@Override
				public void run() {
					ComboActivity.termProgressBar.setProgress((int) prg);
					ComboActivity.planProgressBar.setProgress((int) mainProgress);
				}
			});
			ComboActivity.postPlan(String.valueOf(plan), String.valueOf((int)prg), (n + 1)+"/"+remainingYear );
ComboActivity.postPercent(String.valueOf((int)mainProgress), ComboPlanCalculator.completedCount+ "/" + BIMData.getTotalPlans());
		}
		
		// Totals go onto the last row handled, also after a stop; the null check covers a run that
		// produced no row.
		isDABAdded = true;
				if (previewModel == null)
					return;
				// Integer division per thousand: sum assured 100000 and fab 30 add 3000; the bonus
				// total covers every term year.
				previewModel.setTotalFab(previewModel.getTotalFab()+sumAssured / 1000 * fab);
				previewModel.setTotalBonus(previewModel.getTotalBonus()+(sumAssured / 1000) * bonus * term);
				previewModel.setTotalSumAssured(previewModel.getTotalSumAssured()+bimData.getSumAssured());
				
				
			}

	/**
	 * Makes calculatePlan leave its loop before the next year.
	 */
	@Override
	public void stopCalculating() {
		this.stopped = true;
	}
			
		
		
	}
