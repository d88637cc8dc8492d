/*
 * Works out premiums for the plan held in PlanModel. A basic premium is a rate-table factor
 * adjusted for the payment mode, times sum assured per thousand, less a sum rebate and times the
 * mode years. DAB, CIR, term rider and waiver premiums come from the rider classes, the waiver
 * based on basic plus rider premium. Loaded factors and the rider and waiver totals stay cached in
 * fields holding Double.MIN_VALUE until computed, so resetPremiumCalculator is needed before
 * recomputing for a changed model.
 */
package norvorix;

import android.content.Context;

import default_values.DefaultValues;

import fenbetec.PlanModel;
import fenbetec.riders.RiderCIR;
import fenbetec.riders.RiderDAB;
import fenbetec.riders.RiderPWB;
import fenbetec.riders.RiderTermRider;

import util.CustomMath;

public class PremiumCalculator {

	/**
	 * Assigned only when a factor is loaded and then handed to RiderDAB, so the DAB premium
	 * depends on a factor fetch happening first, which getTotalPremium gets by calling
	 * getBasicPremium before getRiderPremium.
	 */
	private RateDatabase myAdapter;
	private double factor = Double.MIN_VALUE, secondfactor = Double.MIN_VALUE,
			riderPremium = Double.MIN_VALUE, riderPWBPremium = Double.MIN_VALUE;
	private Context context;
	private DefaultValues defVals;
	private PlanModel planModel;
	private PlanValidator validator;

	public PremiumCalculator(Context context, DefaultValues defVals, PlanModel planModel, PlanValidator validator) {
		resetPremiumCalculator();
		this.context = context;
		this.defVals = defVals;
		this.planModel = planModel;
		this.validator = validator;
	}

	/**
	 * Starts from the truncated sum of totBP, rider and waiver premiums; only Single mode adjusts
	 * it. Plans 48, 102, 159, 162, 168 and 169 add sum assured × 0.001 from age 18, which is 500
	 * on 500000. Plan 171 picks its tier from that total but takes the rebate from totBP: 80000
	 * with no riders gives 80000 − 300 = 79700, and 120000 gives 120000 − 800 = 119200. Plan 190
	 * deducts sum assured / 1000 × 0.25 from 10000000 up, which is 2500 there. Plans 807, 809, 812
	 * and 813 return totBP plus service tax only, dropping riders and waiver.
	 */
	public int addServiceTax(double totBP) {
		int addtaxTotalPremium;
		int age;
		String mode = planModel.getMode();
		String Planno = planModel.getPlanNo();
		String sumAssured;
		age = planModel.getAge();
		addtaxTotalPremium=(int)(totBP + getRiderPremium() + getPremiumRWB());
		sumAssured = String.valueOf(planModel.getSumAssured());
		if ( mode.equalsIgnoreCase("Single") ) {
			if( Planno.equals("48") || Planno.equals("102") || Planno.equals("159")
					|| Planno.equals("162") || Planno.equals("168") || Planno.equals("169") ) {
				if( age>=18)
				{
					addtaxTotalPremium = (int) Math.round(addtaxTotalPremium + (Double.parseDouble(sumAssured) * 0.001));
				}

			}
			else if ( Planno.equalsIgnoreCase("171")) {
				if(addtaxTotalPremium>50000 && addtaxTotalPremium <=100000)
					addtaxTotalPremium = (int) Math.round(totBP
							- (totBP - 50000) * 1.0 / 100.0 + getRiderPremium() + getPremiumRWB());
				else if(addtaxTotalPremium>100000)
					addtaxTotalPremium = (int) Math.round(totBP
							- ((totBP - 100000) * 1.5 / 100.0 + 500.0) + getRiderPremium() + getPremiumRWB());
			}
			else if( Planno.equals("190"))
			{
				addtaxTotalPremium = (int)Math.round(addtaxTotalPremium -
						(Double.parseDouble(sumAssured)>=10000000 ? (Double.parseDouble(sumAssured)/1000)*.25 :0 ));
			}
			else if( Planno.equals("807") || Planno.equals("809") || Planno.equals("812") ||
					Planno.equals("813"))
			{
				addtaxTotalPremium = (int)Math.round(totBP + (totBP*defVals.getServiceTax()[0]));
			}

		}
		return addtaxTotalPremium;
	}

