/*
 * Computes the CIR rider premium from a rate looked up by age, term and premium paying term in a
 * named rate table. The rate is looked up once, adjusted for the payment mode and cached in the
 * instance, then applied per 1000 of the sum.
 */
package fenbetec.riders;

import android.content.Context;

import default_values.DefaultValues;

import norvorix.RateDatabase;

import fenbetec.PlanModel;

import util.CustomMath;

public class RiderCIR {

	private long sum;
	private String strAge, strTerm, strPPT;
	private Context context;
	private double factor;
	private String mode, dbPath, table;
	private DefaultValues	defaultValues;
	private PlanModel planModel;

	public RiderCIR(Context context, int age, int term, int ppt, long sum, String mode, String dbPath, DefaultValues defaultValues, String table, PlanModel planModel) {

		// Double.MIN_VALUE marks the rate as not yet looked up; getPremiumFactor fills it on the
		// first call.
		factor = Double.MIN_VALUE;
		this.context = context;
		this.sum = sum;
		this.strAge = String.valueOf(age);
		this.strTerm = String.valueOf(term);
		this.strPPT = String.valueOf(ppt);
		this.mode = mode;
		this.dbPath = dbPath;
		this.defaultValues = defaultValues;
		this.table = table;
		this.planModel = planModel;
	}


	/**
	 * Looks up the rate only while factor still holds the sentinel, then adds a rebate share of it
	 * chosen by mode: index 0 for yearly, except plan 192, index 1 for half yearly and index 3 for
	 * monthly. Mode names are compared without regard to case, and any other mode keeps the plain
	 * rate. A lookup that throws is printed and leaves the sentinel in place for the mode step.
	 */
	private double getPremiumFactor() {

		if(factor==Double.MIN_VALUE) {
			
			try {
				RateDatabase.getInstance(context,dbPath);
				factor = RateDatabase.getPremium(strAge,strTerm,strPPT,table);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if(mode.equalsIgnoreCase("Yearly")) {
				// plan 192 gets no yearly mode rebate
				if (!(planModel.getPlanNo().equalsIgnoreCase("192"))) {
					factor += (factor * defaultValues.getModeRebateCIR()[0]);
				}
			} else if(mode.equalsIgnoreCase("Half Yearly")) {
				factor += (factor * defaultValues.getModeRebateCIR()[1]);
			} else if(mode.equalsIgnoreCase("Monthly")) {
				factor += (factor * defaultValues.getModeRebateCIR()[3]);
			}
		}
		return factor;
	}

	/**
	 * Applies the rate per 1000 of the sum and rounds to whole units, so a sum of 100000 at a rate
	 * of 2.5 gives 250.
	 */
	public int getPremium() {
		return (int) CustomMath.round((sum * getPremiumFactor() / 1000),0);
	}

}
