/*
 * Builds a year-by-year annuity projection for one plan and adds it into a map of PreviewModel
 * rows keyed by calendar year, which other plans may already have filled. calculatePlan reads the
 * inputs from BIMData, maps the annuity option text to an index string, and then walks each policy
 * year from 0 to 100 minus the entry age. For each year it asks the private helpers for risk
 * cover, premium, loan value and annuity received. Progress is posted to MainActivity after every
 * year. The Pension field carries the annuity amount from year 1 into later years, so
 * getAmountRecieved relies on the loop calling it with rising year numbers.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;

public class IMC_189 implements IMC {

	private Context context;
	private String dbPath;
	


	private int age;

	
	private RateDatabase adapter;

	private int plan;


	/**
	 * Set equal to ppt in calculatePlan; it bounds the years in which the accidental benefit is
	 * added.
	 */
	private int rcaPPT;
	private int ppt;
	
	private List columnNames;

	private double advModeFactor;

	private double advTFactor;

	private int modeFactor;

	private int sumAssured;
	private int fpYear;
	private int term;
	private int fab;
	private int bonus;
	private String FABColumn;
	private float tax;

	private int riskCoverNormal;
	private boolean isStopped;

	double progress;
	double mainProgress;
	private double incrementTerm;
	/**
	 * Holds the row most recently processed by the loop, so the totals after the loop go onto the
	 * last year's row.
	 */
	private PreviewModel previewModel;

	private BIMData bimData;
 
 
	private int encashmentYear;

	private double surrenderValue;



	private ArrayList yearList;

	private Map linkedMap;
	
	
	String annutityOption, annutityIndex;
	/**
	 * Pension is state shared between calls: it is set when year 1 is computed and is reused, or
	 * raised by 3%, for every later year.
	 */
	double purchasePrice, PensionRate, Pension, commutationAmmount, commutationRate;
	

	/**
	 * The factors start at 1 so they are neutral multipliers until calculatePlan loads rates, and
	 * annutityIndex starts empty until calculatePlan maps the annuity option.
	 */
	public IMC_189(Context context,String dbPath,BIMData data,Map linkedMap) {
		super();
		this.context = context;
		this.dbPath=dbPath;
		this.advModeFactor = 1;
		this.advTFactor = 1;
		this.modeFactor = 1;
		this.plan = 0;
		this.annutityOption="";
		this.purchasePrice = 0;
		this.PensionRate = 0;
		this.Pension = 0;
		this.commutationAmmount = 0;
		this.commutationRate = 0;
		this.encashmentYear =0;
		this.annutityIndex = "";
 
		
		this.bimData=data;
		this.linkedMap=linkedMap;

		
	
	}

 
	/**
	 * Gives the annuity paid in policy year i. Year 0 or below gives 0. An entry age under 30
	 * gives the whole purchase price. The final year, 100 minus age, gives the purchase price only
	 * for index "5". Year 1 computes Pension from the rate table. Other years reuse that Pension.
	 */
	private int getAmountRecieved(int i) {
		int finalYear = 0;
		finalYear = age;
		int amount = 0;
		
		String annuity_mode =bimData.getAnnuity_mode();
		
		if (i<= 0) {
			amount = 0;
		} else {
			/**
			 * set final year of the plan (capped at age 85 for the rate lookup)
			 */
 			/**
			 * finding amount recieved as per the year and rate as per
			 * the year
			 * 
			 */
	        if (age>=85){
	   		 finalYear=85;
	   	 	}
	        String tempAge= String.valueOf(finalYear);
	        // purchasePrice is a double, so the divisions below by 1000, 2, 4 or 12 keep their
	        // fractions before they are rounded.
	        purchasePrice = CustomMath.round(sumAssured,0);
	        	
			if (finalYear >= 30 && finalYear<= 85) {
				
	            // This is the last year of the loop in calculatePlan, where only the
	            // return-of-purchase-price option pays anything.
	            if (i == 100- age) {
	                if(annutityIndex.equals("5")) {
	                amount = sumAssured;	
	                } else {
	                amount = 0;	
	                }
	              } else {
				// Year 1 is the only place Pension is recomputed. If annuity_mode matches none of
				// the four texts, opt810 stays empty and Pension keeps its earlier value.
				if (i == 1) {
					/*
					 * Annuity is payable yearly/ half-yearly/ quarterly/
					 * monthly based on the mode selected: the base amount
					 * is purchasePrice * Pension Rate / 1000, split per
					 * instalment, plus a rebate by purchase price slab.
					 */
					String opt810 = "";
					if(annuity_mode.equals("Yearly")){
						opt810 ="YLY";
					}
					else if(annuity_mode.equals("Half-Yearly")){
						opt810 ="HLY";
					}
					else if(annuity_mode.equals("Quarterly")){
						opt810 ="QLY";
					}
					else if(annuity_mode.equals("Monthly")){
						opt810 ="MLY";
					}
					// The returned instance is not kept; the rate comes from the static
					// getOptionPremium, keyed by the mode code, the capped age, the table name and
					// the annuity index.
					RateDatabase.getInstance( context, dbPath);
					PensionRate = RateDatabase.getOptionPremium(opt810,tempAge,"PENRATE810",annutityIndex);
					if(annuity_mode.equals("Yearly")) {
						// The yearly amount is the table pension plus a rebate per 1000 of
						// purchase price that depends on the slab. For example, with a price of
						// 600000 and a rate of 60, this gives 36000 plus 600 times 4.0, which is
						// 38400.
						if(purchasePrice>=250000&&purchasePrice<=499999) {
							Pension =  CustomMath.round((purchasePrice* PensionRate/1000),0)+ CustomMath.round((((double)purchasePrice)/1000)*3.75,0);
						}else if(purchasePrice>=500000&&purchasePrice<=749999) {
							Pension = CustomMath.round((purchasePrice* PensionRate/1000),0)+ CustomMath.round((((double)purchasePrice)/1000)*4.0,0);
						}else if(purchasePrice>=750000&&purchasePrice<=999999) {
							Pension = CustomMath.round((purchasePrice* PensionRate/1000),0)+ CustomMath.round((((double)purchasePrice)/1000)*4.30,0);
						}else if(purchasePrice>=1000000) {
							Pension = CustomMath.round((purchasePrice* PensionRate/1000),0)+ CustomMath.round((((double)purchasePrice)/1000)*4.35,0);
						}else {
							Pension = CustomMath.round((purchasePrice* PensionRate/1000),0);
						}
					}else if(annuity_mode.equals("Half-Yearly")){
						
						// The instalment-based modes round each instalment and then multiply back
						// up to a yearly figure. For example, with a price of 600000 and a rate of
						// 60 in half-yearly mode, this gives 18000 plus 300 times 3.70, so 19110,
						// and doubled this is 38220.
						if(purchasePrice>=250000&&purchasePrice<499999) {
							Pension = CustomMath.round((purchasePrice* PensionRate/1000/2),0)+ CustomMath.round((purchasePrice/1000/2)*3.45,0);
							Pension = 2*Pension;
						}else if(purchasePrice>=500000&&purchasePrice<=749999) {
							Pension = CustomMath.round((purchasePrice* PensionRate/1000/2),0)+ CustomMath.round((purchasePrice/1000/2)*3.70,0);
							Pension = 2*Pension;
						}else if(purchasePrice>=750000&&purchasePrice<=999999) {
							Pension = CustomMath.round((purchasePrice* PensionRate/1000/2),0)+ CustomMath.round((purchasePrice/1000/2)*4,0);
							Pension = 2*Pension;
						}else if(purchasePrice>=1000000) {
							Pension = CustomMath.round((purchasePrice* PensionRate/1000/2),0)+ CustomMath.round((purchasePrice/1000/2)*4.05,0);
							Pension = 2*Pension;
						}else {
							Pension = CustomMath.round((purchasePrice* PensionRate/1000/2),0);
							Pension = 2*Pension;
						}
					}else if(annuity_mode.equals("Quarterly")){
						
						if(purchasePrice>=250000&&purchasePrice<499999) {
							Pension = CustomMath.round((purchasePrice* PensionRate/1000/4),0)+ CustomMath.round((purchasePrice/1000/4)*3.35,0);
							Pension = 4*Pension;
						}else if(purchasePrice>=500000&&purchasePrice<=749999) {
							Pension = CustomMath.round((purchasePrice* PensionRate/1000/4),0)+ CustomMath.round((purchasePrice/1000/4)*3.6,0);
							Pension = 4*Pension;
						}else if(purchasePrice>=750000&&purchasePrice<=999999) {
							Pension = CustomMath.round((purchasePrice* PensionRate/1000/4),0)+ CustomMath.round((purchasePrice/1000/4)*3.9,0);
							Pension = 4*Pension;
						}else if(purchasePrice>=1000000) {
							Pension = CustomMath.round((purchasePrice* PensionRate/1000/4),0)+ CustomMath.round((purchasePrice/1000/4)*3.95,0);
							Pension = 4*Pension;
						}else {
							Pension = CustomMath.round((purchasePrice* PensionRate/1000/4),0);
							Pension = 4*Pension;
						}
					
					}else if(annuity_mode.equals("Monthly")){
						if(purchasePrice>=250000&&purchasePrice<499999) {
							Pension = CustomMath.round((purchasePrice* PensionRate/1000/12),0)+ CustomMath.round((purchasePrice/1000/12)*2.9,0);
							Pension = 12*Pension;
						}else if(purchasePrice>=500000&&purchasePrice<=749999) {
							Pension = CustomMath.round((purchasePrice* PensionRate/1000/12),0)+ CustomMath.round((purchasePrice/1000/12)*3.50,0);
							Pension = 12*Pension;
						}else if(purchasePrice>=750000&&purchasePrice<=999999) {
							Pension = CustomMath.round((purchasePrice* PensionRate/1000/12),0)+ CustomMath.round((purchasePrice/1000/12)*3.8,0);
							Pension = 12*Pension;
						}else if(purchasePrice>=1000000) {
							Pension = CustomMath.round((purchasePrice* PensionRate/1000/12),0)+ CustomMath.round((purchasePrice/1000/12)*3.9,0);
							Pension = 12*Pension;
						}else {
							Pension = CustomMath.round((purchasePrice* PensionRate/1000/12),0);
							Pension = 12*Pension;
						}
					}
					
					amount = (int) Pension;
				} else {
					// Index "6" compounds Pension by 3% each year, with rounding every year. For
					// example, 38400 in year 1 becomes 39552 in year 2.
					if(annutityIndex.equals("6")) {
						Pension=CustomMath.round(Pension+0.03*Pension,0);
						amount = (int) Pension;
					}else {
		
						amount = (int) Pension;
					}
				}
			}
			} else {
				// This branch is reached only when the entry age is below 30, because the cap
				// above keeps finalYear at 85 or less.
				amount =  (int) purchasePrice;
			}
		}
		return amount;
	}

	/**
	 * The slabs cover every int value, so FABColumn is always assigned. For example, 25000 maps to
	 * FAB1, 25001 to FAB2 and 200000 to FAB4.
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
	 * Always returns 0, so loan values in the map do not grow from this plan.
	 */
	private int getLoanValue(int i) {
		int result = 0;
		
		return result;
	}

	/**
	 * Only policy year 1 carries the total premium; every other year gets 0, as for a single
	 * payment.
	 */
	private int getNormalAnnualPremium(int i) {
		int result = 0;
	 
			result = i == 1 ? bimData.getTotalPremium() : 0;
 
		return result;
	}

	/**
	 * The year argument does not change the result; only the policy year index i selects the
	 * year-1 premium.
	 */
	private int getPremium(int year, int i) {
		int result = 0;
		result = i == 1 ? bimData.getTotalPremium() : 0;
		return result;
	}

	/**
	 * Years up to begYear are listed one by one. After begYear, the loop variable jumps by mode
	 * minus 1 before each add, so together with i++ the step is mode. For example, fpYear 2020,
	 * ppt 5, begYear 2022 and mode 2 give 2020, 2021, 2022, 2024 and 2026.
	 */
	private ArrayList getPremiumYears(int begYear, int mode, int ppt, int fpYear) {
		ArrayList list = new ArrayList();

		for (int i = fpYear; i <= (fpYear + ppt); i++) {

			if (i < begYear) {
				list.add(i);
				continue;
			}

			if (i == begYear) {
				list.add(i);
				continue;
			}

			if (i > begYear) {
				i = i + mode - 1;
				list.add(i);
				continue;
			}

		}
 
		return list;
	}

 
	/**
	 * Adds the DAB sum to the normal cover while the policy year is within rcaPPT. If a maximum
	 * DAB age is set, the attained age must also not exceed it; otherwise the normal cover is
	 * returned unchanged.
	 */
	private int getRiskCoverAccidential(int residue, int i) {
		int riskCoverAcc = 0;
		int finalYear = 0;
 
				finalYear = age;
				if (bimData.getDabAgeMax() > 0) {
					if (((finalYear + i) <= bimData.getDabAgeMax()) && (i <= rcaPPT)) {
						riskCoverAcc = bimData.getSumDAB() + residue;
					} else {
						riskCoverAcc = residue;
					}
				} else {
					if (i <= rcaPPT) {
						riskCoverAcc = bimData.getSumDAB() + residue;
					} else {
						riskCoverAcc = residue;
					}
				}
 
		return riskCoverAcc;
	}

	/**
	 * The residue argument does not affect the result. Only indices "5" and "9" carry cover equal
	 * to sumAssured. Because the caller passes i+1, the loop's last year exceeds 100 minus age and
	 * gets 0.
	 */
	private int getRiskCoverNormal(int i, int residue) {
		int riskCoverNormal = 0;

 
		if (annutityIndex.equals("5") || annutityIndex.equals("9")) {
  			if (i <= (100 - age)) {
  				riskCoverNormal = sumAssured;
  			}else{
				riskCoverNormal = 0;
  			}
 
		} else {
			riskCoverNormal = 0;
		}
	
 
		return riskCoverNormal;
	}
 
	/**
	 * Inputs must be read in this order: annutityIndex and sumAssured have to be set before the
	 * loop, because the helpers read them as fields.
	 */
	@Override
	public void calculatePlan() {
 
		age = bimData.getAge();
		plan = bimData.getPlan();
		bonus = bimData.getBonus();
 		  commutationRate = bimData.getCommutation_amnt();
		ppt = bimData.getPpt();
		rcaPPT = ppt;
 
	 	encashmentYear = 2;
	 
   		 
	 	annutityOption=bimData.getAnnuity_option();
	 
	 
			// An option text that matches none of these leaves annutityIndex at its previous
			// value; that is the empty string on a fresh instance.
			if(annutityOption.equals("Life Time")) {
				annutityIndex = "0";
			}else if(annutityOption.equals("5 Year")) {
				annutityIndex = "1";
			}else if(annutityOption.equals("10 Year")) {
				annutityIndex = "2";
			}else if(annutityOption.equals("15 Year")) {
				annutityIndex = "3";
			}else if(annutityOption.equals("20 Year")) {
				annutityIndex = "4";
			}else if(annutityOption.equals("Returns of Purchase Price")) {
				annutityIndex = "5";
			}else if(annutityOption.equals("Increasing at 3%")) {
				annutityIndex = "6";
			}else if(annutityOption.equals("Joint Life 50%")) {
				annutityIndex = "7";
			}else if(annutityOption.equals("Joint Life 100%")) {
				annutityIndex = "8";
			}else if(annutityOption.equals("Joint Life with Purchase Price")) {
				annutityIndex = "9";
			}
		
 
		// The loop below runs termV + 1 times, from year 0 to year termV inclusive.
		int termV = 100 - age;
		modeFactor = bimData.getModeFactor();
		 fpYear = bimData.getYear(bimData.getDate());
 
		term = bimData.getTerm();
		String progressString = String.valueOf(plan);
		MainActivity.postPlanUpdate(progressString, "0", "1" + "/" + termV + "");
		fab = bimData.getFab();
		sumAssured = bimData.getSumAssured();
		FABColumn = getFABCount();
 
		// Advance-premium factors are loaded only when an advance premium year is set and the mode
		// is not Single.
		boolean isSingle = (bimData.getMode().equalsIgnoreCase("Single")) ? true : false;
		if (bimData.getAdvPreYr() > 0 && isSingle == false) {
			adapter = RateDatabase.getInstance(context,dbPath);
			advModeFactor = adapter.getModeFactor(bimData.getMode(), String.valueOf(bimData.getAdvPreCount()));
			advTFactor = adapter.getTrModeFactor(bimData.getMode(), String.valueOf(12));
			if (bimData.isAdvPreContinuation()) {
				yearList = getPremiumYears(bimData.getAdvPreYr(), bimData.getAdvPreCount(), bimData.getPpt(), fpYear);
			}

		}
		progressString = String.valueOf(plan);
		MainActivity.postPlanUpdate(progressString, "10", "1" + "/" + termV + "");
 		// Spreads 90 percentage points over termV years after the initial 10. For example, age 60
 		// gives 2.25 per year, so the first year shows 12.25.
 		incrementTerm = (90.0) / (termV + 0);
		progress = 0.0;

 		for (int i = 0; i <= (100 - age); i++) {
			if (isStopped == true) {
				break;
			}
			previewModel = new PreviewModel();
 
			// When another plan already made this year's row, this plan's values are added to it.
			// The amount received, however, is overwritten instead of summed.
			if (linkedMap.get(fpYear + i) != null) {
				previewModel = (PreviewModel) linkedMap.get(fpYear + i);
 
				riskCoverNormal = getRiskCoverNormal((i + 1), plan);

				int premium = getPremium(fpYear + i, i + 1);
				int premiumAnnual = getNormalAnnualPremium(i + 1);
	 
				previewModel.setRiskCoverNormal(previewModel.getRiskCoverNormal() + riskCoverNormal);
				previewModel.setRiskCoverAccidential(previewModel.getRiskCoverAccidential()
				+ getRiskCoverAccidential(riskCoverNormal, i + 1));
				previewModel.setNormalAnnualPremium(premiumAnnual + previewModel.getNormalAnnualPremium());
				previewModel.setPremium(premium + previewModel.getPremium());
				previewModel.setLoanValue(previewModel.getLoanValue() + getLoanValue(i));
				previewModel.setAmountRecieved(getAmountRecieved(i));
				
				previewModel.setSurrenderValue((int) CustomMath.round((previewModel.getSurrenderValue()+surrenderValue),0));
			} else {
				// A new row is stored in linkedMap before it is filled, so the setters below
				// change the same object the map holds.
				previewModel = new PreviewModel();
				previewModel.setAge(age + i);
				previewModel.setYear(fpYear + i);
 
				linkedMap.put(fpYear + i,previewModel);

				riskCoverNormal = getRiskCoverNormal((i + 1), plan);
				int premium = getPremium(fpYear + i, i + 1);
				int premiumAnnual = getNormalAnnualPremium(i + 1);

				previewModel.setRiskCoverNormal(riskCoverNormal);
				previewModel.setRiskCoverAccidential(getRiskCoverAccidential(previewModel.getRiskCoverNormal(), i + 1));
				previewModel.setNormalAnnualPremium(premiumAnnual);
				previewModel.setPremium(premium);
 				previewModel.setLoanValue( getLoanValue(i));
				previewModel.setSurrenderValue((int) CustomMath.round(surrenderValue,0));
				previewModel.setAmountRecieved(getAmountRecieved(i));
				
				
			}
 			// At i equal to termV minus 1 this reaches 100; the final extra year pushes it
 			// slightly past 100.
 			progress = 10 + (incrementTerm * (i + 1));
			mainProgress = MainActivity.pendingCount
					+ IdeaMixCalculator.incrementPlan * progress / 100.0;
			MainActivity.uiHandler.post(new Runnable() {
				public void run() {
					MainActivity.termProgressBar.setProgress((int) progress);
					MainActivity.planProgressBar.setProgress((int) mainProgress);
				}
			});

			MainActivity.postPlanUpdate(String.valueOf(plan), String.valueOf((int) progress), (i + 1) + "/" + termV);
			MainActivity.postPlanProgress(String.valueOf((int) mainProgress),
					IdeaMixCalculator.calculatedPlans + "/" + BIMData.getTotalPlans());
		}

		// previewModel is null only if no iteration ever got past the stop check on this instance.
		if (previewModel == null) return;
		// sumAssured / 1000 is integer division. For example, 250500 with a fab of 20 adds 250 ×
		// 20, which is 5000. Bonus is scaled the same way and also multiplied by the term.
		previewModel.setTotalFab(previewModel.getTotalFab() + (Integer) ((sumAssured / 1000) * fab));
		previewModel.setTotalBonus(previewModel.getTotalBonus() + (Integer) ((sumAssured / 1000) * bonus * term));
		previewModel.setTotalSumAssured(previewModel.getTotalSumAssured() + bimData.getSumAssured());
	}

	/**
	 * The loop checks this flag at the start of each year, so the calculation stops before the
	 * next year's row.
	 */
	@Override
	public void stopCalculating() {
		isStopped = true;
	}

	@Override
	public List getColumnNames() {
		return columnNames;
	}

}