	/**
	 * Fetched once and reused whatever arguments follow, so a new plan, age or term needs
	 * resetPremiumCalculator; the mode adjustment is redone on each call. If the lookup throws,
	 * the trace is printed and the factor stays Double.MIN_VALUE, so getBasicPremium rounds to 0.
	 */
	public double getBPFactor( String planno, String strAge, String strPolterm, String strPPT, String strMode){

		// Fetch Premium From Database If It's not already set
		if (this.factor == Double.MIN_VALUE) {
			try {
				myAdapter = RateDatabase.getInstance(context, planModel.getDbPath());

				factor = myAdapter.getPremiumForPlan(planno, strAge, strPolterm, strPPT, planModel.getBPTableName());
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return getModeRebate(strMode, factor);
	}

/** Returns the basic premium of initialised plan*/
	public int getBasicPremium() {
		// Sum assured × factor / 1000, rounded, then getSumRebate, which also multiplies by mode
		// years: 200000 at factor 45.5 is 9100, less 400 at a default rebate rate of 0.002, giving
		// 8700 for one mode year. Plans 822 and 823 add 2% when half yearly. Below the minimum sum
		// assured no factor is loaded and 0 is returned.
		String strAge,strPolterm,strPPT, mode, planNo;
		double TempBP=0;
		int BasicPremium = 0;

		strAge = String.valueOf(planModel.getAge());
		strPolterm = String.valueOf(planModel.getTerm());
		strPPT = String.valueOf(planModel.getPpt());
		mode = planModel.getMode();
		planNo = planModel.getPlanNo();

		if(planModel.getSumAssured() >= defVals.getSumAssuredMin())
		{
			TempBP = getBPFactor( planNo, strAge, strPolterm, strPPT, mode);

			BasicPremium = (int)Math.round((planModel.getSumAssured() *  TempBP)/1000);
			BasicPremium = getSumRebate(BasicPremium, true); //SumRebate Applicable

			if ((planNo.equals("822") || planNo.equals("823")) && mode.equalsIgnoreCase("HALF YEARLY")) {
				BasicPremium = (int) Math.round(BasicPremium * 1.02);
			}
		}
		else {
			BasicPremium = 0;
		}
		return BasicPremium;
	}

//	Rebate Calculator
	public double getModeRebate(String mode,double tempfactor){
		// Calculate Rebate per mode
		if (mode.equalsIgnoreCase("Yearly")) {
			tempfactor = tempfactor + (tempfactor * defVals.getModeRebate()[0]);
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			tempfactor = tempfactor + (tempfactor * defVals.getModeRebate()[1]);
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			tempfactor = tempfactor;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			tempfactor = tempfactor + (tempfactor * defVals.getModeRebate()[3]);
		} else if (mode.equalsIgnoreCase("Monthly (ECS)") || mode.equalsIgnoreCase("SSS")) {
			tempfactor = tempfactor;
		} else if (mode.equalsIgnoreCase("Single")) {
			tempfactor = tempfactor;
		}
		return tempfactor;
	}

/** Gets Client sumCIR and returns premium for it */
	public double getPremiumCIR() {
		// A RiderCIR is built only when CIR applies and sum, term and ppt are positive; the CIR
		// flag then follows whether its premium is above 0. The result is multiplied by mode
		// years, raised by service tax at rate 0, and not cached.
		long sumCIR;
		int policyTerm,ppt,age;
		String mode, dbName;
		double premiumCIR = 0;

		if(validator.isCIRApplicable())
		{
			sumCIR = planModel.getSumCIR();

			policyTerm = planModel.getTerm();
			ppt = planModel.getPpt();
			age = planModel.getAge();
			mode = planModel.getMode();

			if (sumCIR > 0 && policyTerm > 0 && ppt > 0) {
				dbName = planModel.getDbPath();
				RiderCIR rcir = new RiderCIR(context, age, policyTerm, ppt, sumCIR,mode,dbName,defVals,planModel.getCIRTableName(),planModel);
				premiumCIR = rcir.getPremium();
				if (premiumCIR > 0)
					planModel.setCIR(true);
				else
					planModel.setCIR(false);
			}else
			{
				premiumCIR = 0;
			}

		} else {
			premiumCIR = 0;
		}
		premiumCIR *= planModel.getModeYears();
		premiumCIR += premiumCIR * defVals.getServiceTax()[0];
		return premiumCIR;
	}

/** Calculated DAB simultaneous to returning it*/
	public double getPremiumDAB(){
		// Plan multipliers: 820 × 1.2, 821 × 1.15, 89 × 2, and 807 and 827 halved. No service tax
		// is added, unlike CIR and the waiver.
		long sumDAB;
		int policyTerm,ppt,age;
		double premiumDAB = 0;
		if(validator.isDABApplicable())
		{
			sumDAB = planModel.getSumDAB();
			policyTerm = planModel.getTerm();
			ppt = planModel.getPpt();
			age = planModel.getAge();

			if (sumDAB > 0 && policyTerm > 0 && ppt > 0)
			{
				RiderDAB rRiderDAB = new RiderDAB(age,sumDAB,policyTerm,ppt,planModel.getPlanNo(),myAdapter);

				if(planModel.getPlanNo().equalsIgnoreCase("820"))
				{
					premiumDAB = rRiderDAB.getPremium()*1.2;
				}
				else if(planModel.getPlanNo().equalsIgnoreCase("821"))
				{
					premiumDAB = rRiderDAB.getPremium()*1.15;
				}
				else if(planModel.getPlanNo().equalsIgnoreCase("89"))
				{
					premiumDAB = rRiderDAB.getPremium()*2.0;
				}
				else if(planModel.getPlanNo().equalsIgnoreCase("807"))
				{
					premiumDAB = rRiderDAB.getPremium()/2.0;
				}
				else if(planModel.getPlanNo().equalsIgnoreCase("827"))
				{
					premiumDAB = rRiderDAB.getPremium()/2.0;
				}
				else
				{
					premiumDAB = rRiderDAB.getPremium();
				}
			}
		}
		premiumDAB *= planModel.getModeYears();

		return premiumDAB;
	}

/** Gets Client sumRWB and returns premiun for it */
	public double getPremiumRWB(){
		// Only the pre-tax premium is cached; tax at rate 0 is added on each call, and an
		// unselected waiver yields 0. Its base is basic plus rider premium truncated to int.
		int policyterm,PPT,age,basicPremium;
		String dbName;
		double rwbPremium = 0;

		if( planModel.isChkPWBSelected())
		{
			if(riderPWBPremium == Double.MIN_VALUE)
			{
				policyterm = planModel.getTerm();
				PPT = planModel.getPpt();
				age = planModel.getAge();
				basicPremium = (int) (getBasicPremium() + getRiderPremium());

				dbName = planModel.getDbPath();

				RiderPWB riderPurchaseWaiverBenefit = new RiderPWB(context,age,policyterm,PPT,basicPremium,dbName,planModel);
				rwbPremium = riderPurchaseWaiverBenefit.getPremium();

				riderPWBPremium = rwbPremium;
			}
			else {
				rwbPremium = riderPWBPremium;
			}
		}
		rwbPremium += (defVals.getServiceTax()[0]*rwbPremium);
		return rwbPremium;
	}

/** Gets Client sumTermRider and returns the premium for it */
	public double getPremiumTermRider() {
		// Plan 171 prices with getPremium1; plan 165 is priced even when isTRApplicable is false.
		// No service tax is added.
		long sumTR;
		int policyTerm,ppt,age;
		String dbName ;
		double premiumTR = 0;
		String planno;

		planno = planModel.getPlanNo();
		if(validator.isTRApplicable())
		{
			sumTR = planModel.getSumTR();

			policyTerm = planModel.getTerm();
			ppt = planModel.getPpt();
			age = planModel.getAge();

			if (sumTR > 0 && policyTerm > 0 && ppt > 0) {
				dbName = planModel.getDbPath();
				RiderTermRider rTR = new RiderTermRider(context,age,sumTR,policyTerm,ppt,dbName,planModel.getTRTableName(),planModel);
				premiumTR = planno.equals("171") ? rTR.getPremium1() : rTR.getPremium();
			}
		}
		else if( planModel.getPlanNo().equals("165")){
			sumTR = planModel.getSumTR();

			policyTerm = planModel.getTerm();
			ppt = planModel.getPpt();
			age = planModel.getAge();

			if (sumTR > 0 && policyTerm > 0 && ppt > 0) {
				dbName = planModel.getDbPath();
				RiderTermRider rTR = new RiderTermRider(context,age,sumTR,policyTerm,ppt,dbName,planModel.getTRTableName(),planModel);
				premiumTR = rTR.getPremium();
			}
		}

		premiumTR *= planModel.getModeYears();
		return premiumTR;
	}

/** Returns the total premium of all rider included in initialised plan*/
	public double getRiderPremium() {
		// Caches DAB + CIR + term rider, the CIR part already taxed; below the minimum sum assured
		// it returns 0 without caching.
		if(planModel.getSumAssured() >= defVals.getSumAssuredMin()) {
			if(riderPremium == Double.MIN_VALUE) {
				double totalRWBTR;
				totalRWBTR = getPremiumDAB();
				totalRWBTR += getPremiumCIR();
				totalRWBTR += getPremiumTermRider();
				riderPremium = totalRWBTR;
			}
			return riderPremium;
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Cached like getBPFactor but from getPremium2; resetPremiumCalculator never clears
	 * secondfactor, so it is kept for this object's life.
	 */
	public double getSecondBPFactor(String planno, String strAge, String strPolterm, String strPPT, String strMode){

		if (this.secondfactor == Double.MIN_VALUE) {
			try {
				myAdapter = RateDatabase.getInstance(context, planModel.getDbPath());
				secondfactor = myAdapter.getPremium2(planno, strAge,  strPolterm, strPPT, planModel.getBPTableName());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return getModeRebate(strMode, secondfactor);
	}

/** Returns the premium computed from the second basic premium factor of the initialised plan */
	public int getSecondPremium() {
		String strAge,strPolterm,strPPT, mode, planno;
		int secondPremium;
		strAge = String.valueOf(planModel.getAge());
		strPolterm = String.valueOf(planModel.getTerm());
		strPPT = String.valueOf(planModel.getPpt());
		mode = planModel.getMode();
		planno = planModel.getPlanNo();
		double TempBP=0;
		if(planModel.getSumAssured() >= defVals.getSumAssuredMin())
		{
			// Plan 807 uses the first factor with tax at rate 1 and no sum rebate: 100000 at 12.34
			// gives 1234, then 1234 × (1 + rate) goes through CustomMath.round. Other plans apply
			// the rebate with allowSumRebate false.
			if (planModel.getPlanNo().equalsIgnoreCase("807"))
			{
				TempBP = getBPFactor( planno, strAge, strPolterm, strPPT, mode);
				int tempTP = (int)Math.round(planModel.getSumAssured()*TempBP/1000);
				secondPremium = (int)CustomMath.round(tempTP +  (tempTP*(defVals.getServiceTax()[1])),0);
			}

			else
			{
				TempBP = getSecondBPFactor( planno, strAge, strPolterm, strPPT, mode);
				secondPremium = (int)Math.round((planModel.getSumAssured()*TempBP)/1000);

				secondPremium = getSumRebate(secondPremium,false);
			}


		}
		else
		{
			secondPremium = 0;    // invalid sum assured
		}
		return secondPremium;
	}
/** Returns the Service Tax of the premium passed*/
	public int getServiceTax(double premium){
		int serviceTax = (int) Math.round( premium*defVals.getServiceTax()[0] );
		return serviceTax;
	}

/** Returns the premium after rebate of initialised plan*/
	public int getSumRebate(int premium, boolean allowSumRebate) {
		// Subtracts a rebate, multiplies by mode years and rounds. Plan 186 takes sum assured ×
		// getSumRebate(allowSumRebate); 175 takes 10 × premium × rate; 816 takes premium × rate;
		// 827 takes nothing up to 145000, else sum assured × 0.0015, which is 300 on 200000.
		// Others take sum assured × rate from 50000 to 100000 and from 100005 up, with none for
		// 100001 to 100004 or below 50000: premium 5000 on 200000 at 0.001 gives 4800 per mode
		// year.
		double modePremium = 0;
		double sumRebate = 0;
		long SumAssured;
		SumAssured = planModel.getSumAssured();
		if (planModel.getPlanNo().equals("186")) {
			sumRebate = SumAssured * defVals.getSumRebate(allowSumRebate);
			modePremium = (premium - sumRebate) * planModel.getModeYears();
		} else if (planModel.getPlanNo().equalsIgnoreCase("175")) {
			modePremium = (premium - (10 * (premium * defVals.getSumRebate()))) * planModel.getModeYears();
		} else if (planModel.getPlanNo().equalsIgnoreCase("816")) {
			modePremium = (premium - (premium * defVals.getSumRebate())) * planModel.getModeYears();
		} else if (planModel.getPlanNo().equals("827")) {
			if(SumAssured<=145000){
				modePremium = premium * planModel.getModeYears();
			}else{
				sumRebate = SumAssured * 0.0015;
				modePremium = (premium - sumRebate) * planModel.getModeYears();
			}
		} else {
			if (SumAssured >= 100005)
				sumRebate = SumAssured * defVals.getSumRebate();
			else if(SumAssured <= 100000 && SumAssured >= 50000)
				sumRebate = SumAssured * defVals.getSumRebate();

			modePremium = (premium - sumRebate) * planModel.getModeYears();
		}
		return (int) Math.round(modePremium);
	}

/** Returns the Total Premium (BasicPremium + rider premiums) of intialized plan*/
	public int getTotalPremium(){
		// No service tax is added here beyond what the CIR and waiver premiums already carry.
		double totalPremium = 0;
		totalPremium += getBasicPremium();
		totalPremium += getRiderPremium();
		totalPremium += getPremiumRWB();
		return (int) Math.round(totalPremium);
	}

// To Reset Global Premium Values for a new Premium Computation
	public void resetPremiumCalculator(){
		factor = Double.MIN_VALUE;
		riderPremium = Double.MIN_VALUE;
		riderPWBPremium = Double.MIN_VALUE;
	}

}
